/*
 * Holds the app's push-receive permission name as a compile-time string constant.
 */
package com.weldemex;

public final class Manifest {
  public static final class permission {
    public static final String MIPUSH_RECEIVE = "com.weldemex.kuozhi.permission.MIPUSH_RECEIVE";
  }
}
