/*
 * Shows skill types in a RecyclerView and lets the user tick them, keeping the chosen skills as
 * SkillSetBean entries in the adapter's list. Each bind draws the name, loads the picture with
 * Glide and shows the tick only when the row's type id is in list. A tap flips the row's isCheck
 * flag, adds or removes the list entry under the isRenzheng rule, tells the optional listener and
 * rebinds every row. The first accepted tap sets isRenzheng, so a selection holds either one type
 * whose typeIfCheck is 1 or any number of other types.
 */
package com.zaltatro.android.housekeping.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zaltatro.android.dclib.utils.L;
import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.eventBus.SkillSetBean;
import com.zaltatro.android.housekeping.model.SmallTypeBean;
import com.zaltatro.android.housekeping.widget.BaseRecyclerViewAdapter;

import java.util.ArrayList;

public class SmallTypeAdapter extends BaseRecyclerViewAdapter<SmallTypeBean> {

    /**
     * Set through clearView; while true, every bind resets isCheck on all items, but list and
     * isRenzheng are left as they are, so ticks drawn from list remain.
     */
    private boolean isClearView;
    private int isRenzheng = 0; // 0 表示没有选择 1表示认证 2表示不认证

    public SmallTypeAdapter(Context context, ArrayList<SmallTypeBean> datas, int... layoutResId) {
        super(context, datas, layoutResId);
    }

    /**
     * Chosen skills, one SkillSetBean per accepted tap, shared by all rows; convert reads it to
     * draw ticks and the click handler adds to it and removes from it by skill id.
     */
    ArrayList<SkillSetBean> list = new ArrayList<>();

