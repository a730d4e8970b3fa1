/*
 * Fills each row of a bank card list with the card's bank name, card type and number, and sends
 * taps on the row's unbind control to a listener. The listener is registered through
 * setUnBindBankClick and gets the row's own bean, then decides what unbinding means. The adapter
 * never changes the list itself.
 */
package com.zaltatro.android.housekeping.adapter;

import android.content.Context;
import android.view.View;

import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.model.BindBankBean;
import com.zaltatro.android.housekeping.widget.BaseRecyclerViewAdapter;

import java.util.ArrayList;

public class BankAdapter extends BaseRecyclerViewAdapter<BindBankBean> {
    /**
     * Stays null until setUnBindBankClick is called; until then, unbind taps do nothing.
     */
    public unBindBankClick unBindBankClick;

    public BankAdapter(Context context, ArrayList<BindBankBean> datas, int... layoutResIds) {
        super(context, datas, layoutResIds);
    }

    @Override
    protected void convert(BaseViewHolder holder, final BindBankBean data, int position) {
        holder.setText(R.id.tvBankName, data.getBankName())
                .setText(R.id.tvBankType, data.getBankCardType())
                .setText(R.id.tvBankNum, data.getBankNum());

        // The listener captures this bind's final bean, so a tap reports the item that was bound
        // when the row was drawn.
        holder.setOnClickListener(R.id.tvUnBind, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (unBindBankClick != null) {
                    unBindBankClick.onUnBindBankClick(data);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports view type 0, so all rows share one view type.
        return 0;
    }

    public void setUnBindBankClick(unBindBankClick unBindBankClick) {
        this.unBindBankClick = unBindBankClick;
    }

    public interface unBindBankClick {
        void onUnBindBankClick(BindBankBean bindBankBean);
    }
}
