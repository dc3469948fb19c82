// Stand-in for the cocos2d-x engine's activity: it hands creation to initByCustom and makes the GL view.
package org.cocos2dx.lib;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class Cocos2dxActivity extends AppCompatActivity {
    protected int contextModel;
    protected Cocos2dxGLSurfaceView mGLSurfaceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (contextModel == 1) {
            initByCustom();
        }
    }

    public void initByCustom() {
    }

    public Cocos2dxGLSurfaceView onCreateView() {
        return new Cocos2dxGLSurfaceView(this);
    }

    protected boolean isAndroidEmulator() {
        return Build.FINGERPRINT.startsWith("generic") || Build.PRODUCT.contains("sdk");
    }
}
