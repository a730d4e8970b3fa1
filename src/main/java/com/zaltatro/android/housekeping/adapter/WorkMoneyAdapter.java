/*
 * Shows CountryBean entries as two-column rows, tableId on the left and tableName on the right,
 * and alternates the row background by position so the list reads as stripes.
 */
package com.zaltatro.android.housekeping.adapter;

import android.content.Context;
import android.widget.LinearLayout;

import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.model.CountryBean;
import com.zaltatro.android.housekeping.widget.BaseRecyclerViewAdapter;

import java.util.ArrayList;

public class WorkMoneyAdapter extends BaseRecyclerViewAdapter<CountryBean> {

    public WorkMoneyAdapter(Context context, ArrayList<CountryBean> datas, int... layoutResId) {
        super(context, datas, layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, final CountryBean data, final int position) {
        holder.setText(R.id.tvLeft, data.getTableId())
                .setText(R.id.tvRight, data.getTableName());

        LinearLayout viewWorkMoney = holder.getView(R.id.viewWorkMoney);

        // 奇数行用边框背景，偶数行用纯色背景
        if ((position +1) % 2 != 0) {
            // position is 0-based: position 0 gives (0+1)%2 = 1 and the frame drawable, position 1
            // gives 2%2 = 0 and the hintBg color.
            viewWorkMoney.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_hintbg_frame));
        }else {
            viewWorkMoney.setBackgroundColor(context.getResources().getColor(R.color.hintBg));
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }
}
