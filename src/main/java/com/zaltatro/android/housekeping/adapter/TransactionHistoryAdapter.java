/*
 * Binds each CountryBean to one transaction row: tableName goes to the title view, tableId to the
 * time view and tableMoney to the amount view, with one view type for all rows.
 */
package com.zaltatro.android.housekeping.adapter;

import android.content.Context;

import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.model.CountryBean;
import com.zaltatro.android.housekeping.widget.BaseRecyclerViewAdapter;

import java.util.ArrayList;

public class TransactionHistoryAdapter extends BaseRecyclerViewAdapter<CountryBean> {

    public TransactionHistoryAdapter(Context context, ArrayList<CountryBean> datas, int... layoutResId) {
        super(context, datas, layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, final CountryBean data, final int position) {
        // setText returns the holder, so the three views are set in one chained pass on every
        // bind.
        holder.setText(R.id.tvTransactionTitle, data.getTableName())
                .setText(R.id.tvTime, data.getTableId())
                .setText(R.id.tvMoney, data.getTableMoney());
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }
}
