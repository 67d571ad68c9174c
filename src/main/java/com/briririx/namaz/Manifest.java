/*
 * Holds the C2D_MESSAGE permission name as a string constant.
 */
package com.briririx.namaz;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.curioussoft.prayertimeslight.permission.C2D_MESSAGE";
    }
}
