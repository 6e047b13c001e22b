// Replacement for XXPermissions' Permission names (com.hjq.permissions, not served).
package com.hjq.permissions;

public final class Permission {

    /**
     * Only these names are defined here; the library defines many more.
     */
    public static final String ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";

    public static final class Group {
        public static final String[] STORAGE = {"android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"};
    }
}
