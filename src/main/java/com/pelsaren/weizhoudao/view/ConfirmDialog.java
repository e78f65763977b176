/*
 * Wraps one Dialog whose layout and views are built once in the constructor. The caller sets the
 * text and optional cancel and confirm callbacks, then shows the dialog. The buttons only call the
 * callbacks: they never dismiss the dialog, so a callback has to call closeDialog itself.
 */
package com.pelsaren.weizhoudao.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.pelsaren.weizhoudao.R;

/**
 * 确认对话框：一段提示文字，取消和确定两个按钮
 */
public class ConfirmDialog {

    public interface OnClickListener {
        void onClick();
    }

    private final Dialog dialog;
    private final TextView contentTxt;
    private OnClickListener onCancelClickListener;
    private OnClickListener onConfirmClickListener;

    public ConfirmDialog(Context context) {
        dialog = new Dialog(context, R.style.Mydialog1);
        dialog.setContentView(R.layout.dialog_confirm);
        contentTxt = dialog.findViewById(R.id.content_txt);
        // The callback fields are read at click time, so listeners set after construction still
        // take effect, and a button with no listener does nothing.
        dialog.findViewById(R.id.cancel_btn).setOnClickListener(v -> {
            if (onCancelClickListener != null) onCancelClickListener.onClick();
        });
        dialog.findViewById(R.id.confirm_btn).setOnClickListener(v -> {
            if (onConfirmClickListener != null) onConfirmClickListener.onClick();
        });
    }

    public void setContent(String content) {
        contentTxt.setText(content);
    }

    public void setOnCancelClickListener(OnClickListener listener) {
        onCancelClickListener = listener;
    }

    public void setOnConfirmClickListener(OnClickListener listener) {
        onConfirmClickListener = listener;
    }

    public void showDialog() {
        dialog.show();
    }

    public void closeDialog() {
        dialog.dismiss();
    }
}
