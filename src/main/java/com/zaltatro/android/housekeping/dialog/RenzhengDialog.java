/*
 * Shows a skill certification prompt whose one button closes the dialog and opens SkillSetActivity
 * with type "skillSet".
 */
package com.zaltatro.android.housekeping.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.activity.SkillSetActivity;

/**
 * 技能认证弹窗
 */
public class RenzhengDialog extends Dialog {
    private Context context;

    public RenzhengDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Applies R.style.dialog whatever themeResId is given.
     */
    public RenzhengDialog(Context context, int themeResId) {
        super(context, R.style.dialog);
        this.context = context;
    }

    protected RenzhengDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_jineng_renzheng, null);
        setContentView(view);

        // This is the only control in the dialog that gets a listener.
        Button btnRenzheng = view.findViewById(R.id.btnQianDan);

        btnRenzheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before starting the activity; the stored context, not the dialog,
                // launches SkillSetActivity.
                dismiss();
                Intent intent = new Intent(context, SkillSetActivity.class);
                intent.putExtra("type","skillSet");
                context.startActivity(intent);
            }
        });
    }
}
