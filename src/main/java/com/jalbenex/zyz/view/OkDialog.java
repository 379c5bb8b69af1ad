/*
 * Shows a one-button dialog with the given text. Tapping OK notifies the optional listener with
 * true and then closes the dialog.
 */
package com.jalbenex.zyz.view;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalbenex.zyz.R;

public class OkDialog extends BaseDialog {
    private DialogClickListener mListener;

    public OkDialog(@NonNull Context context, String content) {
        super(context);
        setContentView(R.layout.dialog_duihua_shuoming);
        // Must follow setContentView, since initView looks up views inside that layout.
        initView(content);
    }

    public interface DialogLeftClickListener {
        void onClick(boolean isLeft);
    }

    public interface DialogClickListener {
        void onClick(boolean isLeft);
    }

    TextView messageView;
    TextView okView;

    private void initView(String content) {
        messageView = findViewById(R.id.txtDialogDetail);
        messageView.setText(content);
        okView = findViewById(R.id.txtOK);
        // Reads mListener at tap time, so a listener set after construction is still used.
        okView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClick(true);
            }
            dismiss();
        });
    }

    /**
     * Replaces any earlier listener; with null, OK only dismisses.
     */
    public void setOnOkClickListener(DialogClickListener l) {
        mListener = l;
    }
}
