/*
 * Declares a custom permission string constant for the Baidu location service.
 */
package com.example.dorritra;

public final class Manifest {
    public static final class permission {
        public static final String BAIDU_LOCATION_SERVICE="android.permission.BAIDU_LOCATION_SERVICE";
    }
}
