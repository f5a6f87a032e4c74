// Stand-in for the cocos2d-x engine's GL view: a GLSurfaceView that remembers the last one made
// and the EGL sizes it was asked for.
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
    private static Cocos2dxGLSurfaceView instance;
    private int[] eglConfig;

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
        instance = this;
    }

    public static Cocos2dxGLSurfaceView getInstance() {
        return instance;
    }

    @Override
    public void setEGLConfigChooser(int redSize, int greenSize, int blueSize, int alphaSize, int depthSize,
            int stencilSize) {
        eglConfig = new int[] { redSize, greenSize, blueSize, alphaSize, depthSize, stencilSize };
        super.setEGLConfigChooser(redSize, greenSize, blueSize, alphaSize, depthSize, stencilSize);
    }

    public int[] getEGLConfig() {
        return eglConfig;
    }
}
