// Stand-in for the Play Games sign-in object: it keeps the scores and achievements it is given
// and opens a leaderboards screen for result.
package org.cocos2dx.googlesdk.gpservice;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class GPLogin {
    public static final int RC_LEADERBOARDS = 9004;
    public static final String ACTION_LEADERBOARDS = "com.google.android.gms.games.VIEW_LEADERBOARDS";

    private final Activity mActivity;
    public boolean mSignInClicked;
    public boolean signedIn;
    public List<String> scores = new ArrayList<>();
    public List<String> achievements = new ArrayList<>();
    public int resultCode;

    GPLogin(Activity act) {
        mActivity = act;
    }

    public void getAllLeaderboardsIntent() {
        mActivity.startActivityForResult(new Intent(ACTION_LEADERBOARDS), RC_LEADERBOARDS);
    }

    public void submitLeaderBoards(String leaderboardId, int score) {
        scores.add(leaderboardId + "=" + score);
    }

    public void unlockAchievements(String achievementId, boolean increment, int steps) {
        achievements.add(achievementId);
    }

    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        resultCode = requestCode;
    }
}
