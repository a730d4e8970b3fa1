/*
 * Binds each FaXianListBean into a row: a thumbnail loaded from zxSmallPic, the title, the type
 * name, the reader count and the time. No click handling is set here, and every row reports view
 * type 0.
 */
package com.zaltatro.android.housekeping.adapter;

import android.content.Context;

import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.activity.FaXianListBean;
import com.zaltatro.android.housekeping.widget.BaseRecyclerViewAdapter;

import java.util.ArrayList;

public class FaXianAdapter extends BaseRecyclerViewAdapter<FaXianListBean> {
    public FaXianAdapter(Context context, ArrayList<FaXianListBean> datas, int... layoutResIds) {
        super(context, datas, layoutResIds);
    }

    @Override
    protected void convert(BaseViewHolder holder, FaXianListBean data, int position) {
        holder.loadImage(R.id.ivPic, data.getZxSmallPic());
        holder.setText(R.id.tvTitle, data.getZxNewtitle())
                .setText(R.id.tvType, data.getZxtName())
                .setText(R.id.tvReadNum, String.valueOf(data.getZxReaders() + "人阅读"))
                .setText(R.id.tvTime, data.getZxAddtime());
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }
}
