// Stand-in for the cocos2d-x log helper: android.util.Log.
package org.cocos2dx.lib;

import android.util.Log;

public class CLog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
