/*
 * Binds each DaTingListBean of the order list to a row: title, city, time, a distance label and a
 * type name. The row also gets either a text description or a voice-note length, an insurance icon
 * and a coloured background picture. Every branch sets both states of the views it touches, so a
 * recycled row never keeps visibility or a background from an earlier item.
 */
package com.zaltatro.android.housekeping.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.model.DaTingListBean;
import com.zaltatro.android.housekeping.widget.BaseRecyclerViewAdapter;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

/**
 * 接单列表
 */
public class JieDanListAdapter extends BaseRecyclerViewAdapter<DaTingListBean> {

    public JieDanListAdapter(Context mContext, ArrayList<DaTingListBean> datas, int... layoutIds) {
        super(mContext, datas, layoutIds);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final DaTingListBean data, final int position) {

        // The distance is rounded half-up to two places, starting from the double's exact binary
        // value. For example, 3.4567 becomes "3.46 km" and 2 becomes "2.00 km".
        double dis= data.getDis();

        //距离保留两位小数
        BigDecimal bg = new BigDecimal(dis).setScale(2, RoundingMode.HALF_UP);

        holder.setText(R.id.tvOrderTitle, data.getOrderTitle())
                .setText(R.id.tvAddress, data.getCityName())
                .setText(R.id.tvTime, data.getOrderAddTime())
                .setText(R.id.tvJuLi,bg+" km")
                .setText(R.id.tvBigTypeName, data.getTypeMeiName());

        //控制说明 语音切换
        TextView tvJianJie=holder.getView(R.id.tvJianJie);
        LinearLayout viewYuYin=holder.getView(R.id.viewYuYin);
        // A non-empty description shows the text and hides the voice block. A null or empty
        // description shows the voice block with its duration instead.
        if(!TextUtils.isEmpty(data.getOrderDetails())){
            tvJianJie.setVisibility(View.VISIBLE);
            viewYuYin.setVisibility(View.GONE);
            holder.setText(R.id.tvJianJie,data.getOrderDetails());
        }else {
            tvJianJie.setVisibility(View.GONE);
            viewYuYin.setVisibility(View.VISIBLE);
            holder.setText(R.id.tvYuYinTime,data.getOrderYuYinHowLong());
        }

        ImageView ivBao=holder.getView(R.id.ivIsBao);
        // Only the exact string "1" shows the insurance icon; any other value hides it.
        if(data.getIfBaoxian().equals("1")){
            ivBao.setVisibility(View.VISIBLE);
        }else {
            ivBao.setVisibility(View.GONE);
        }

        // Colour codes 1 to 5 pick blue, green, orange, purple and red. Any other value, including
        // 0 or a negative number, falls through to yellow.
        int color=data.getColor();

        if(color==1)
        {
            holder.setBgDrawable(R.id.ivColorPic,R.drawable.ic_bg_blue);
        }else if(color==2)
        {
            holder.setBgDrawable(R.id.ivColorPic,R.drawable.ic_bg_green);
        }else if(color==3)
        {
            holder.setBgDrawable(R.id.ivColorPic,R.drawable.ic_bg_orange);
        }
        else if(color==4)
        {
            holder.setBgDrawable(R.id.ivColorPic,R.drawable.ic_bg_purple);
        }
        else if(color==5)
        {
            holder.setBgDrawable(R.id.ivColorPic,R.drawable.ic_bg_red);
        }
        else {
            holder.setBgDrawable(R.id.ivColorPic,R.drawable.ic_bg_yellow);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }
}
