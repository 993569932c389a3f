/*
 * Plain holder for a touch point's x and y plus an optional dx, dy offset, which the two-argument
 * constructor leaves at 0; toString prints "x, y".
 */
package com.velralia.myphotokeyboard;

class SwapePoint {
	float pointX;
	float pointY;

	float dx;
	float dy;
	@Override
	public String toString() {
		return pointX + ", " + pointY;
	}

	public SwapePoint(float ptX, float ptY) {
		this.pointX = ptX;
		this.pointY = ptY;
	}

	public SwapePoint(float dx, float dy, float ptX, float ptY) {
		this.dx = dx;
		this.dy = dy;
		this.pointX = ptX;
		this.pointY = ptY;
	}

}
