/*
 * Binds nearby-user rows: head picture, name, level, star rating and skills. The bean's user type
 * picks between two bars in the same row. Type 1 shows the primary-coloured bar with the user
 * name, and any other type shows the blue bar with the company name. The RatingBar inside the
 * visible bar receives the rating.
 */
package com.zaltatro.android.housekeping.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.model.UserInfo;
import com.zaltatro.android.housekeping.widget.BaseRecyclerViewAdapter;

import java.util.ArrayList;

/**
 * 附近人
 */
public class NearbyAdapter extends BaseRecyclerViewAdapter<UserInfo> {

    public NearbyAdapter(Context mContext, ArrayList<UserInfo> datas, int... layoutIds) {
        super(mContext, datas, layoutIds);
    }

    /**
     * This field is reassigned on every bind to the rating bar of the branch just taken. It holds
     * the right view only between that assignment and the setRating call below.
     */
    RatingBar ratingBar;

    @Override
    protected void convert(BaseViewHolder holder, final UserInfo data, final int position) {

        holder.loadImage(R.id.ivHead, data.getUserHeadPic());

        LinearLayout viewPrimaryBar=holder.getView(R.id.viewPrimaryBar);
        LinearLayout viewBlueBar=holder.getView(R.id.viewBlueBar);

        //按用户类型切换样式
        if(data.getUserType()==1)
        {
            viewPrimaryBar.setVisibility(View.VISIBLE);
            viewBlueBar.setVisibility(View.GONE);

            holder.setText(R.id.tvName,data.getUserName());
            holder.setBgColor(R.id.tvLevel,R.color.colorPrimary);

            //获取RatingBar
            ratingBar=holder.getView(R.id.rbStarsPrimary);
            holder.setTextColor(R.id.tvScorePrimary,R.color.colorPrimary);
        }else {
            viewPrimaryBar.setVisibility(View.GONE);
            viewBlueBar.setVisibility(View.VISIBLE);

            holder.setText(R.id.tvName,data.getCompanyName());
            holder.setBgColor(R.id.tvLevel,R.color.blue);

            //获取RatingBar
            ratingBar=holder.getView(R.id.rbStarsBlue);
            holder.setTextColor(R.id.tvScorePrimary,R.color.blue);
        }

        holder.setText(R.id.tvLevel,data.getLevel());

        // Both branches of the user-type check assign ratingBar, so setRating always reaches the
        // bar that is visible for this row.
        ratingBar.setRating(Float.valueOf(data.getJdlevel()));

        holder.setText(R.id.tvSkill,data.getService());
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    //客户类型
    private int type;

    public void setType(int type){
        this.type=type;
    }
}
