package com.jalbenex.zyz.api;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import org.cocos2dx.javascript.MyApplication;

public class CommonUtil {
    /**
     * Read and written only on the main thread, inside the posted block.
     */
    private static Toast toast;

    /**
     * Shows msg on the main thread from any thread; a new toast replaces the one still showing.
     */
    public static void showSingleToast(String msg) {
        // Toasts must be made on the main thread; posting lets onError on an io thread call this.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(MyApplication.getInstance(), msg, Toast.LENGTH_SHORT);
            toast.show();
        });
    }
}
