/*
 * Hosts the game in a full-screen activity and bridges native game requests to Android services.
 * initByCustom builds the view tree, fills the two string-to-id tables, sets up analytics,
 * sign-in, billing and ads, and registers itself as Cocos2dxUser.userInferface last. Requests
 * arrive through the userInfo overloads as string keys, which the tables turn into numeric ids.
 * Some are served at once; others are posted with handlerMesage to the static sHandler and run on
 * the thread that created it. Lifecycle callbacks connect and disconnect sign-in, and
 * onActivityResult routes results by request-code range.
 */
package org.cocos2dx.hellocpp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.selsatec.math24.R;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.cocos2dx.googlesdk.admob.AdHelper;
import org.cocos2dx.googlesdk.admob.RewardedAd;
import org.cocos2dx.googlesdk.admob.RewardedInterface;
import org.cocos2dx.googlesdk.analyze.GLAnalyze;
import org.cocos2dx.googlesdk.bill.BillHelper;
import org.cocos2dx.googlesdk.gpservice.GPHelper;
import org.cocos2dx.lib.CLog;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxAudio;
import org.cocos2dx.lib.Cocos2dxEditText;
import org.cocos2dx.lib.Cocos2dxRenderer;
import org.cocos2dx.lib.Cocos2dxUser;
import org.cocos2dx.lib.Cocos2dxUserInterface;

/**
 * Implements Cocos2dxUserInterface to receive the game's requests and RewardedInterface to receive
 * rewarded-ad callbacks.
 */
public class HelloCpp extends Cocos2dxActivity implements Cocos2dxUserInterface , RewardedInterface
{
    /**
     * Static so the static handlerMesage can reach it. It stays null until createHandle runs, so
     * any post before then throws NullPointerException.
     */
    private static Handler        sHandler = null;

    /**
     * Message codes for sHandler.
     */
    private static final int      HANDLER_SHOW_INSTER       = 1;
    /**
     * Each code must stay distinct, since handleMessage switches on msg.what; the values 1 to 11
     * are each used exactly once across these constants.
     */
    private static final int      HANDLER_SHOW_VEDIO_REWARD = 2;
    private static final int      HANDLER_OPEN_MARKET = 3;
    private static final int HANDLER_SHARE_APP = 4;
    private static final int    HANDLER_OPEN_URL = 5;
    private static final int    HANDLER_LOGIN_GP = 6;

    public static final int    HANDLER_SHARE_PIC = 11;
    // google 服务，请更换为自己的
    private String base64=
            "YOUR_BILLING_PUBLIC_KEY";
    /**
     * Starts true, so no ads load before initByCustom reads the stored flag. After that it is true
     * only when Cocos2dxUser.isNoAd() returns a positive value, and HANDLER_LOAD_AD checks it
     * before any interstitial or UnityAd load.
     */
    boolean                  m_isNoAd = true;
    public static final int    HANDLER_DIS_AD = 8;
    public static final int    HANDLER_LOAD_AD = 9;
    public static final int    HANDLER_AUDIO = 10;
    public static final int HANDLER_QUERY_BUY = 7;
    public    static final String      TAG               = "HelloCpp_1";

