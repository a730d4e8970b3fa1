/*
 * Binds message-category rows. Each MessageBean's type string picks a fixed category label, and
 * its unread count drives a badge that is shown or hidden.
 */
package com.zaltatro.android.housekeping.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.model.MessageBean;
import com.zaltatro.android.housekeping.widget.BaseRecyclerViewAdapter;

import java.util.ArrayList;

/**
 * 消息
 */
public class MessageAdapter extends BaseRecyclerViewAdapter<MessageBean> {

    public MessageAdapter(Context mContext, ArrayList<MessageBean> datas, int... layoutIds) {
        super(mContext, datas, layoutIds);
    }

    /**
     * Types "1", "2" and "3" map to the system, order and task-reminder labels. Any other type
     * sets no label, so the row keeps whatever text it already had.
     */
    @Override
    protected void convert(BaseViewHolder holder, final MessageBean data, final int position) {

        //'消息类型{1 系统消息 2 订单消息 3 任务提醒 }'
        if(data.getType().equals("1"))
        {
            holder.setText(R.id.tvMsgName,"系统消息");
        }else if(data.getType().equals("2")){
            holder.setText(R.id.tvMsgName,"订单消息");
        }else if(data.getType().equals("3")){
            holder.setText(R.id.tvMsgName,"任务提醒");
        }

        TextView numsTxt=holder.getView(R.id.tvMsgCount);

        // A count of exactly "0" hides the badge; any other string, such as "12", is shown as it
        // is.
        if(!data.getNoReadNum().equals("0"))
        {
            holder.setText(R.id.tvMsgCount,data.getNoReadNum());
            numsTxt.setVisibility(View.VISIBLE);
        }else {
            numsTxt.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemViewType(int position) {
        return 0;
    }
}
