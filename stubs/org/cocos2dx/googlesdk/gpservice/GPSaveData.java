// Stand-in for the Play Games saved-data object: it keeps the last result it was handed.
package org.cocos2dx.googlesdk.gpservice;

import android.content.Intent;

public class GPSaveData {
    public int resultCode;

    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        resultCode = requestCode;
    }
}
