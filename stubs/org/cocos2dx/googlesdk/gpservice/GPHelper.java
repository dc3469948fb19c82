// Stand-in for the Play Games layer: sign-in is a flag, and the login and saved-data objects
// keep what they are given; no Google service is reached.
package org.cocos2dx.googlesdk.gpservice;

import android.app.Activity;

public class GPHelper {
    private static GPLogin sLogin;
    private static GPSaveData sSaveData;

    public static GPHelper getInstance(Activity act) {
        sLogin = new GPLogin(act);
        sSaveData = new GPSaveData();
        return new GPHelper();
    }

    public static void gpLogin() {
        sLogin.signedIn = true;
    }

    public static void gpDisLogin() {
        sLogin.signedIn = false;
    }

    public static GPLogin getGpLogin() {
        return sLogin;
    }

    public static GPSaveData getGPSaveData() {
        return sSaveData;
    }
}