    static
    {
        // Runs once when the class is initialized, before onCreate, so the native hellocpp library
        // is loaded before this activity's code runs. loadLibrary throws UnsatisfiedLinkError if
        // the library is not on the printed path.
        System.out.println("加载库时搜索的路径列表:\n"+System.getProperty("java.library.path"));
        System.loadLibrary("hellocpp");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the field already holds 1 while the base class's
        // onCreate runs.
        contextModel = 1;
        super.onCreate(savedInstanceState);
        // Hides the status bar so the game view fills the screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Makes the hardware volume keys adjust the music stream while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    @Override
    public void initByCustom()
    {
        CLog.e("HelloCpp", "initByCustom......");

        // Filled first so both lookup tables are ready before this activity is registered as the
        // game's request target at the end.
        initUserMap();

        setContentView(R.layout.activity_main);
        getSupportActionBar().hide();
        FrameLayout gameLayout = findViewById(R.id.gamelyout);

        ViewGroup.LayoutParams edittextLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Cocos2dxEditText edittext = new Cocos2dxEditText(this);
        edittext.setLayoutParams(edittextLayoutParams);
        // The edit text is added before the GL view, so in the FrameLayout the GL view is drawn on
        // top of it.
        gameLayout.addView(edittext);

        mGLSurfaceView = this.onCreateView();
        gameLayout.addView(mGLSurfaceView);

        // check if it is running on emulator
        if (isAndroidEmulator())
        {
            // Requests 8 bits per RGBA channel, a 16-bit depth buffer and no stencil buffer.
            mGLSurfaceView.setEGLConfigChooser(8 , 8, 8, 8, 16, 0);
        }

        mGLSurfaceView.setCocos2dxRenderer(new Cocos2dxRenderer());
        mGLSurfaceView.setCocos2dxEditText(edittext);

        initLanguage();
        initPlantformInfo();
        GLAnalyze.getInstance().initAnalyze(this);
        // Must precede anything that posts through handlerMesage, since sHandler is null until
        // this call.
        createHandle();
        GPHelper.getInstance(this);
        initBill();
        // For example, a return of 0 leaves m_isNoAd false, so the banner loads here and later
        // interstitial and UnityAd loads are allowed.
        m_isNoAd = Cocos2dxUser.isNoAd() > 0;
        if (!m_isNoAd) {
            AdHelper.m_hasAd = !m_isNoAd;
            PublisherAdView ad = findViewById(R.id.ad_view);
            AdHelper.loadBannerAd(ad);
        }
        // Registered last, after the tables, handler and services are set up, so requests routed
        // to this object find them ready.
        Cocos2dxUser.userInferface = this;
    }

    void initLanguage(){
        String localinfo=Locale.getDefault().toString();
        // Compares the whole default locale string. "zh_CN" and "zh_TW" select language 0;
        // anything else, such as "en_US" or "zh_HK", selects 1.
        if (localinfo.equals("zh_CN") || localinfo.equals("zh_TW") ){
            Cocos2dxUser.initLanguage(0);
        }else {
            Cocos2dxUser.initLanguage(1);
        }
    }

    void initPlantformInfo()
    {
        // Keys are names the game sends, values the leaderboard ids.
        PlantformHelp.getInstance().m_userLeaderBoard.put("math1","YOUR_LEADERBOARD_ID_MATH1");
        PlantformHelp.getInstance().m_userLeaderBoard.put("math2","YOUR_LEADERBOARD_ID_MATH2");

        // Maps the purchase key "soundmath24" to product id "openlevel" for buyInApp, alongside
        // the constructor's "noadinfo" and "skipLevel" entries.
        PlantformHelp.getInstance().m_userBuy.put("soundmath24", "openlevel");
    }

    void initGoogleAd()
    {
        PublisherAdView ad = findViewById(R.id.ad_view);
        // Loads into the same ad_view used for the banner, with the interstitial unit id.
        AdHelper.loadGoogleAd(ad,getString(R.string.ad_unit_dbinter_id),this);
    }

    void initGoogleVideoAd()
    {
        RewardedAd rewardedAd = RewardedAd.getInstance();
        // Set before loading so that callbacks through RewardedAd's interface reach rewardAmount,
        // rewardClose and rewardAdLoaded on this activity.
        rewardedAd.m_rewardedAdInterface = this;
        AdHelper.loadGoogleVideoAd(getString(R.string.ad_unit_reward_id),this);
    }

    void initUnityAd()
    {
        UnityAd.getInstance().initUnityAd(this,getString(R.string.unity_ad));
    }
    // 初始化内购买，这里需要更换为自己申请的id哟
    void initBill()
    {
        // BillLogic receives the billing callbacks through m_billInter. Both SKUs are added before
        // startSetUp is called.
        BillLogic billIn = new BillLogic();
        BillHelper billHelper = BillHelper.getInstance();
        billHelper.m_billInter = billIn;
        billHelper.setBillInfo(base64,this);
        billHelper.addSku(BillHelper.NoAd);
        billHelper.addSku(BillHelper.BuyAll);
        billHelper.startSetUp();
    }

    void createHandle()
    {
        // The no-argument Handler binds to the Looper of the thread running createHandle, so every
        // case below runs there, whichever thread called handlerMesage.
        sHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case  HANDLER_OPEN_URL:
                    {
                        String url;

                        // msg.obj is the String given to handlerMesage and must not be null,
                        // because equals is called on it. Any other key, including the empty
                        // string, falls back to google_url.
                        if (msg.obj.equals("twitter")) {
                            url = getString(R.string.twitter_url);

                        } else if (msg.obj.equals("facebook")) {
                            url = getString(R.string.facebook_url);

                        } else if (msg.obj.equals("youtube")) {
                            url = getString(R.string.youtube_url);

                        } else {
                            url = getString(R.string.google_url);
                        }
                        PlantformHelp.getInstance().openUrl(url,HelloCpp.this);
                    }
                    break;
                    case HANDLER_SHARE_APP:
                    {
                        // The first getString is replaced in both branches, so the text depends
                        // only on the locale, using the same zh_CN/zh_TW test as initLanguage.
                        String shareText = getString(R.string.share_text);
                        String localinfo=Locale.getDefault().toString();

                        if (localinfo.equals("zh_CN") || localinfo.equals("zh_TW") ){
                            shareText = getString(R.string.share_text_cn);
                        }else {
                            shareText = getString(R.string.share_text);
                        }

                        // Appends the package name, so the shared text ends with the app's id.
                        shareText = shareText + getPackageName();
                        CLog.d(TAG, "Share app:" + shareText);
                        // Passing null as imgPath makes shareMsg send a plain-text share.
                        PlantformHelp.shareMsg(HelloCpp.this,HelloCpp.this.getString(org.cocos2dx.lib.R.string.app_name),
                                HelloCpp.this.getString(R.string.share_title),shareText,null);
                    }
                        break;
                    case HANDLER_OPEN_MARKET: {
                        // Builds the store details URL for this app and opens it with a plain VIEW
                        // intent.
                        String url = "https://play.google.com/store/apps/details?id=";
                        url = url + getPackageName();
                        PlantformHelp.getInstance().openUrl(url,HelloCpp.this);
                    }
                        break;
                    case HANDLER_SHOW_INSTER:
                        AdHelper.showInterstitialAd();
                        break;
                    case HANDLER_SHOW_VEDIO_REWARD:
                        // Reward videos are shown through UnityAd, not through the RewardedAd set
                        // up in initGoogleVideoAd.
                        UnityAd.getInstance().showRewardVideAd(HelloCpp.this);
                        break;
                    case HANDLER_DIS_AD:
                        AdHelper.enableAd(false);
                        break;
                    case HANDLER_LOAD_AD:
                    {
                        // "0" takes no action. "1" loads an interstitial and "2" initializes
                        // UnityAd, and both happen only when ads are not turned off.
                        if(msg.obj.equals("0")){

                        }else if(msg.obj.equals("1")){
                            if(!m_isNoAd) {
                                AdHelper.loadInterstitialAd(HelloCpp.this.getString(R.string.ad_unit_dbinter_id), HelloCpp.this);
                            }
                        }else if(msg.obj.equals("2")){
                            if(!m_isNoAd) {
                                initUnityAd();
                            }
                        }
                    }
                        break;
                    case HANDLER_QUERY_BUY:
                        // Posted for the "RestoreBuy" request (id 111) to re-query owned
                        // purchases.
                        BillHelper.getInstance().queryAllInventory();
                        break;
                    case HANDLER_LOGIN_GP:
                        // Marks the sign-in as user-started before calling gpLogin.
                        GPHelper.getGpLogin().mSignInClicked = true;
                        GPHelper.gpLogin();
                        break;
                    case HANDLER_AUDIO:
                    {
                        if(msg.obj.equals("start")){
                            // Recording starts here only if the permission is already held.
                            // Otherwise onRequestPermissionsResult starts it when request code 1
                            // is granted.
                            if(Cocos2dxAudio.getInstance().isHasPermission(HelloCpp.this)) {
                                Cocos2dxAudio.getInstance().startRecord(HelloCpp.this);
                            }
                        }
                        else if(msg.obj.equals("stop")){
                            // Stopping needs no permission check.
                            Cocos2dxAudio.getInstance().stopRecord(HelloCpp.this);
                        }
                    }
                        break;
                    case HANDLER_SHARE_PIC:
                    {
                        // Builds the same text as HANDLER_SHARE_APP. No image path is passed, so
                        // this is also a text-only share.
                        String shareText = getString(R.string.share_text);
                        String localinfo = Locale.getDefault().toString();

                        if (localinfo.equals("zh_CN") || localinfo.equals("zh_TW")) {
                            shareText = getString(R.string.share_text_cn);
                        } else {
                            shareText = getString(R.string.share_text);
                        }

                        shareText = shareText + getPackageName();
                        CLog.d(TAG, "Share app:" + shareText);
                        PlantformHelp.shareMsg(HelloCpp.this, HelloCpp.this.getString(org.cocos2dx.lib.R.string.app_name),
                                HelloCpp.this.getString(R.string.share_title), shareText, null);
                    }
                        break;
                    default:
                        break;
                }
            }
        };

    }

    public void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // Unlike PlantformHelp.openUrl, this uses the activity itself as the Context.
        // startActivity throws ActivityNotFoundException if no app handles the URL.
        HelloCpp.this.startActivity(intent);
    }

    public static void handlerMesage(int what,String value){
        // Posts asynchronously: the call returns at once and the work runs later on sHandler's
        // thread. value becomes msg.obj, which the OPEN_URL, LOAD_AD and AUDIO cases read and the
        // other cases ignore.
        Message msg = new Message();
        msg.what = what;
        msg.obj = value;
        sHandler.sendMessage(msg);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        CLog.d(TAG,"onStart(): Connecting to Google APIs");
        // Connects on every start and disconnects in onStop, so the sign-in connection follows the
        // activity's visible lifetime.
        GPHelper.gpLogin();
    }

    @Override
    protected void onStop() {
        super.onStop();
        CLog.d(TAG, "onStop(): Disconnecting from Google APIs");
        GPHelper.gpDisLogin();
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
        CLog.d(TAG, "onActivityResult: requestCode:" + requestCode);
        super.onActivityResult(requestCode, responseCode, intent);

        // Upper bounds are exclusive. Codes 9000–9198 go to sign-in, 9200–9298 to saved data and
        // 9300–9398 to billing. For example, 9250 reaches getGPSaveData, while 9199, 9299, 9399
        // and any other code reach only super.
        if (requestCode >= 9000 && requestCode < 9199) {
            GPHelper.getGpLogin().onActivityResult(requestCode, responseCode, intent);
        } else if (requestCode >= 9200 && requestCode < 9299) {
            GPHelper.getGPSaveData().onActivityResult(requestCode, responseCode, intent);
        } else if (requestCode >= 9300 && requestCode < 9399) {

            BillHelper.getInstance().onActivityResult(requestCode, responseCode, intent);
        }
    }

    /**
     * value0 info type
     * value1 mesage
     * value2 mesage
     */
    @Override
    public void userInfo(String value0, String value1, String value2) {
        CLog.d(TAG,"onActivityResult: adInfo......value0:" + value0+ " value1:" + value1+ " value2:" + value2);
        // Keys absent from m_infoTypeMap yield null and are ignored. Ids in the table with no case
        // here, such as 102 for "iCloudInit", also do nothing.
        Integer doId = m_infoTypeMap.get(value0);
        if(doId!=null) {
            switch (doId) {
                case  101:
                    // For example, ("user", "submitleaderboard", "score0|120") maps to 101 here,
                    // then to 102 in the overload, and reaches comitLeaderboard with "score0|120".
                    userInfo(value1,value2);
                    break;
                case  105: {
                    // Runs directly on the caller's thread, unlike the handler-posted cases.
                    // value1 is looked up in PlantformHelp.m_userBuy.
                    PlantformHelp.getInstance().buyInApp(value1,value2);
                }
                    break;
                case  109: {
                    // Logs a "select_content" event carrying value1 and value2.
                    GLAnalyze.getInstance().logEvent("select_content", value1,value2);
                }
                    break;
                case  167: {
                    // value1 is expected to be "start" or "stop".
                    handlerMesage(HANDLER_AUDIO,value1);
                }
                    break;
                case 168:
                {
                    // value1 is expected to be "0", "1" or "2".
                    handlerMesage(HANDLER_LOAD_AD, value1);
                }
                    break;
                default:
                    break;
            }
        }
    }

    public void userInfo(String megValue0,String megValue1) {
        // These ids come from m_userInfoMap and are numbered separately from m_infoTypeMap, so 101
        // means "leaderboard" here but "user" there.
        Integer doId = m_userInfoMap.get(megValue0);
        if(doId!=null) {
            switch (doId) {
                case  101:
                    // Cases 101 and 102 run on the caller's thread; every other handled case posts
                    // to sHandler.
                    GPHelper.getGpLogin().getAllLeaderboardsIntent();
                    break;
                case  106:
                {
                    handlerMesage(HANDLER_SHARE_APP, "");
                }
                 break;
                case  108: {
                    handlerMesage(HANDLER_OPEN_MARKET,"");
                }
                break;
                case  102: {
                    PlantformHelp.getInstance().comitLeaderboard(megValue1);
                }
                    break;
                case 110: {
                    handlerMesage(HANDLER_SHOW_INSTER,"");
                }
                    break;
                case 111: {
                    handlerMesage(HANDLER_QUERY_BUY,"");
                }
                    break;
                case  118: {
                    // megValue1 becomes the OPEN_URL key, such as "twitter"; an unmatched value
                    // opens google_url.
                    handlerMesage(HANDLER_OPEN_URL,megValue1);
                }
                    break;
                case  119: {
                    handlerMesage(HANDLER_SHOW_VEDIO_REWARD,"");
                }
                    break;
                case 200:
                {
                    handlerMesage(HANDLER_SHARE_PIC,"");
                }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void rewardAmount(int amount) {
        CLog.i(TAG,"rewardAmount:" + amount);
        // Passes the granted amount straight to the game.
        Cocos2dxUser.rewardToUser(amount);
    }

    @Override
    public void rewardClose() {
        CLog.i(TAG,"rewardClose:" );
    }

    @Override
    public void rewardAdLoaded() {
        CLog.i(TAG,"rewardAdLoaded" );
        // Tells the game that a rewarded video is ready.
        Cocos2dxUser.showVideoInfo();
    }

    /**
     * Instance fields, so both maps exist before initByCustom fills them. initUserMap clears each
     * one first, so calling it again gives the same contents.
     */
    Map<String,Integer>  m_infoTypeMap = new HashMap<>() ;
    Map<String,Integer>  m_userInfoMap = new HashMap<>() ;
    public void initUserMap()
    {
        m_infoTypeMap.clear();
        m_infoTypeMap.put("user",101);
        m_infoTypeMap.put("iCloudInit", 102);
        m_infoTypeMap.put("iCloudSave", 103);
        m_infoTypeMap.put("iCloudClose", 104);
        m_infoTypeMap.put("Buy", 105);
        m_infoTypeMap.put("iCloudGet", 106);
        m_infoTypeMap.put("submitleaderboard", 107);
        m_infoTypeMap.put("unityAd",108);
        m_infoTypeMap.put("event",109);
        m_infoTypeMap.put("multi2",110);
        m_infoTypeMap.put("multi3",111);
        m_infoTypeMap.put("getRemoteCfg",166);
        m_infoTypeMap.put("audio",167);
        m_infoTypeMap.put("loadad",168);
        m_infoTypeMap.put("multitouch",169);

        m_userInfoMap.clear();
        m_userInfoMap.put("leaderboard", 101);
        m_userInfoMap.put("submitleaderboard",102);
        m_userInfoMap.put("achivment",103);
        m_userInfoMap.put("unlockachivment",104);
        m_userInfoMap.put("noads",105);
        m_userInfoMap.put("share",106);
        m_userInfoMap.put("dianzhan",107);
        m_userInfoMap.put("gplay",108);
        m_userInfoMap.put("showvideo",109);
        m_userInfoMap.put("showinters",110);
        m_userInfoMap.put("RestoreBuy",111);
        m_userInfoMap.put("LoginGame",112);
        m_userInfoMap.put("buyAllCharator",113);
        m_userInfoMap.put("showbanner",114);
        m_userInfoMap.put("hidebanner",115);
        m_userInfoMap.put("reviewapp",116);
        m_userInfoMap.put("reviewopen",126);
        m_userInfoMap.put("contact",118);
        m_userInfoMap.put("videoreward",119);
        m_userInfoMap.put("loadbanner",900);
        m_userInfoMap.put("shareDocumet",200);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
                case 1: {
                    // An empty grantResults, as when the request is cancelled, is handled the same
                    // as a denial.
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        Cocos2dxAudio.getInstance().startRecord(this);
                    } else {
                        new AlertDialog.Builder(this)
                                .setTitle("Audio Permission")
                                .setMessage("Audio Permission Not Allowed, Go To Setting Allowed Audio Permission.")
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Cocos2dxAudio.getInstance().getAppDetailSettingIntent(HelloCpp.this);
                                    }
                                })
                                .show();
                    }
                    // Stores "AudioCheck" = "1" in the private "user" preferences after either
                    // outcome. commit writes synchronously before returning.
                    SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("AudioCheck", "1");
                    editor.commit();
                    break;
                }
                default: {
                    // Other request codes go to the base class unchanged.
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    break;
                }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // two volume keys
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                // Both volume keys notify Cocos2dxAudio. Every key, handled or not, still goes to
                // super, whose result is returned.
                Cocos2dxAudio.getInstance().onVolumeChange(this);
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
                Cocos2dxAudio.getInstance().onVolumeChange(this);
                break;
            default:
                break;
    }
        return super.onKeyDown(keyCode,event);
}

}
