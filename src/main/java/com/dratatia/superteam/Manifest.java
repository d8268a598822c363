/*
 * Holds two custom permission names under the app package as compile-time string constants.
 */
package com.dratatia.superteam;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.dratatia.superteam.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE = "com.dratatia.superteam.permission.MAPS_RECEIVE";
    }
}
