/*
 * Shows one list of the user's skill entries, filtered by a check status passed in as the "type"
 * argument, loads it from the server on pull-to-refresh, and lets the user delete an entry after
 * confirming. initDataAndView must run before doFirstRequest. It registers with EventBus, loads
 * the stored UserInfo, reads the argument and wires the list, adapter and listeners that
 * getSkillList and the delete flow rely on. Every reload goes through rvSkill.refresh(), which
 * fires onRefresh and so getSkillList. A SkillRenZhengEvent on the default EventBus starts the
 * same path, and onDestroy unregisters from the bus.
 */
package com.zaltatro.android.housekeping.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zaltatro.android.dclib.net.HttpCallBack;
import com.zaltatro.android.dclib.utils.L;
import com.zaltatro.android.dclib.utils.SP;
import com.zaltatro.android.dclib.utils.T;
import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.adapter.SkillAdapter;
import com.zaltatro.android.housekeping.base.BaseFragment;
import com.zaltatro.android.housekeping.dialog.SignOutDialog;
import com.zaltatro.android.housekeping.eventBus.SkillRenZhengEvent;
import com.zaltatro.android.housekeping.model.BigTypeBean;
import com.zaltatro.android.housekeping.model.SkillSetResult;
import com.zaltatro.android.housekeping.model.UserInfo;
import com.zaltatro.android.housekeping.utils.AnotherLoginUtils;
import com.zaltatro.android.housekeping.utils.HttpUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SkillRenZhengListFragment extends BaseFragment {
    @BindView(R.id.rvSkill)
    XRecyclerView rvSkill;
    @BindView(R.id.ivNoSkill)
    ImageView ivNoSkill;
    /**
     * The check status sent as applyCheckStatus; read from the arguments in initDataAndView.
     */
    int type;
    /**
     * Replaced as a whole by each successful response and may become null when the response
     * carries no list.
     */
    ArrayList<BigTypeBean> skillList = new ArrayList<>();
    SkillAdapter adapter;
    UserInfo userInfo;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_skill;
    }

    /**
     * position is stored under the "type" key that initDataAndView reads back; for example,
     * newInstance(1) gives a fragment that queries applyCheckStatus "1".
     */
    public static Fragment newInstance(int position) {
        Fragment fragment = new SkillRenZhengListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initDataAndView() {
        // The guard matters because EventBus throws if the same subscriber registers twice, as
        // would happen if initDataAndView ran again on this instance.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        userInfo = (UserInfo) SP.getObj("userInfo", UserInfo.class);
        type = getArguments().getInt("type");
        rvSkill.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvSkill.setPullRefreshEnabled(true);
        // Only pull-to-refresh is used; getSkillList sends no paging parameters, so onLoadMore is
        // left empty.
        rvSkill.setLoadingMoreEnabled(false);
        rvSkill.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getSkillList();
            }

            @Override
            public void onLoadMore() {

            }
        });
        adapter = new SkillAdapter(getContext(), skillList, R.layout.item_skill_ren_zheng);
        adapter.setDeleteClickListener(new SkillAdapter.deleteClickListener() {
            @Override
            public void deleteClick(BigTypeBean data) {
                SignOutDialog dialog = new SignOutDialog(getContext(), R.style.dialog);
                dialog.setHintText("确定删除该技能？");
                dialog.setButtonText("确定删除");
                dialog.show();
                dialog.setBtnSureOnclickListener(new SignOutDialog.btnSureOnclickListener() {
                    @Override
                    public void sureOnclickListener() {
                        // The delete request is sent, the item is removed from the adapter at once
                        // and the list is re-fetched. The re-fetch does not wait for the delete
                        // callback, so the two requests may finish in either order.
                        deleteSkill(data.getApplyId());
                        adapter.removeData(data);
                        dialog.dismiss();
                        getSkillList();
                    }
                });
            }
        });
        rvSkill.setAdapter(adapter);
    }

    @Override
    protected void doFirstRequest() {
        rvSkill.refresh();
    }

    /**
     * Posts the user id and the status; on success it swaps the adapter data and shows ivNoSkill
     * when the list is null or empty. Both callbacks call refreshComplete so the pull indicator
     * stops whether the request succeeds or fails.
     */
    public void getSkillList() {
        Map<String, String> params = new HashMap<>();
        params.put("applyUserId", userInfo.getUserId());
        params.put("applyCheckStatus", String.valueOf(type));
        // This local Type hides the int field of the same name; the field was already turned into
        // a string on the line above.
        Type type = new TypeToken<SkillSetResult>() {
        }.getType();
        HttpUtils.doPost("https://service.example/jiazheng/userserverapi/searchUserType", params, type, new HttpCallBack(getContext(), true) {
            @Override
            protected void onSuccess(int code, String msg, Object data) {
                rvSkill.refreshComplete();
                SkillSetResult skillSetResult = (SkillSetResult) data;
                skillList = (ArrayList<BigTypeBean>) skillSetResult.getList();
                L.e("技能列表 == " + (skillList == null ? 0 : skillList.size()));
                if (skillList == null || skillList.size() == 0) {
                    ivNoSkill.setVisibility(View.VISIBLE);
                } else {
                    ivNoSkill.setVisibility(View.GONE);
                }
                adapter.setDatas(skillList);
            }

            @Override
            protected void onError(int code, String msg) {
                rvSkill.refreshComplete();
                AnotherLoginUtils.anotherLogin(null, getActivity(), code, msg);
            }
        });
    }

    /**
     * Sends only the applyId and shows the server's message on success; it does not reload the
     * list, which its caller does.
     */
    public void deleteSkill(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("applyId", id);
        Type type = new TypeToken<String>() {
        }.getType();
        HttpUtils.doPost("https://service.example/jiazheng/userserverapi/delService", params, type, new HttpCallBack(getContext(), true) {
            @Override
            protected void onSuccess(int code, String msg, Object data) {
                T.show(msg);
            }

            @Override
            protected void onError(int code, String msg) {
                AnotherLoginUtils.anotherLogin(null, getActivity(), code, msg);
            }
        });
    }

    @Subscribe
    public void refreshSkill(SkillRenZhengEvent skillRenZhengEvent) {
        rvSkill.refresh();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in initDataAndView so the bus no longer holds this fragment.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
