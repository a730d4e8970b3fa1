/*
 * Shows review rows: reviewer avatar and name, a star rating, a score, a time, the review text and
 * a grid of review pictures. The type field picks the style; it is 0 until setType is called. Type
 * 1 shows the primary-coloured bar filled from orderPjXnum on a primary grade background. Any
 * other value shows the blue bar filled from xingji on a blue background. Tapping a picture opens
 * LookBigPicActivity with that review's full picture list and the tapped index.
 */
package com.zaltatro.android.housekeping.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.bumptech.glide.Glide;
import com.zaltatro.android.dclib.utils.L;
import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.activity.LookBigPicActivity;
import com.zaltatro.android.housekeping.model.CommentBean;
import com.zaltatro.android.housekeping.widget.BaseRecyclerViewAdapter;
import com.zaltatro.android.housekeping.widget.MyGridView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class CommentAdapter extends BaseRecyclerViewAdapter<CommentBean> {

    private int type;
    public CommentAdapter(Context context, ArrayList<CommentBean> datas, int... layoutResIds) {
        super(context, datas, layoutResIds);
    }

    @Override
    protected void convert(BaseViewHolder holder, final CommentBean data, int position) {
        CircleImageView ivHead = holder.getView(R.id.ivHead);
        // Glide loads the avatar URL or path asynchronously into the circular image view.
        Glide.with(context).load(data.getUserHeadPic()).into(ivHead);
        holder.setText(R.id.tvName, data.getUserName());
        RatingBar rbBarBlue = holder.getView(R.id.rbBarBlue);
        RatingBar rbBarPrimary = holder.getView(R.id.rbBarPrimary);
        LinearLayout viewGrade = holder.getView(R.id.viewGrade);
        MyGridView  myGridView = holder.getView(R.id.myGridView);

        if (type ==1){
            rbBarBlue.setVisibility(View.GONE);
            rbBarPrimary.setVisibility(View.VISIBLE);
            rbBarPrimary.setRating(Float.valueOf(data.getOrderPjXnum()));
            viewGrade.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ic_grade_primary));
        }
        else {
            rbBarBlue.setVisibility(View.VISIBLE);
            rbBarPrimary.setVisibility(View.GONE);
            // A null or empty xingji logs and shows no stars.
            if (data.getXingji() != null && !data.getXingji().equals("")){
                rbBarBlue.setRating(Float.valueOf(data.getXingji()));
            }else {
                rbBarBlue.setRating(0);
                L.e("sssss::"+data.getXingji());
            }
            viewGrade.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ic_grade_blue));
        }
        // The grade text always shows orderPjXnum, even in the blue style, where the stars come
        // from xingji.
        holder.setText(R.id.tvGrade, String.valueOf(data.getOrderPjXnum()));
        holder.setText(R.id.tvSendTime, data.getYuyuetime());
        holder.setText(R.id.tvContent, data.getOrderPjContent());
        // A new OrderPicAdapter is built on every bind, so a recycled row's grid shows only the
        // current review's pictures.
        OrderPicAdapter adapter = new OrderPicAdapter(context,  data.getOrederPjPic());
        myGridView.setAdapter(adapter);
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(context, LookBigPicActivity.class);
                // Sends "picPath" with every picture of this review and "index" with the grid
                // position of the tap, for example 2 for the third thumbnail.
                intent.putStringArrayListExtra("picPath", (ArrayList<String>) data.getOrederPjPic());
                intent.putExtra("index", i);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * Rows already bound keep their old style until they are bound again.
     */
    public void setType(int type) {
        this.type = type;
    }
}
