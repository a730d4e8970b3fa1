/*
 * Binds each question item into a recycled list row: it sets the title and time text, paints both
 * views white, and shows a message icon chosen by the item's answer flag. Every row reports the
 * same view type, so all rows share one layout.
 */
package com.zaltatro.android.housekeping.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.model.QuestionListBean;
import com.zaltatro.android.housekeping.widget.BaseRecyclerViewAdapter;

import java.util.ArrayList;

public class OnlineQuestionAdapter extends BaseRecyclerViewAdapter<QuestionListBean> {

    public OnlineQuestionAdapter(Context context,
                                 ArrayList<QuestionListBean> datas, int... layoutResIds) {
        super(context, datas, layoutResIds);
    }

    @Override
    protected void convert(BaseViewHolder holder, QuestionListBean
            data, int position) {
        holder.setText(R.id.tvTitle,data.getTiwenask()).setText(R.id.tvTime,data
                .getTiwenTime());
        holder.setBgColor(R.id.tvTitle,R.color.white);
        holder.setBgColor(R.id.ivMsg,R.color.white);
        ImageView ivAnswer = holder.getView(R.id.ivMsg);
        // Rows are recycled, so an icon hidden for an earlier item must be made visible again
        // before the flag is checked; without this a reused row would keep its icon hidden.
        ivAnswer.setVisibility(View.VISIBLE);
        // A flag of 1 shows the gray icon and 2 the red one; any other value, 0 included, hides
        // the icon.
        if (data.getIfanswer()==1){
            holder.loadImage(R.id.ivMsg,R.drawable.ic_gray_msg);
        }else if (data.getIfanswer()==2){
            holder.loadImage(R.id.ivMsg,R.drawable.ic_red_msg);
        }else {
            ivAnswer.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 0 for every position, so the adapter never mixes layouts even when several
        // layout ids are passed in.
        return 0;
    }
}
