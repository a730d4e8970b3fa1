/*
 * Shows category names as a single-choice list. Each BigTypeBean's isChecked flag sets the name's
 * text and background colours. Tapping a name clears the flag on every item, sets it on the tapped
 * one, redraws the whole list and then tells the optional item listener. Because the selection
 * lives in the beans, it survives redraws and view recycling.
 */
package com.zaltatro.android.housekeping.adapter;

import android.content.Context;
import android.view.View;

import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.model.BigTypeBean;
import com.zaltatro.android.housekeping.widget.BaseRecyclerViewAdapter;

import java.util.ArrayList;

public class BigTypeAdapter extends BaseRecyclerViewAdapter<BigTypeBean> {

    public onItemClickListener onItemClickListener;

    public BigTypeAdapter(Context context, ArrayList<BigTypeBean> datas, int... layoutResIds) {
        super(context, datas, layoutResIds);
    }

    @Override
    protected void convert(BaseViewHolder holder, final BigTypeBean typeBean, final int position) {
        // Read once per bind and used for both colours. For example, a checked item gets
        // colorPrimary text on windowBg, and an unchecked one gets colorFirstTextBlack on white.
        final boolean isCheck = typeBean.isChecked;
        holder.setText(R.id.tvBigTypeName, typeBean.getTypeName());
        holder.setTextColor(R.id.tvBigTypeName, isCheck ? R.color.colorPrimary : R.color.colorFirstTextBlack);
        holder.setBgColor(R.id.tvBigTypeName, isCheck ? R.color.windowBg : R.color.white);
        holder.setOnClickListener(R.id.tvBigTypeName, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing every flag before setting the tapped one leaves at most one item
                // checked after each tap.
                for (BigTypeBean beean : datas) {
                    beean.isChecked = false;
                }
                typeBean.isChecked = true;
                notifyDataSetChanged();
                // The listener fires after the beans already hold the new selection; position is
                // the value captured when this row was bound.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(typeBean, position);
                }
            }
        });
    }


    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public void setOnItemClickListen(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface onItemClickListener {
        void onItemClick(BigTypeBean typeBean, int position);
    }
}
