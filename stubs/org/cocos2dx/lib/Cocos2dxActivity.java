/*
 * Stand-in for the Cocos game engine's activity. The engine's GL view and script runtime are not
 * here; this is a plain Activity, so the app's own code can run.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
    /** The engine runs this on its GL thread; the stand-in has none and runs it on the UI thread. */
    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
