/*
 * Binds each GongJuanGongFenJiFenBean into a row showing its orderTittle, fenCount and time, and
 * logs those three values under the tag "gongquanjifen". No clicks are handled and all rows report
 * view type 0.
 */
package com.zaltatro.android.housekeping.adapter;

import android.content.Context;
import android.util.Log;

import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.model.GongJuanGongFenJiFenBean;
import com.zaltatro.android.housekeping.widget.BaseRecyclerViewAdapter;

import java.util.ArrayList;

public class GongJuanAdapter extends BaseRecyclerViewAdapter<GongJuanGongFenJiFenBean> {
    public GongJuanAdapter(Context context, ArrayList<GongJuanGongFenJiFenBean> datas, int... layoutResIds) {
        super(context, datas, layoutResIds);
    }

    @Override
    protected void convert(BaseViewHolder holder, GongJuanGongFenJiFenBean data, int position) {
        holder.setText(R.id.tvTitle, data.getOrderTittle())
                .setText(R.id.tvNums, data.getFenCount())
                .setText(R.id.tvTime, data.getTime());
        // Logs at error level on every bind, including each rebind when rows scroll back into
        // view, with the three values separated by "***".
        Log.e("gongquanjifen", data.getOrderTittle() + "***" + data.getFenCount() + "***" + data.getTime());
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }
}
