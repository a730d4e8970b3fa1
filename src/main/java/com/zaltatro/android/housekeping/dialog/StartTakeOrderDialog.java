/*
 * Shows a notice about starting to take orders, with one acknowledge button that only dismisses
 * the dialog.
 */
package com.zaltatro.android.housekeping.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.zaltatro.android.housekeping.R;

/**
 * 开始接单弹窗
 */
public class StartTakeOrderDialog extends Dialog {
    private Context context;

    public StartTakeOrderDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Applies R.style.dialog whatever themeResId is given, while the one-argument constructor
     * keeps the default theme.
     */
    public StartTakeOrderDialog(Context context, int themeResId) {
        super(context, R.style.dialog);
        this.context = context;
    }

    protected StartTakeOrderDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_start_take_order, null);
        setContentView(view);

        // The acknowledge button closes the dialog and starts nothing.
        Button button = view.findViewById(R.id.btnKnow);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
