/*
 * Holds the custom permission name string used by push messaging.
 */
package com.zallevel.huilian;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.zallevel.huilian.permission.JPUSH_MESSAGE";
    }
}
