/*
 * Holds permission names as string constants, so code can refer to them without retyping.
 */
package com.Garravo.app;

public final class Manifest {
    public static final class permission {
        public static final String INTERNAL_BROADCAST="com.Garravo.app.batch.permission.INTERNAL_BROADCAST";
        public static final String C2D_MESSAGE="com.Garravo.app.permission.C2D_MESSAGE";
    }
}
