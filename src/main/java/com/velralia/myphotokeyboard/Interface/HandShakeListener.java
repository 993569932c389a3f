/*
 * Callbacks for a detected shake's strength and for each raw accelerometer reading.
 */
package com.velralia.myphotokeyboard.Interface;

public interface HandShakeListener {

    void onShake(float strength);

    void onAccelerationChanged(float x, float y, float z);

}
