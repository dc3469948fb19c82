/*
 * Drives the HelloCpp activity through the three-string commands that reach it via
 * Cocos2dxUser.userInferface, then checks what lands in the stubbed billing, ads, Play Games,
 * analytics and audio classes and which intents get started. Those classes keep their results in
 * public static fields and singletons, so resetGame empties them before every test, and each test
 * reads them straight after a send. launch must run before send, because it is launch that makes
 * the new activity the command receiver. Intents are read back in the order they were started.
 */
package org.cocos2dx.hellocpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.selsatec.math24.R;
import com.unity3d.ads.UnityAds;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.cocos2dx.googlesdk.admob.AdHelper;
import org.cocos2dx.googlesdk.admob.RewardedInterface;
import org.cocos2dx.googlesdk.analyze.GLAnalyze;
import org.cocos2dx.googlesdk.bill.BillHelper;
import org.cocos2dx.googlesdk.gpservice.GPHelper;
import org.cocos2dx.lib.Cocos2dxAudio;
import org.cocos2dx.lib.Cocos2dxEditText;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxUser;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The game's commands, run through HelloCpp as Robolectric launches it, then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class HelloCppTest {
    /**
     * JUnit builds a new test instance for every test, so this holds the locale that was in force
     * before the test could change it.
     */
    private final Locale locale = Locale.getDefault();
    private ActivityController<HelloCpp> controller;
    private HelloCpp act;

    /**
     * The static lists, counters and singletons outlive a single test, so each test starts here
     * with no purchases, nothing owned, zero reward and video counts, no interstitial, Unity not
     * initialised and no logged events.
     */
    @Before
    public void resetGame() {
        Cocos2dxUser.bought.clear();
        Cocos2dxUser.buyFailed.clear();
        Cocos2dxUser.reward = 0;
        Cocos2dxUser.videoInfo = 0;
        // m_paid decides whether every purchase succeeds, so a product left in it would make a
        // later test's buys succeed.
        BillHelper.getInstance().m_paid.clear();
        BillHelper.getInstance().m_resultCode = 0;
        AdHelper.interstitialReady = false;
        AdHelper.interstitialShown = 0;
        UnityAds.gameId = null;
        UnityAds.shown.clear();
        GLAnalyze.getInstance().events.clear();
        Cocos2dxAudio.getInstance().recording = false;
    }

    /**
     * Without this, the Chinese locales set by languageAndShareTextFollowTheLocale would carry
     * into later tests, whose language and share-text expectations assume the default locale.
     */
    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    private HelloCpp launch() {
        // setup() takes the activity through create, start and resume, so billing set-up, sign-in
        // and the banner are all done when this returns. A second launch replaces controller and
        // act with a new activity and does not stop the old one.
        controller = Robolectric.buildActivity(HelloCpp.class).setup();
        act = controller.get();
        return act;
    }

    private void send(String value0, String value1, String value2) {
        // This goes to whichever receiver the last launch registered, so a test must call launch
        // first.
        Cocos2dxUser.userInferface.userInfo(value0, value1, value2);
        // Runs the work posted to the main thread, such as the banner message, so the asserts that
        // follow see its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent started() {
        // Takes the oldest started intent not yet read, so each call moves on by one; it gives
        // null once nothing more was started.
        return shadowOf(act).getNextStartedActivity();
    }

    private View banner() {
        return act.findViewById(R.id.ad_view);
    }

    @Test
    public void launchBuildsTheGameScreen() {
        launch();
        FrameLayout game = act.findViewById(R.id.gamelyout);
        // The edit text sits at index 0 and the GL view at index 1, and the GL view must hold that
        // same edit text.
        Cocos2dxGLSurfaceView surface = (Cocos2dxGLSurfaceView) game.getChildAt(1);
        assertTrue(game.getChildAt(0) instanceof Cocos2dxEditText);
        assertSame(game.getChildAt(0), surface.editText);
        assertTrue(surface.renderer != null);
        assertFalse(act.getActionBar().isShowing());
        assertTrue((act.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertSame(act, Cocos2dxUser.userInferface);
        // The default locale gives 1; zh_CN gives 0, as languageAndShareTextFollowTheLocale shows.
        assertEquals(1, Cocos2dxUser.language);
        // m_skus is a LinkedHashSet, so this also checks that the no-ads product was added before
        // the buy-all one.
        assertEquals(Arrays.asList(BillHelper.NoAd, BillHelper.BuyAll), Arrays.asList(BillHelper.getInstance().m_skus.toArray()));
        assertEquals(View.VISIBLE, banner().getVisibility());
        assertTrue(GPHelper.getGpLogin().signedIn);
        // Stopping the activity signs the player out again.
        controller.stop();
        assertFalse(GPHelper.getGpLogin().signedIn);
    }

    @Test
    public void shareAndShareDocumentStartAChooser() {
        launch();
        // shareDocumet, spelled as the command arrives, must give the same chooser as share.
        for (String command : new String[]{"share", "shareDocumet"}) {
            send("user", command, "");
            Intent chooser = started();
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(act.getString(R.string.app_name), chooser.getStringExtra(Intent.EXTRA_TITLE));
            assertEquals("text/plain", share.getType());
            assertEquals(act.getString(R.string.share_title), share.getStringExtra(Intent.EXTRA_SUBJECT));
            assertEquals(act.getString(R.string.share_text) + "com.selsatec.math24", share.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void gplayViewsTheStorePage() {
        launch();
        send("user", "gplay", "");
        assertEquals("https://play.google.com/store/apps/details?id=com.selsatec.math24", started().getDataString());
    }

    @Test
    public void contactViewsTheNamedPage() {
        launch();
        // Paired with keys by index, so mail opens google_url.
        int[] urls = {R.string.twitter_url, R.string.facebook_url, R.string.youtube_url, R.string.google_url};
        String[] keys = {"twitter", "facebook", "youtube", "mail"};
        for (int i = 0; i < keys.length; i++) {
            send("user", "contact", keys[i]);
            Intent view = started();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(act.getString(urls[i]), view.getDataString());
        }
    }

    @Test
    public void leaderboardStartsTheLeaderboardsScreen() {
        launch();
        send("user", "leaderboard", "");
        int requestCode = shadowOf(act).getNextStartedActivityForResult().requestCode;
        // Only the range is checked, from 9000 up to 9198; that range is routed back to GPLogin.
        assertTrue(requestCode >= 9000 && requestCode < 9199);
    }

    @Test
    public void submitLeaderboardSendsTheScore() {
        launch();
        send("user", "submitleaderboard", "math1|120");
        send("user", "submitleaderboard", "score0|7");
        // The name before the bar is upper-cased onto YOUR_LEADERBOARD_ID_, so math1|120 becomes
        // YOUR_LEADERBOARD_ID_MATH1 with score 120, recorded as id=score.
        assertEquals(Arrays.asList("YOUR_LEADERBOARD_ID_MATH1=120", "YOUR_LEADERBOARD_ID_SCORE0=7"), GPHelper.getGpLogin().scores);
    }

    @Test
    public void interstitialLoadsAndShowsOnce() {
        launch();
        send("loadad", "1", "");
        send("user", "showinters", "");
        send("user", "showinters", "");
        // Showing clears the ready flag, so the second showinters finds nothing to show and the
        // count stays 1.
        assertEquals(1, AdHelper.interstitialShown);
    }

    @Test
    public void unityRewardedVideoRewardsTwentyOncePerReady() {
        launch();
        send("loadad", "2", "");
        assertEquals(act.getString(R.string.unity_ad), UnityAds.gameId);
        // Both video and rewardedVideo are reported ready, but only the rewarded one is told to
        // the game, giving 1.
        assertEquals(1, Cocos2dxUser.videoInfo);
        send("user", "videoreward", "");
        send("user", "videoreward", "");
        UnityAd.getInstance().showVideAd(act);
        UnityAd.getInstance().showVideAd(act);
        UnityAd.getInstance().onUnityAdsFinish("rewardedVideo", UnityAds.FinishState.SKIPPED);
        assertEquals(Arrays.asList("rewardedVideo", "video"), UnityAds.shown);
        // The first videoreward plays rewardedVideo to COMPLETED and adds 20, and the second has
        // no ready rewarded placement to play. Only the first showVideAd plays video, and a
        // SKIPPED finish adds nothing, so the total stays 20.
        assertEquals(20, Cocos2dxUser.reward);
    }

    @Test
    public void buyIsToldFailedUnpaidAndBoughtWhenPaid() {
        launch();
        send("Buy", "noadinfo", "");
        send("Buy", "skipLevel", "");
        send("Buy", "soundmath24", "");
        send("Buy", "unknown", "");
        // noadinfo, skipLevel and soundmath24 map to NoAd, BuyAll and openlevel; unknown starts no
        // purchase. With nothing in m_paid, each of them fails.
        assertEquals(Arrays.asList(BillHelper.NoAd, BillHelper.BuyAll, "openlevel"), Cocos2dxUser.buyFailed);
        assertEquals(0, Cocos2dxUser.isNoAd());

        BillHelper.getInstance().m_paid.add(BillHelper.NoAd);
        send("Buy", "noadinfo", "");
        assertEquals(1, Cocos2dxUser.isNoAd());
        // BillLogic's request to hide the banner runs during send's idle, so the banner is already
        // gone here.
        assertEquals(View.GONE, banner().getVisibility());
    }

    @Test
    public void restoreReportsOwnedProductsAgain() {
        BillHelper.getInstance().m_paid.add(BillHelper.BuyAll);
        launch();
        send("user", "RestoreBuy", "");
        // BuyAll is owned before launch, so set-up at start reports it once and RestoreBuy reports
        // it a second time; NoAd is not owned, so it never appears.
        assertEquals(Arrays.asList(BillHelper.BuyAll, BillHelper.BuyAll), Cocos2dxUser.bought);
    }

    @Test
    public void eventIsLogged() {
        launch();
        send("event", "level", "3");
        // Logged as select_content, with the name and value passed through unchanged.
        assertEquals(Collections.singletonList("select_content level 3"), GLAnalyze.getInstance().events);
    }

    @Test
    public void audioStartAsksForTheMicrophoneThenRecords() {
        launch();
        send("audio", "start", "");
        assertFalse(Cocos2dxAudio.getInstance().recording);
        // The app holds no microphone grant yet, so start only asks for one, with request code 1.
        assertEquals(1, shadowOf(act).getLastRequestedPermission().requestCode);
        act.onRequestPermissionsResult(1, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_GRANTED});
        // Granting through the callback starts the recording that start could not begin, and
        // stores AudioCheck as "1" in the user preferences.
        assertTrue(Cocos2dxAudio.getInstance().recording);
        assertEquals("1", act.getSharedPreferences("user", Context.MODE_PRIVATE).getString("AudioCheck", null));
    }

    @Test
    public void activityResultsReachTheirOwners() {
        launch();
        act.onActivityResult(9001, Activity.RESULT_OK, null);
        act.onActivityResult(9201, Activity.RESULT_OK, null);
        act.onActivityResult(9301, Activity.RESULT_OK, null);
        // Each receiver stores the request code it gets, so the stored values show the routing:
        // 9001 to sign-in, 9201 to saved data and 9301 to billing.
        assertEquals(9001, GPHelper.getGpLogin().resultCode);
        assertEquals(9201, GPHelper.getGPSaveData().resultCode);
        assertEquals(9301, BillHelper.getInstance().m_resultCode);
    }

    @Test
    public void volumeKeysReadTheMusicVolumeAndGoOn() {
        launch();
        AudioManager audio = (AudioManager) act.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        // false lets the system still handle the key; the music volume set just before, 5 and then
        // 3, is what reaches the audio helper.
        assertFalse(act.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals(5, Cocos2dxAudio.getInstance().volume);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        assertFalse(act.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        assertEquals(3, Cocos2dxAudio.getInstance().volume);
    }

    @Test
    public void rewardedCallbacksReachTheGame() {
        // The activity itself is the rewarded-ad callback.
        RewardedInterface rewarded = launch();
        rewarded.rewardAmount(5);
        rewarded.rewardAdLoaded();
        rewarded.rewardClose();
        assertEquals(5, Cocos2dxUser.reward);
        // rewardAmount adds 5 to the reward and rewardAdLoaded counts one video notice;
        // rewardClose changes neither.
        assertEquals(1, Cocos2dxUser.videoInfo);
    }

    @Test
    public void plantformHelpSharesOpensAndUnlocks() {
        launch();
        PlantformHelp help = PlantformHelp.getInstance();
        PlantformHelp.shareMsg(act, "title", "subject", "text", "/sdcard/shot.png");
        Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        assertEquals("android.resource://com.selsatec.math24/drawable/ic_launcher", share.getParcelableExtra(Intent.EXTRA_STREAM).toString());

        help.opengAppOnMarket(act, "com.example.game", "com.android.vending");
        Intent market = started();
        assertEquals("market://details?id=com.example.game", market.getDataString());
        assertEquals("com.android.vending", market.getPackage());
        help.opengAppOnMarket(act, "", "com.android.vending");
        // An empty package name starts nothing.
        assertNull(started());

        help.unlockAchiment("score0");
        help.unlockAchiment("unknown");
        // Achievements use the same YOUR_LEADERBOARD_ID_ naming as scores, and an unknown name is
        // dropped.
        assertEquals(Collections.singletonList("YOUR_LEADERBOARD_ID_SCORE0"), GPHelper.getGpLogin().achievements);

        help.openUrl("https://example.com/", act);
        assertEquals("https://example.com/", started().getDataString());
    }

    // The rules the commands rest on.

    @Test
    public void leaderboardTextNeedsAKnownNameBeforeABarAndANumber() {
        // An unknown name, text without a bar and an empty name are each ignored without error. A
        // known name with a score that is not a number throws NumberFormatException, which comes
        // out of send uncaught.
        launch();
        for (String text : new String[]{"nobody|5", "math1", "|5"}) {
            send("user", "submitleaderboard", text);
        }
        assertTrue(GPHelper.getGpLogin().scores.isEmpty());
        try {
            send("user", "submitleaderboard", "math1|abc");
            fail();
        } catch (NumberFormatException expected) {
        }
    }

    @Test
    public void activityResultRangesEndBeforeTheirLastCode() {
        launch();
        act.onActivityResult(9198, Activity.RESULT_OK, null);
        assertEquals(9198, GPHelper.getGpLogin().resultCode);
        for (int code : new int[]{9199, 9299, 9399}) {
            act.onActivityResult(code, Activity.RESULT_OK, null);
        }
        // 9199, 9299 and 9399 reach no receiver: GPLogin keeps 9198 and the other two stay 0, so
        // each range ends one short of those codes.
        assertEquals(9198, GPHelper.getGpLogin().resultCode);
        assertEquals(0, GPHelper.getGPSaveData().resultCode);
        assertEquals(0, BillHelper.getInstance().m_resultCode);
    }

    @Test
    public void unityPlacementKindsAndOtherLoadValues() {
        launch();
        send("loadad", "0", "");
        send("loadad", "x", "");
        // loadad with 0, or with the non-number x, initialises no Unity ads and throws nothing.
        assertNull(UnityAds.gameId);
        send("loadad", "2", "");
        UnityAd unity = UnityAd.getInstance();
        unity.onUnityAdsReady("incentivizedZone");
        unity.onUnityAdsReady("defaultZone");
        unity.onUnityAdsReady("banner");
        shadowOf(Looper.getMainLooper()).idle();
        // incentivizedZone counts as rewarded and raises the count from 1 to 2; defaultZone counts
        // as plain video, and banner counts as neither.
        assertEquals(2, Cocos2dxUser.videoInfo);
        unity.showRewardVideAd(act);
        unity.showVideAd(act);
        // The newest ready placement of each kind replaces rewardedVideo and video, so the two
        // shows play incentivizedZone and defaultZone.
        assertEquals(Arrays.asList("incentivizedZone", "defaultZone"), UnityAds.shown);
    }

    @Test
    public void languageAndShareTextFollowTheLocale() {
        Locale.setDefault(new Locale("zh", "CN"));
        launch();
        assertEquals(0, Cocos2dxUser.language);
        send("user", "share", "");
        Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(act.getString(R.string.share_text_cn) + "com.selsatec.math24", share.getStringExtra(Intent.EXTRA_TEXT));
        Locale.setDefault(new Locale("zh", "HK"));
        launch();
        // zh_HK gives 1 like the default locale; only zh_CN gave 0 here.
        assertEquals(1, Cocos2dxUser.language);
    }

    @Test
    public void audioDeniedShowsTheDialogAndHeldRecordsAtOnce() {
        launch();
        act.onRequestPermissionsResult(1, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Audio Permission", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started().getAction());
        // A denial shows the dialog, whose positive button opens this app's settings page, and
        // AudioCheck is still stored.
        assertEquals("1", act.getSharedPreferences("user", Context.MODE_PRIVATE).getString("AudioCheck", null));

        shadowOf(act.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        send("audio", "start", "");
        // With the grant already held, start records at once and sends no request.
        assertTrue(Cocos2dxAudio.getInstance().recording);
        send("audio", "stop", "");
        assertFalse(Cocos2dxAudio.getInstance().recording);
    }

    @Test
    public void adsStayOffOnceNoAdsIsOwned() {
        BillHelper.getInstance().m_paid.add(BillHelper.NoAd);
        launch();
        // NoAd is reported as owned during start-up, so the banner starts hidden and neither
        // loadad 1 nor loadad 2 loads anything.
        assertEquals(View.GONE, banner().getVisibility());
        send("loadad", "1", "");
        send("loadad", "2", "");
        assertFalse(AdHelper.interstitialReady);
        assertNull(UnityAds.gameId);

        // resetGame does not run between the two halves, so the owned set and the purchase record
        // are both cleared here to make the second launch start unpaid.
        BillHelper.getInstance().m_paid.clear();
        Cocos2dxUser.bought.clear();
        launch();
        BillHelper.getInstance().m_paid.add(BillHelper.NoAd);
        send("Buy", "noadinfo", "");
        send("loadad", "1", "");
        // A NoAd purchase made after launch also keeps the interstitial from loading.
        assertFalse(AdHelper.interstitialReady);
    }
}
