// Stand-in for the Google services layer's log helper: android.util.Log.
package org.cocos2dx.googlesdk;

import android.util.Log;

public class GLog {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
