/*
 * Forwards debug messages to android.util.Log.d with the tag left unchanged.
 */
package org.cocos2dx.javascript.utils;

import android.util.Log;

public class LogFactory {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
