/*
 * Binds each SheBaoListBean to a row: its type name, base, personal amount and company amount go
 * into four TextViews.
 */
package com.zaltatro.android.housekeping.activity;

import android.content.Context;

import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.model.SheBaoListBean;
import com.zaltatro.android.housekeping.widget.BaseRecyclerViewAdapter;

import java.util.ArrayList;

public class JiSuanSheBaoAdapter extends BaseRecyclerViewAdapter<SheBaoListBean> {

    public JiSuanSheBaoAdapter(Context mContext, ArrayList<SheBaoListBean> dataList, int... layoutIds) {
        super(mContext, dataList, layoutIds);
    }

    @Override
    protected void convert(BaseViewHolder holder, SheBaoListBean item, int position) {
        holder.setText(R.id.tvName,item.getPercentBaoxianTypeName())
                .setText(R.id.tvJiShu,item.getJishu())
                .setText(R.id.tvPeople,item.getGerenMoney())
                .setText(R.id.tvCompany,item.getUnitMoney());
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }
}
