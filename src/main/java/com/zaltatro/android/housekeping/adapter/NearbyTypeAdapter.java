/*
 * Shows a single-choice list of BigTypeBean type names, where the checked entry is coloured
 * according to the customer type set through setType. Choice state lives in each bean's isChecked
 * flag. A tap clears the flag on every item, checks the tapped bean and rebinds the list. It then
 * passes the bean and its bound position to the listener.
 */
package com.zaltatro.android.housekeping.adapter;

import android.content.Context;
import android.view.View;

import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.model.BigTypeBean;
import com.zaltatro.android.housekeping.widget.BaseRecyclerViewAdapter;

import java.util.ArrayList;

public class NearbyTypeAdapter extends BaseRecyclerViewAdapter<BigTypeBean> {

    /**
     * This field uses the listener interface from BigTypeAdapter, so callers register through
     * setOnItemClickListen with that type.
     */
    public BigTypeAdapter.onItemClickListener onItemClickListener;

    public NearbyTypeAdapter(Context mContext, ArrayList<BigTypeBean> datas, int... layoutIds) {
        super(mContext, datas, layoutIds);
    }

    @Override
    protected void convert(BaseViewHolder holder, final BigTypeBean data, final int position) {
        // Type 1 colours the checked name with colorPrimary. Any other type, including the default
        // 0 before setType is called, uses blue. Unchecked names are always colorFirstTextBlack.
        int normalColor = R.color.colorFirstTextBlack;
        boolean isCheck = data.isChecked;
        holder.setText(R.id.tvBigTypeName, data.getTypeName());

        //客户类型控制选中色值
        if (type == 1) {
            holder.setTextColor(R.id.tvBigTypeName, isCheck ? R.color.colorPrimary : normalColor);
        } else {
            holder.setTextColor(R.id.tvBigTypeName, isCheck ? R.color.blue : normalColor);
        }


        holder.setOnClickListener(R.id.tvBigTypeName, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //遍历列表的状态重置为false
                for (BigTypeBean liBigTypeBean : datas) {
                    liBigTypeBean.isChecked = false;
                }
                //设置点击的状态为选中
                data.isChecked = true;

                //通知改变
                notifyDataSetChanged();

                // The listener runs after the list has been refreshed. It receives the position
                // that was captured when this row was bound.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(data, position);
                }
            }
        });
    }


    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public void setOnItemClickListen(BigTypeAdapter.onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private int type;

    public void setType(int type) {
        this.type = type;
    }

    public interface onItemClickListener {
        void onItemClick(BigTypeBean bigTypeBean, int mPosition);
    }
}
