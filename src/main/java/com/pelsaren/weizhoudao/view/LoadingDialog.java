/*
 * Wraps a non-cancelable dialog, so the back key cannot hide it while a request is out. show and
 * dismiss first check isShowing, so a repeated call does nothing.
 */
package com.pelsaren.weizhoudao.view;

import android.app.Dialog;
import android.content.Context;

import com.pelsaren.weizhoudao.R;

/**
 * 请求网络时显示的加载中对话框
 */
public class LoadingDialog {

    private final Dialog dialog;

    public LoadingDialog(Context context) {
        dialog = new Dialog(context, R.style.Mydialog1);
        dialog.setContentView(R.layout.dialog_loading);
        dialog.setCancelable(false);
    }

    public void showDialog() {
        if (!dialog.isShowing()) dialog.show();
    }

    public void dismissDialog() {
        if (dialog.isShowing()) dialog.dismiss();
    }
}
