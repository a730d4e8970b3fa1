/*
 * Binds each skill row's picture and name from a BigTypeBean. It then shows either a delete action
 * or a review-state label, chosen by the bean's check status. A delete tap passes the row's bean
 * to the registered deleteClickListener.
 */
package com.zaltatro.android.housekeping.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.model.BigTypeBean;
import com.zaltatro.android.housekeping.widget.BaseRecyclerViewAdapter;

import java.util.ArrayList;

public class SkillAdapter extends BaseRecyclerViewAdapter<BigTypeBean> {
    public deleteClickListener deleteClickListener;

    public SkillAdapter(Context context, ArrayList<BigTypeBean> datas, int... layoutResIds) {
        super(context, datas, layoutResIds);
    }

    @Override
    protected void convert(BaseViewHolder holder, final BigTypeBean data, int position) {
        holder.loadImage(R.id.ivSkillPic, data.getApplyCheckPic());
        holder.setText(R.id.tvSkillName, data.getTypeName());
        TextView tvDelete = holder.getView(R.id.tvDelete);
        TextView tvState = holder.getView(R.id.tvState);
        String type = data.getApplyCheckStatus();
        // Both views start hidden so a reused row drops the previous row's state. Exactly one of
        // them is then shown.
        tvDelete.setVisibility(View.GONE);
        tvState.setVisibility(View.GONE);
        // Status "1" shows delete. Status "2" shows 审核中 in the primary colour. Any other value
        // shows 审核失败 in the dark text colour.
        if (type.equals("1")) {
            tvDelete.setVisibility(View.VISIBLE);
        } else if (type.equals("2")) {
            tvState.setVisibility(View.VISIBLE);
            tvState.setText("审核中");
            tvState.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            tvState.setVisibility(View.VISIBLE);
            tvState.setText("审核失败");
            tvState.setTextColor(context.getResources().getColor(R.color.colorFirstTextBlack));
        }

        // The listener is attached on every row, but only status-"1" rows show the delete view.
        // The bean passed is the one last bound to this holder.
        holder.setOnClickListener(R.id.tvDelete, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (deleteClickListener != null) {
                    deleteClickListener.deleteClick(data);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public interface deleteClickListener {
        void deleteClick(BigTypeBean bigTypeBean);
    }

    /**
     * Replaces any earlier listener. Setting null turns delete taps off.
     */
    public void setDeleteClickListener(deleteClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }
}
