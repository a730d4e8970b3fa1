/*
 * Shows a fixed-size popup with three choices: open the purchase screen, open the referral screen,
 * or just close. Each button handler starts its screen, if it has one, from the stored context and
 * then dismisses the dialog, so the dialog never stays open after a choice.
 */
package com.zaltatro.android.housekeping.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.zaltatro.android.dclib.utils.DensityUtils;
import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.activity.BuyGongJuanGongFenActivity;
import com.zaltatro.android.housekeping.activity.MyRecommendActivity;

/**
 * 购买工券弹窗
 */
public class BuyWorkTicketDialog extends Dialog {
    /**
     * Kept from the constructor because onCreate inflates the layout with it and the click
     * handlers start activities through it.
     */
    private Context context;

    public BuyWorkTicketDialog(Context context) {
        super(context);
        this.context = context;
    }

    public BuyWorkTicketDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected BuyWorkTicketDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_buy_work_ticket, null);
        setContentView(view);

        // The size is applied after setContentView, which makes the window 300 dp wide and 420 dp
        // tall; dp2px converts with the device density.
        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.height = DensityUtils.dp2px(context, 420);
        lp.width = DensityUtils.dp2px(context, 300);
        win.setAttributes(lp);

        Button btnBuy = view.findViewById(R.id.btnBuy);
        Button btnGet = view.findViewById(R.id.btnGet);
        Button btnThink = view.findViewById(R.id.btnThink);

        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), BuyGongJuanGongFenActivity.class);
                // Passes type "3" as a string extra to the purchase screen.
                intent.putExtra("type", "3");
                context.startActivity(intent);
                dismiss();
            }
        });
        btnGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), MyRecommendActivity.class);
                context.startActivity(intent);
                dismiss();
            }
        });
        // Only closes the dialog and starts nothing.
        btnThink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
