package com.zaltatro.android.housekeping.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.eventBus.SheBaoSubmitEventBus;

import org.greenrobot.eventbus.EventBus;

/**
 * Tells the user that the social-insurance application was sent. Its button is the only way out:
 * it closes the dialog and posts SheBaoSubmitEventBus, on which the application form and the rules
 * page behind it close.
 */
public class SheBaoSubmitDialog extends Dialog {

    public SheBaoSubmitDialog(Context context) {
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_she_bao_submit);
        setCancelable(false);
        findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                EventBus.getDefault().post(new SheBaoSubmitEventBus());
            }
        });
    }
}
