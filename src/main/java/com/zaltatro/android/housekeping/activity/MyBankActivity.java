/*
 * Lists the user's bound bank cards and lets the user remove one, pick one, or add a new one.
 * doFirstRequest fetches the list and switches the empty-state image. It runs at start, after a
 * successful unbind and whenever a BindBankFinishedEvent arrives. Tapping a card posts a
 * ChooseBankEvent with its details and closes the screen, so any subscriber receives the chosen
 * card. The right title button opens AddBankActivity. doFirstRequest reads userInfo, so it depends
 * on initDataAndView having run first.
 */
package com.zaltatro.android.housekeping.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.zaltatro.android.dclib.net.HttpCallBack;
import com.zaltatro.android.dclib.utils.SP;
import com.zaltatro.android.dclib.utils.T;
import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.adapter.BankAdapter;
import com.zaltatro.android.housekeping.base.BaseActivity;
import com.zaltatro.android.housekeping.eventBus.BindBankFinishedEvent;
import com.zaltatro.android.housekeping.eventBus.ChooseBankEvent;
import com.zaltatro.android.housekeping.model.BindBankBean;
import com.zaltatro.android.housekeping.model.BindBankResult;
import com.zaltatro.android.housekeping.model.UserInfo;
import com.zaltatro.android.housekeping.utils.AnotherLoginUtils;
import com.zaltatro.android.housekeping.utils.HttpUtils;
import com.zaltatro.android.housekeping.widget.BaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyBankActivity extends BaseActivity {
    @BindView(R.id.ivNoBank)
    ImageView ivNoBank;
    @BindView(R.id.rvBank)
    RecyclerView rvBank;

    BankAdapter adapter;
    UserInfo userInfo;
    ArrayList<BindBankBean> bindBankList = new ArrayList<>();

    private List<BaseActivity> baseActivities;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_back;
    }

    @Override
    protected void initDataAndView() {
        // The third flag is true here, unlike on the message screens, and the right icon set below
        // is handled by the viewRight click.
        setVisiableTitle(true, true, true);
        setTvTitle("我的银行卡");
        setIvRight(R.drawable.ic_add);
        baseActivities = addActivity(this);
        // The check avoids the exception EventBus throws when the same subscriber is registered
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        userInfo = (UserInfo) SP.getObj("userInfo", UserInfo.class);
        rvBank.setLayoutManager(new LinearLayoutManager(this));
        adapter  = new BankAdapter(this,bindBankList,R.layout.item_bind_bank);
        // Each row's unbind action sends that card's bankId straight to unBindBank; this code asks
        // for no confirmation.
        adapter.setUnBindBankClick(new BankAdapter.unBindBankClick() {
            @Override
            public void onUnBindBankClick(BindBankBean data) {
                unBindBank(data.getBankId());
            }
        });

        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<BindBankBean>() {
            @Override
            public void onItemClick(BindBankBean data, int position) {
                // The event carries the card's name, id, card type and last digits, and finish()
                // then returns to the screen that opened this one.
                ChooseBankEvent chooseBankEvent = new ChooseBankEvent();
                chooseBankEvent.setBankName(data.getBankName());
                chooseBankEvent.setBankId(data.getBankId());
                chooseBankEvent.setBankType(data.getBankCardType());
                chooseBankEvent.setBankEndNum(data.getBankEndNum());
                EventBus.getDefault().post(chooseBankEvent);
                finish();
            }
        });

        rvBank.setAdapter(adapter);
    }

    @Override
    protected void doFirstRequest() {
        Map<String,String> params = new HashMap<>();
        // userInfo must already be loaded by initDataAndView; this method also runs again after
        // unbinding and on BindBankFinishedEvent.
        params.put("userId",userInfo.getUserId());
        HttpUtils.doPost("https://api.service.example/jiazheng/userapi/bankList", params, new TypeToken<BindBankResult>() {
        }.getType(), new HttpCallBack(this, true) {
            @Override
            protected void onSuccess(int code, String msg, Object data) {
                BindBankResult bankResult = (BindBankResult) data;
                bindBankList = (ArrayList<BindBankBean>) bankResult.getList();
                // A null or empty list shows the empty-state image; otherwise the image is hidden
                // so it does not overlap the rows.
                if(bindBankList==null||bindBankList.size()==0){
                    ivNoBank.setVisibility(View.VISIBLE);
                }else {
                    ivNoBank.setVisibility(View.GONE);
                }
                // Replaces the data on every load, so reloading after an unbind or a new binding
                // shows the current cards without duplicates.
                adapter.setDatas(bindBankList);
            }

            @Override
            protected void onError(int code, String msg) {
                AnotherLoginUtils.anotherLogin(baseActivities, MyBankActivity.this, code, msg);
            }
        });
    }

    public void unBindBank(String bankId){
        Map<String,String> params = new HashMap<>();
        params.put("bankId",bankId);
        HttpUtils.doPost("https://api.service.example/jiazheng/userapi/delBank", params, new TypeToken<String>() {
        }.getType(), new HttpCallBack(this, true) {
            @Override
            protected void onSuccess(int code, String msg, Object data) {
                // Shows the server's message, then reloads the list so the removed card
                // disappears.
                T.show(msg);
                doFirstRequest();
            }

            @Override
            protected void onError(int code, String msg) {
                // Failures go to AnotherLoginUtils with the code, message and activity list; the
                // list is not reloaded then.
                AnotherLoginUtils.anotherLogin(baseActivities, MyBankActivity.this, code, msg);
            }
        });
    }

    @OnClick({R.id.viewLeft,R.id.viewRight})
    public void click(View view){

        switch (view.getId()){

            case R.id.viewLeft:
                finish();
                break;

            case R.id.viewRight:
                // When a BindBankFinishedEvent is later received, the subscriber below reloads
                // this list.
                startActivity(AddBankActivity.class);
                break;
        }
    }

    @Subscribe
    public void bindBankFinished(BindBankFinishedEvent bindBankFinishedEvent){
        doFirstRequest();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
