/*
 * Binds each worker row's photo, name, level, skill and money text from a GongRenInfoBean. A tap
 * on the row's choose button sends that worker's id to the registered chooseShiFuClick listener.
 */
package com.zaltatro.android.housekeping.adapter;

import android.content.Context;
import android.view.View;

import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.model.GongRenInfoBean;
import com.zaltatro.android.housekeping.widget.BaseRecyclerViewAdapter;

import java.util.ArrayList;

/**
 * 选择工人列表适配器
 */
public class ShiFuListAdapter extends BaseRecyclerViewAdapter<GongRenInfoBean> {
    /**
     * Set through setChooseShiFuClick. While it is null, choose taps are ignored.
     */
    public chooseShiFuClick chooseShiFuClick;

    public ShiFuListAdapter(Context context, ArrayList<GongRenInfoBean> datas, int... layoutResIds) {
        super(context, datas, layoutResIds);
    }

    @Override
    protected void convert(BaseViewHolder holder, final GongRenInfoBean data, int position) {
        holder.loadImage(R.id.ivHead, data.getUserHeadPic());
        holder.setText(R.id.tvWorkName, data.getUserName())
                .setText(R.id.tvLevel, data.getUserLevelName())
                .setText(R.id.tvSkill, data.getTypeName())
                .setText(R.id.tvYuGuMoney, data.getWorkerMoney());
        // User type 1 gets the primary-colour level badge. Every other type, including 0, gets
        // blue.
        if (data.getUserType() == 1) {
            holder.setBgColor(R.id.tvLevel, R.color.colorPrimary);
        } else {
            holder.setBgColor(R.id.tvLevel, R.color.blue);
        }
        // The listener captures this binding's bean, so the id sent belongs to the worker shown
        // when the row was last bound.
        holder.setOnClickListener(R.id.tvChooseWorker, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (chooseShiFuClick != null) {
                    chooseShiFuClick.chooseShiFuClick(data.getWoekerId());
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public interface chooseShiFuClick {
        void chooseShiFuClick(String workerId);
    }

    public void setChooseShiFuClick(chooseShiFuClick chooseShiFuClick) {
        this.chooseShiFuClick = chooseShiFuClick;
    }
}
