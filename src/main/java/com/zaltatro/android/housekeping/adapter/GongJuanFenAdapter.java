/*
 * Renders a single-choice list of CountryBean options, each showing a name and an amount, with the
 * chosen row drawn in the primary colour and the rest in neutral colours. Selection lives in each
 * bean's isCheck flag. A tap on a row's viewGongJuanFen area clears the flag on every item in
 * datas and sets it on the tapped bean. It then reports that bean to the registered listener and
 * rebinds the whole list.
 */
package com.zaltatro.android.housekeping.adapter;

import android.content.Context;
import android.view.View;

import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.model.CountryBean;
import com.zaltatro.android.housekeping.widget.BaseRecyclerViewAdapter;

import java.util.ArrayList;

public class GongJuanFenAdapter extends BaseRecyclerViewAdapter<CountryBean> {

    public itemClickListener itemClickListener;

    public GongJuanFenAdapter(Context mContext, ArrayList<CountryBean> datas, int... layoutIds) {
        super(mContext, datas, layoutIds);
    }

    @Override
    protected void convert(BaseViewHolder holder, final CountryBean data, final int position) {
        boolean isCheckGongJuanFen=data.isCheck;
        holder.setText(R.id.tvNums,data.getTableName())
                .setText(R.id.tvMoney,data.getTableMoney());
        holder.setBgDrawable(R.id.viewGongJuanFen,isCheckGongJuanFen? R.drawable.shape_buy_gongjuan_s: R.drawable.shape_buy_gongjuan_n);
        holder.setBgColor(R.id.line,isCheckGongJuanFen? R.color.colorPrimary:R.color.hintText);

        holder.setTextColor(R.id.tvNums,isCheckGongJuanFen? R.color.colorPrimary: R.color.colorFirstTextBlack);
        // The condition is inverted here, but the outcome matches the line above: checked rows get
        // colorPrimary and other rows get colorFirstTextBlack.
        holder.setTextColor(R.id.tvMoney,!isCheckGongJuanFen? R.color.colorFirstTextBlack: R.color.colorPrimary);

        holder.setOnClickListener(R.id.viewGongJuanFen, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (CountryBean listNum: datas) {
                    listNum.isCheck = false;
                }
                data.isCheck=true;

                // No listener is required; without one the tap still moves the selection and
                // refreshes the list.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(data);
                }
                notifyDataSetChanged();
            }
        });
    }


    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public void setOnItemClick(itemClickListener itemClickListener){
        this.itemClickListener=itemClickListener;
    }

    public interface itemClickListener {
        void onItemClick(CountryBean listAll);
    }
}
