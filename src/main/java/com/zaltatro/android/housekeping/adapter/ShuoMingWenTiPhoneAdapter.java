/*
 * Binds text rows from CountryBean items, laid out one of two ways by the type string set through
 * setType.
 */
package com.zaltatro.android.housekeping.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.model.CountryBean;
import com.zaltatro.android.housekeping.widget.BaseRecyclerViewAdapter;

import java.util.ArrayList;

public class ShuoMingWenTiPhoneAdapter extends BaseRecyclerViewAdapter<CountryBean> {
    /**
     * Must be set before the list binds, because convert calls equals on it for every row.
     */
    private String type;

    public ShuoMingWenTiPhoneAdapter(Context context, ArrayList<CountryBean> datas, int... layoutResIds) {
        super(context, datas, layoutResIds);
    }

    @Override
    protected void convert(BaseViewHolder holder, CountryBean data, int position) {
        ImageView ivRight = holder.getView(R.id.ivRight);
        ImageView ivPhone = holder.getView(R.id.ivPhone);
        // Type "3" rows become phone entries: arrow hidden, phone icon shown, the name followed by
        // a full-width colon, and the table id written as the phone text. Other types set only the
        // name.
        if (type.equals("3")) {
            ivRight.setVisibility(View.GONE);
            ivPhone.setVisibility(View.VISIBLE);
            holder.setText(R.id.tvName, String.valueOf(data.getTableName() + "："));
            holder.setText(R.id.tvPhone, data.getTableId());
        } else {
            holder.setText(R.id.tvName, data.getTableName());
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public void setType(String type) {
        this.type = type;
    }
}
