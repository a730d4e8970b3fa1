/*
 * Binds message rows with title, time and content. The tvGoLook control is shown on every row when
 * the adapter's type is "2" and hidden on every row otherwise.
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
public class MessageListAdapter extends BaseRecyclerViewAdapter<MessageBean> {

    /**
     * This value is shared by all rows. Set it through setType before the list binds, because
     * convert calls equals on it for each row.
     */
    private String type;

    public MessageListAdapter(Context mContext, ArrayList<MessageBean> datas, int... layoutIds) {
        super(mContext, datas, layoutIds);
    }

    @Override
    protected void convert(BaseViewHolder holder, final MessageBean data, final int position) {

        holder.setText(R.id.tvMsgTitle, data.getMsgCodeName()).setText(R.id.tvMsgTime, data.getMsgtime())
                .setText(R.id.tvMsgContent, data.getMsgConent());

        TextView tvGoLook=holder.getView(R.id.tvGoLook);

        if(type.equals("2"))
        {
            tvGoLook.setVisibility(View.VISIBLE);
        }else {
            tvGoLook.setVisibility(View.GONE);
        }

    }


    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * A new value affects rows bound afterwards; rows already on screen keep their state until
     * they are rebound.
     */
    public void setType(String type) {
        this.type = type;
    }
}
