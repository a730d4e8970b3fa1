/*
 * Shows a message with a confirm button and a close icon, with the text supplied by the caller.
 * setHintText and setButtonText must be called before the dialog is first shown, because onCreate
 * copies their values into the views once. The close icon dismisses the dialog. The confirm button
 * only forwards to the registered btnSureOnclickListener and leaves closing to it.
 */
package com.zaltatro.android.housekeping.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.android.housekeping.R;

public class SignOutDialog extends Dialog {
    /**
     * Optional callback for the confirm button; when it is null, tapping the button does nothing.
     */
    public btnSureOnclickListener btnSureOnclickListener;
    private Context context;
    private TextView tvHintText;
    private ImageView ivClose;
    private Button btnSure;
    private String type;
    private String hintText;
    private String btnText;

    public SignOutDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Applies R.style.dialog whatever themeResId is given.
     */
    public SignOutDialog(Context context, int themeResId) {
        super(context, R.style.dialog);
        this.context = context;
    }

    protected SignOutDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_sign_out, null);
        setContentView(view);
        tvHintText = view.findViewById(R.id.tvHintText);
        btnSure = view.findViewById(R.id.btnSure);
        ivClose = view.findViewById(R.id.ivClose);


        // The texts are read once here, so later setter calls do not change views that were
        // already created.
        tvHintText.setText(hintText);
        btnSure.setText(btnText);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is not dismissed here, so the listener must call dismiss if
                // confirming should close it.
                if (btnSureOnclickListener != null) {
                    btnSureOnclickListener.sureOnclickListener();
                }
            }
        });
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    public void setButtonText(String btnText) {
        this.btnText = btnText;
    }


    public void setBtnSureOnclickListener(SignOutDialog.btnSureOnclickListener btnSureOnclickListener) {
        this.btnSureOnclickListener = btnSureOnclickListener;
    }

    /**
     * Single-method callback for the confirm button; it can be given as a lambda or an anonymous
     * class.
     */
    public interface btnSureOnclickListener {
        void sureOnclickListener();
    }
}
