/*
 * Stand-in for the Cocos engine's bridge into the game's JavaScript. There is no script runtime
 * here: it logs the script it was given, so a run shows what reached the game.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String value) {
        Log.i("Cocos2dxJavascriptJavaBridge", value);
    }
}
