/*
 * A singleton holding two lookup tables: game-side names to leaderboard ids, and game-side
 * purchase keys to product ids. It turns game requests into sign-in, billing or Android intent
 * calls. The constructor seeds both tables, and HelloCpp adds more entries to the shared instance
 * at start-up. comitLeaderboard, unlockAchiment and buyInApp resolve names through the tables and
 * drop unknown ones. shareMsg, opengAppOnMarket and openUrl build and start SEND or VIEW intents.
 */
package org.cocos2dx.hellocpp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.googlesdk.GLog;
import org.cocos2dx.googlesdk.bill.BillHelper;
import org.cocos2dx.googlesdk.gpservice.GPHelper;

/**
 * Lookup tables and intent helpers.
 */
public class PlantformHelp {

    private static PlantformHelp m_instance = null;
    /**
     * Package-private so HelloCpp can add entries directly; read by comitLeaderboard and
     * unlockAchiment.
     */
    Map<String,String>  m_userLeaderBoard = new HashMap<>() ;
    /**
     * Read by buyInApp; its values are the product ids handed to BillHelper.
     */
    Map<String,String>  m_userBuy = new HashMap<>() ;

    public PlantformHelp(){
        m_userLeaderBoard.put("score0","YOUR_LEADERBOARD_ID_SCORE0");
        m_userLeaderBoard.put("score1","YOUR_LEADERBOARD_ID_SCORE1");
        m_userBuy.put("noadinfo", BillHelper.NoAd);
        m_userBuy.put("skipLevel",BillHelper.BuyAll);
    }

    /**
     * Creates the instance on the first call and returns that same object afterward.
     */
    public static PlantformHelp getInstance() {
        if(m_instance == null){
            m_instance = new PlantformHelp();
        }
        return m_instance;
    }

    public void userInfo(String megValue0,String megValue1){
    }

    public static void shareMsg(Context context, String activityTitle, String msgTitle, String msgText,
                                String imgPath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        if (imgPath == null || imgPath.equals("")) {
            intent.setType("text/plain"); // 纯文本
        } else {
            Log.d("dfafds","sdfadsf:" + imgPath);
            intent.setType("image/*");
            // the launcher icon is shared; imgPath is only logged
            Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/drawable/ic_launcher");
            Uri uri1 = Uri.parse(imgPath);

            Log.d("dfafds","sdfadsf " + uri + " " + uri1);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
        }

        // The subject and text extras are each added only when non-null and non-empty.
        if (msgTitle != null && !msgTitle.equals("")) {
            intent.putExtra(Intent.EXTRA_SUBJECT, msgTitle);
        }
        if (msgText != null && !msgText.equals("")) {
            intent.putExtra(Intent.EXTRA_TEXT, msgText);
        }
        // NEW_TASK lets a non-activity Context start the chooser, which is titled with
        // activityTitle.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(intent, activityTitle));
    }

    public void opengAppOnMarket(Context context, String packName, String marketName) {
        try {
            // A null or empty packName does nothing, and a non-empty marketName restricts the
            // intent to that app package. Any exception is caught and printed, so the caller sees
            // no failure.
            if (!TextUtils.isEmpty(packName)) {
                Uri uri = Uri.parse("market://details?id=" + packName);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if (!TextUtils.isEmpty(marketName)) {
                    intent.setPackage(marketName);
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * info is "name|score"; for example, "score0|120" submits 120 to the id stored under "score0".
     * No "|", or one at index 0, does nothing, and an unknown name is ignored. Text after the
     * first "|" must parse as an int, otherwise NumberFormatException propagates.
     */
    public void comitLeaderboard(String info){
        int index = info.indexOf("|");
        if (index > 0) {
            String leaderboardStr = info.substring(0, index);
            String scoreStr = info.substring(index + 1, info.length());
            int value = Integer.parseInt(scoreStr);
            GLog.i("HelloCpp", "iOSHelper userInfo leaderboardStr:" + leaderboardStr + "value:" + value);
            String strBoard = m_userLeaderBoard.get(leaderboardStr);
            if(strBoard !=null) {
                GPHelper.getGpLogin().submitLeaderBoards(strBoard, value);
            }
        }
    }

    public void unlockAchiment(String value){
        // Looks the name up in the leaderboard table; unknown names are ignored.
        String strBoard = m_userLeaderBoard.get(value);
        if(strBoard !=null) {
            GPHelper.getGpLogin().unlockAchievements(strBoard, false, 0);
        }
    }

    public void openUrl(String url,Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // No NEW_TASK flag is set, so callers pass an Activity as the Context, as HelloCpp does.
        context.startActivity(intent);
    }

    public void buyInApp(String keyInfo,String param){
        BillHelper billHelper = BillHelper.getInstance();
        // Unknown keys are ignored. param is not passed on; the purchase always gets an empty
        // string as its second argument.
        String strProduct = m_userBuy.get(keyInfo);
        if(strProduct !=null) {
            billHelper.purchaseProduce(strProduct,"");
        }
    }

}
