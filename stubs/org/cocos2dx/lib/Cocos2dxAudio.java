// Stand-in for the cocos2d-x audio helper: it asks for the microphone, keeps whether it records
// and reads the music volume; it records no sound.
package org.cocos2dx.lib;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.provider.Settings;

public class Cocos2dxAudio {
    private static Cocos2dxAudio sInstance;
    public boolean recording;
    public int volume = -1;

    public static Cocos2dxAudio getInstance() {
        if (sInstance == null) {
            sInstance = new Cocos2dxAudio();
        }
        return sInstance;
    }

    public boolean isHasPermission(Activity act) {
        if (act.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        act.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 1);
        return false;
    }

    public void startRecord(Activity act) {
        recording = true;
    }

    public void stopRecord(Activity act) {
        recording = false;
    }

    public void onVolumeChange(Activity act) {
        AudioManager audio = (AudioManager) act.getSystemService(Context.AUDIO_SERVICE);
        volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public void getAppDetailSettingIntent(Activity act) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", act.getPackageName(), null));
        act.startActivity(intent);
    }
}
