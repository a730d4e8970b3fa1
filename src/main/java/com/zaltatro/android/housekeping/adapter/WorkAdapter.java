/*
 * Binds each UserInfo to a row that only shows the user's head picture, loaded through the
 * holder's loadImage from getUserHeadPic.
 */
package com.zaltatro.android.housekeping.adapter;

import android.content.Context;

import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.model.UserInfo;
import com.zaltatro.android.housekeping.widget.BaseRecyclerViewAdapter;

import java.util.ArrayList;

public class WorkAdapter extends BaseRecyclerViewAdapter<UserInfo> {

    public WorkAdapter(Context context, ArrayList<UserInfo> datas, int... layoutResId) {
        super(context, datas, layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, final UserInfo data, final int position) {
        holder.loadImage(R.id.ivWorkHead, data.getUserHeadPic());
    }

    /**
     * Every row uses the same view type, 0.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }
}
