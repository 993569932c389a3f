/*
 * Exposes the package's C2D_MESSAGE permission string as a constant.
 */
package com.velralia.myphotokeyboard;

public final class Manifest {

  public static final class permission {
    public static final String C2D_MESSAGE = "com.velralia.myphotokeyboard.permission.C2D_MESSAGE";
  }
}
