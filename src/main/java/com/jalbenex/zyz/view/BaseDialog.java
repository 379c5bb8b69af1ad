/*
 * A plain Dialog subclass whose constructor only passes the context on to Dialog.
 */
package com.jalbenex.zyz.view;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

public class BaseDialog extends Dialog {
    public BaseDialog(@NonNull Context context) {
        super(context);
    }
}
