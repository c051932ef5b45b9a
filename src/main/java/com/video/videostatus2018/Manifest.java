/*
 * Holds one permission-name string constant under Manifest.permission.
 */
package com.video.videostatus2018;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.avs.gandhijayantivideostatus2018.permission.C2D_MESSAGE";
    }
}
