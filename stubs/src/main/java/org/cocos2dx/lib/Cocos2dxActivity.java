// Stand-in for the Cocos2d-x engine's activity: no renderer and no GL thread, only what the game's
// activities use.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

public abstract class Cocos2dxActivity extends Activity {

    protected FrameLayout mFrameLayout;

    private boolean mEnableVirtualButton = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.loadLibrary("game");

        mFrameLayout = new FrameLayout(this);
        if (!mEnableVirtualButton) {
            mFrameLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        setContentView(mFrameLayout);
    }

    public void setEnableVirtualButton(boolean value) {
        mEnableVirtualButton = value;
    }

    /** Runs the task at once on the calling thread: there is no GL thread here. */
    public void runOnGLThread(Runnable runnable) {
        runnable.run();
    }
}