    @Override
    protected void convert(final BaseViewHolder holder, final SmallTypeBean data, final int position) {
        if (isClearView) {
            for (SmallTypeBean itemObj : datas) {
                itemObj.isCheck = false;
            }
        }
        holder.setText(R.id.tvName, data.getTypeName());
        ImageView ivSkillPic = holder.getView(R.id.ivSkillPic);
        // Glide ties the load to context and replaces any earlier request on this recycled
        // ImageView.
        Glide.with(context).load(data.getTypePic()).into(ivSkillPic);
        final ImageView ivSkill = holder.getView(R.id.ivSkill);
        final String skillId = data.getTypeId();
        // Each bind hides the tick, and this loop shows it for the items in list.
        ivSkill.setVisibility(View.GONE);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getSkillId().equals(skillId)) {
                ivSkill.setVisibility(View.VISIBLE);
            }
        }
        // The handler captures this bind's data and ivSkill; each rebind sets a new listener, so a
        // tap acts on the item the row currently shows.
        holder.setOnClickListener(R.id.viewSkill, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A ticked item is unticked: isCheck becomes false, so the flow below takes the
                // removal path.
                if (data.isCheck) {
                    data.isCheck = false;
                    final String skillId = data.getTypeId();
                    if (data.isCheck) {
                        int isNeedSkillPic = data.getTypeIfCheck();
                        if (isNeedSkillPic == 1) {
                            boolean notRenzhengChosen = isRenzheng == 2;
                            boolean renzhengChosen = isRenzheng == 1;
                            if (!(notRenzhengChosen | renzhengChosen)) {
                                isRenzheng = 1;
                                SkillSetBean ssb = new SkillSetBean();
                                int isNeedSkillPic1 = data.getTypeIfCheck();
                                if (temp) {
                                    ivSkill.setVisibility(data.isCheck == true ? View.VISIBLE : View.GONE);
                                    data.isCheck = true;
                                    ssb.setIsNeedSkillPic(isNeedSkillPic1);
                                    ssb.setSkillId(skillId);
                                    list.add(ssb);
                                } else {
                                    for (int i = 0; i < list.size(); i++) {
                                        if (list.get(i).getSkillId().equals(skillId)) {
                                            ivSkill.setVisibility(data.isCheck == true ? View.VISIBLE : View.GONE);
                                        }
                                    }
                                }
                            }
                        } else {
                            if (isRenzheng != 1) {
                                ivSkill.setVisibility(data.isCheck == true ? View.VISIBLE : View.GONE);
                                isRenzheng = 2;
                                int isNeedSkillPic1 = data.getTypeIfCheck();
                                SkillSetBean ssb = new SkillSetBean();
                                ssb.setIsNeedSkillPic(isNeedSkillPic1);
                                ssb.setSkillId(skillId);
                                list.add(ssb);
                            }
                        }
                    } else {
                        // Removes list entries whose skill id matches this item's type id; the
                        // visibility set here is redrawn by the rebind at the end.
                        ivSkill.setVisibility(data.isCheck == true ? View.VISIBLE : View.GONE);
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getSkillId().equals(skillId)) {
                                list.remove(i);
                            }
                        }
                        // Once the last entry is gone, the mode goes back to 0 and temp to true,
                        // so the next tap may pick either kind of type; e.g. tick A, tick B (both
                        // typeIfCheck 0), untick A, untick B gives isRenzheng 2, 2, 2, 0.
                        if (list.size() <= 0) {
                            list.clear();
                            isRenzheng = 0;
                            temp = true;
                            ivSkill.setVisibility(View.GONE);
                        }
                    }
                    if (list.size() < 1) { // 如果list集合为0的话　则imageview显示消失
                        ivSkill.setVisibility(View.GONE);
                    }
                } else {
                    // isCheck is set before the mode check, so it stays true even when the tap is
                    // refused and no entry is added; the next tap on this item then takes the
                    // removal path.
                    data.isCheck = true;
                    final String skillId = data.getTypeId();
                    if (data.isCheck) {
                        int isNeedSkillPic = data.getTypeIfCheck();
                        // Types with typeIfCheck 1 are accepted only when isRenzheng is 0, that is
                        // when nothing is chosen; otherwise the tap is only logged.
                        if (isNeedSkillPic == 1) {
                            boolean notRenzhengChosen = isRenzheng == 2;
                            boolean renzhengChosen = isRenzheng == 1;
                            if (notRenzhengChosen | renzhengChosen) {
                                L.e("认证隐藏1");
                            } else {
                                L.e("认证选择");
                                // Locks the mode to 1, which then refuses every further tick of
                                // either kind until the list empties.
                                isRenzheng = 1;
                                SkillSetBean ssb = new SkillSetBean();
                                int isNeedSkillPic1 = data.getTypeIfCheck();
                                if (temp) {
                                    ivSkill.setVisibility(data.isCheck == true ? View.VISIBLE : View.GONE);
                                    data.isCheck = true;
                                    ssb.setIsNeedSkillPic(isNeedSkillPic1);
                                    ssb.setSkillId(skillId);
                                    list.add(ssb);
                                } else {
                                    for (int i = 0; i < list.size(); i++) {
                                        if (list.get(i).getSkillId().equals(skillId)) {
                                            ivSkill.setVisibility(data.isCheck == true ? View.VISIBLE : View.GONE);
                                        }
                                    }
                                }
                            }
                        } else {
                            // Other types are accepted while isRenzheng is 0 or 2; the first one
                            // sets it to 2, which blocks typeIfCheck 1 types until the list
                            // empties.
                            if (isRenzheng != 1) {
                                ivSkill.setVisibility(data.isCheck == true ? View.VISIBLE : View.GONE);
                                isRenzheng = 2;
                                int isNeedSkillPic1 = data.getTypeIfCheck();
                                SkillSetBean ssb = new SkillSetBean();
                                ssb.setIsNeedSkillPic(isNeedSkillPic1);
                                ssb.setSkillId(skillId);
                                list.add(ssb);
                            }
                        }
                    } else {
                        ivSkill.setVisibility(data.isCheck == true ? View.VISIBLE : View.GONE);
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getSkillId().equals(skillId)) {
                                list.remove(i);
                            }
                        }
                        if (list.size() <= 0) {
                            list.clear();
                            isRenzheng = 0;
                            temp = true;
                            ivSkill.setVisibility(View.GONE);
                        }
                    }
                    if (list.size() < 1) { // 如果list集合为0的话　则imageview显示消失
                        ivSkill.setVisibility(View.GONE);
                    }
                }
                // The listener gets the item after its isCheck and list changes, whether or not
                // the tap was accepted.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClickListen(data);
                }
                // Rebinds every row so convert redraws each tick from list, overriding the
                // visibility set above.
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemViewType(int position) {
        // One view type for every row.
        return 0;
    }

    /**
     * Public and may be null; the click handler checks it before calling.
     */
    public onItemClickListener onItemClickListener;
    /**
     * Starts true and is set back to true whenever list empties.
     */
    private boolean temp = true;

    public void setOnItemClickListen(onItemClickListener onItemClickListen) {
        this.onItemClickListener = onItemClickListen;
    }

    public interface onItemClickListener {
        void onItemClickListen(SmallTypeBean itemObj);
    }

    /**
     * Only stores the flag; it takes effect on the next binds, such as those after
     * notifyDataSetChanged.
     */
    public void clearView(boolean isClear) {
        this.isClearView = isClear;
    }
}
