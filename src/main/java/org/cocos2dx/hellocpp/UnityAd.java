/*
 * Wraps the Unity Ads SDK in one shared listener object. Initialization registers it with the SDK,
 * and ready callbacks record on the UI thread which placement, plain or rewarded, can be shown.
 * The show methods play that placement only while its flag is set, then clear the flag. A rewarded
 * placement that finishes as COMPLETED grants the user a reward.
 */
package org.cocos2dx.hellocpp;

import android.app.Activity;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.misc.Utilities;

import org.cocos2dx.googlesdk.GLog;
import org.cocos2dx.lib.Cocos2dxUser;

public class UnityAd implements IUnityAdsListener {
    /**
     * Created on the first getInstance call, so every SDK callback reaches this one object.
     */
    private static UnityAd m_instance = null;
    private String TAG = "RewardedUnityAd";

    private boolean adIsOn = true;

    /**
     * Only onUnityAdsReady sets these flags, and each show clears one, so each ready event allows
     * a single show.
     */
    private boolean videoIsReady;
    private boolean rewardIsReady;

    private String rewardStr;
    private String videoStr;

    public static UnityAd getInstance() {
        if (m_instance == null)
        {
            m_instance = new UnityAd();
        }
        return m_instance;
    }

    public void initUnityAd(Activity act, String id)
    {
        // Registers this object as the listener; false leaves test mode off.
        UnityAds.initialize (act, id, this, false);
    }

    public void showVideAd(Activity act)
    {
        if (videoIsReady)
        {
            // Cleared before showing, so a second call does nothing until the next ready event.
            videoIsReady = false;
            UnityAds.show(act, videoStr);
        }
    }

    public void showRewardVideAd(Activity act)
    {
        if (rewardIsReady)
        {
            rewardIsReady = false;
            UnityAds.show(act, rewardStr);
        }
    }

    @Override
    public void onUnityAdsReady(final String zoneId) {
        GLog.d(TAG,"onUnityAdsReady: "+zoneId);
        // Record which placement became ready, on the UI thread
        Utilities.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Placement ids not listed here fall through and are ignored.
                switch (zoneId)
                {

                    case "video":
                    case "defaultZone":
                    case "defaultVideoAndPictureZone":
                        videoIsReady = true;
                        videoStr = zoneId;
                        break;
                    case "rewardedVideo":
                    case "rewardedVideoZone":
                    case "incentivizedZone":
                        rewardIsReady = true;
                        rewardStr = zoneId;
                        Cocos2dxUser.showVideoInfo();
                        break;
                    default:
                        break;
                }
            }
        });
        toast("Ready",zoneId);
    }

    @Override
    public void onUnityAdsStart(String zoneId) {
        GLog.d(TAG,"onUnityAdsStart: "+zoneId);
        toast("Start",zoneId);
    }

    @Override
    public void onUnityAdsFinish(String zoneId, UnityAds.FinishState result) {
        GLog.d(TAG,"onUnityAdsFinish: "+zoneId+" - "+result);
        toast("Finish",zoneId+" "+result);
        // rewardStr starts null, so no reward is given before a rewarded ready event; skipped or
        // errored plays give nothing.
        if (result == UnityAds.FinishState.COMPLETED && zoneId.equals(rewardStr))
        {
            Cocos2dxUser.rewardToUser(20);
        }
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
        GLog.d(TAG,"onUnityAdsError: "+error+" - "+message);
        toast("Error",error+" "+message);
    }

    private void toast(String callback, String msg)
    {
    }
}
