/*
 * A list adapter over CountryBean rows whose convert binds nothing, so each row shows its layout
 * exactly as inflated; every row reports view type 0 and no clicks are handled.
 */
package com.zaltatro.android.housekeping.adapter;

import android.content.Context;

import com.zaltatro.android.housekeping.model.CountryBean;
import com.zaltatro.android.housekeping.widget.BaseRecyclerViewAdapter;

import java.util.ArrayList;

public class BaoXianAdapter extends BaseRecyclerViewAdapter<CountryBean> {
    public BaoXianAdapter(Context context, ArrayList<CountryBean> datas, int... layoutResIds) {
        super(context, datas, layoutResIds);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final CountryBean data, final int position) {

    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }
}
