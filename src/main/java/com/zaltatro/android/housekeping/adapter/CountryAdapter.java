/*
 * Binds each CountryBean's tableName into the row's tvCountryName text. No clicks are handled
 * here, and every row reports view type 0, so all rows share one view type.
 */
package com.zaltatro.android.housekeping.adapter;

import android.content.Context;

import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.model.CountryBean;
import com.zaltatro.android.housekeping.widget.BaseRecyclerViewAdapter;

import java.util.ArrayList;

public class CountryAdapter extends BaseRecyclerViewAdapter<CountryBean> {

    public CountryAdapter(Context context, ArrayList<CountryBean> datas, int... layoutResIds) {
        super(context, datas, layoutResIds);
    }

    @Override
    protected void convert(BaseViewHolder holder, final CountryBean data, final int position) {

        holder.setText(R.id.tvCountryName, data.getTableName());
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }
}
