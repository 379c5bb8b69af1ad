package org.cocos2dx.javascript.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public class StatusBarUtil {
    /**
     * Dark status bar icons for a light page when dark is true, light icons otherwise; API 23+.
     */
    public static void changeStatusIconColor(Activity activity, boolean dark) {
        // The light-status-bar flag needs API 23; older devices keep their icons as they are.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            // Starts from the current flags so only the status-bar bit changes.
            int flags = decor.getSystemUiVisibility();
            if (dark) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }
}
