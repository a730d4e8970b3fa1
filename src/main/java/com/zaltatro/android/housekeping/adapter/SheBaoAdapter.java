/*
 * Binds each row's name and amount from a CountryBean and picks its icon by the bean's table id.
 */
package com.zaltatro.android.housekeping.adapter;

import android.content.Context;

import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.model.CountryBean;
import com.zaltatro.android.housekeping.widget.BaseRecyclerViewAdapter;

import java.util.ArrayList;

public class SheBaoAdapter extends BaseRecyclerViewAdapter<CountryBean> {

    public SheBaoAdapter(Context context, ArrayList<CountryBean> datas, int... layoutResIds) {
        super(context, datas, layoutResIds);
    }

    @Override
    protected void convert(BaseViewHolder holder, CountryBean data, int position) {
        holder.setText(R.id.tvSheBaoName, data.getTableName())
                .setText(R.id.tvMoney, data.getTableMoney());
        // Ids "1" to "5" each pick their own drawable. Any other id, including one with
        // surrounding spaces, falls through to ic_da_bing.
        String type = data.getTableId();
        if (type.equals("1")) {
            holder.loadImage(R.id.ivSheBao, R.drawable.ic_yi_liao);
        } else if (type.equals("2")) {
            holder.loadImage(R.id.ivSheBao, R.drawable.ic_old_people);
        } else if (type.equals("3")) {
            holder.loadImage(R.id.ivSheBao, R.drawable.ic_shi_ye);
        } else if (type.equals("4")) {
            holder.loadImage(R.id.ivSheBao, R.drawable.ic_gong_shang);
        } else if (type.equals("5")) {
            holder.loadImage(R.id.ivSheBao, R.drawable.ic_sheng_yu);
        } else {
            holder.loadImage(R.id.ivSheBao, R.drawable.ic_da_bing);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A single view type serves every position.
        return 0;
    }
}
