// Stand-in for the analytics layer: it keeps the events it is given and sends none.
package org.cocos2dx.googlesdk.analyze;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class GLAnalyze {
    private static GLAnalyze sInstance;
    public List<String> events = new ArrayList<>();

    public static GLAnalyze getInstance() {
        if (sInstance == null) {
            sInstance = new GLAnalyze();
        }
        return sInstance;
    }

    public void initAnalyze(Activity act) {
    }

    public void logEvent(String event, String name, String value) {
        events.add(event + " " + name + " " + value);
    }
}
