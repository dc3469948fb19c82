// Stand-in for the cocos2d-x GL view: it keeps its renderer and edit text; no GL thread is started.
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
    public Cocos2dxRenderer renderer;
    public Cocos2dxEditText editText;

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
    }

    public void setCocos2dxRenderer(Cocos2dxRenderer renderer) {
        // Only stored here; cocos2d-x also passes it to setRenderer.
        this.renderer = renderer;
    }

    public void setCocos2dxEditText(Cocos2dxEditText editText) {
        this.editText = editText;
    }
}
