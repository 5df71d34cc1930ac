package com.cylarel.differences;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity on top of the engine. run() hands work to the UI side.
 */
public abstract class FirebaseActivity extends Cocos2dxActivity {

    public abstract void run(Runnable runnable);
}
