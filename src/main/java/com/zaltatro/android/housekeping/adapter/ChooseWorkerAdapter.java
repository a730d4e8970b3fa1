/*
 * Lists candidate workers or companies, each row showing a head picture, name, level, time, skill
 * and estimated price, with a checkbox and a details button. Selection is single-choice and kept
 * in each bean's isCheck flag. Tapping the row clears every flag, sets the tapped one, redraws the
 * list, then passes that worker's id to checkWorkerClick. The details button hands the whole bean
 * to lookWorkerDetailClick.
 */
package com.zaltatro.android.housekeping.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.model.GongRenInfoBean;
import com.zaltatro.android.housekeping.widget.BaseRecyclerViewAdapter;

import java.util.ArrayList;

public class ChooseWorkerAdapter extends BaseRecyclerViewAdapter<GongRenInfoBean> {
    public checkWorkerClick checkWorkerClick;
    public lookWorkerDetailClick lookWorkerDetailClick;

    public ChooseWorkerAdapter(Context context, ArrayList<GongRenInfoBean> datas, int... layoutResIds) {
        super(context, datas, layoutResIds);
        this.datas = datas;
    }

    @Override
    protected void convert(BaseViewHolder holder, final GongRenInfoBean data, int position) {
        holder.loadImage(R.id.ivHead, data.getUserHeadPic());
        CheckBox checkBox = holder.getView(R.id.checkbox);
        // The level reads "L" followed by the level name; for example, a level name of "3" shows
        // as "L3". The estimated price is prefixed with "预估价格:".
        holder.setText(R.id.tvWorkName, data.getUserName())
                .setText(R.id.tvLevel, String.valueOf("L" + data.getUserLevelName()))
                .setText(R.id.tvTime, data.getQdtime())
                .setText(R.id.tvSkill, data.getTypeName())
                .setText(R.id.tvYuGuMoney, String.valueOf("预估价格:" + data.getWorkerMoney()));
        // A workerStatus of exactly "1" hides the checkbox and any other value shows it. The row
        // tap listener is attached to the row view, so a tap still selects the worker either way.
        if (data.getWorkerStatus().equals("1")) {
            checkBox.setVisibility(View.GONE);
        } else {
            checkBox.setVisibility(View.VISIBLE);
        }
        // A userType of 1 gives the worker label and a primary level background; any other value
        // gets the company label and a blue background.
        if (data.getUserType() == 1) {
            //是师傅
            holder.setText(R.id.tvLookWorker, "查看师傅");
            holder.setBgColor(R.id.tvLevel, R.color.colorPrimary);
        } else {
            //是企业
            holder.setText(R.id.tvLookWorker, "查看企业");
            holder.setBgColor(R.id.tvLevel, R.color.blue);
        }
        // The checkbox state is restored from the bean on every bind, so recycled rows show the
        // correct selection.
        checkBox.setChecked(data.isCheck);

        holder.setOnClickListener(R.id.viewChooseWorker, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (GongRenInfoBean beanTemp : datas) {
                    beanTemp.isCheck = false;
                }
                data.isCheck = true;
                notifyDataSetChanged();
                if (checkWorkerClick != null) {
                    checkWorkerClick.checkWorker(data.getWoekerId());
                }
            }
        });

        holder.setOnClickListener(R.id.tvLookWorker, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (lookWorkerDetailClick != null) {
                    lookWorkerDetailClick.lookWorkerDetail(data);
                }
            }
        });

    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public interface checkWorkerClick {
        void checkWorker(String workerId);
    }

    public void setCheckWorkerClick(checkWorkerClick checkWorkerClick) {
        this.checkWorkerClick = checkWorkerClick;
    }

    public interface lookWorkerDetailClick {
        void lookWorkerDetail(GongRenInfoBean data);
    }

    public void setLookWorkerDetailClick(lookWorkerDetailClick lookWorkerDetailClick) {
        this.lookWorkerDetailClick = lookWorkerDetailClick;
    }
}
