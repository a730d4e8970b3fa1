/*
 * Shows one row per message category fetched from the server and opens that category's message
 * list when a row is tapped. initDataAndView registers on the default EventBus, loads the stored
 * user and attaches the adapter. doFirstRequest and every MessageNoReadEvent then call
 * getNoReadMessageNums, which posts the user id and replaces the adapter's data with the returned
 * list. getNoReadMessageNums reads userInfo, so it depends on initDataAndView having run first.
 * onDestroy removes the EventBus registration.
 */
package com.zaltatro.android.housekeping.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zaltatro.android.dclib.net.HttpCallBack;
import com.zaltatro.android.dclib.utils.SP;
import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.adapter.MessageAdapter;
import com.zaltatro.android.housekeping.base.BaseActivity;
import com.zaltatro.android.housekeping.eventBus.MessageNoReadEvent;
import com.zaltatro.android.housekeping.model.MessageBean;
import com.zaltatro.android.housekeping.model.MessageResult;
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

public class MessageActivity extends BaseActivity {
    @BindView(R.id.rvMessage)
    XRecyclerView rvMessage;

    MessageAdapter adapter;

    UserInfo userInfo;

    /**
     * Starts empty, so the adapter shows no rows until the first response replaces the data.
     */
    ArrayList<MessageBean> msgList = new ArrayList<>();

    private List<BaseActivity> baseActivities;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void initDataAndView() {

        setVisiableTitle(true, true, false);
        setTvTitle("消息中心");
        // The returned activity list is passed to AnotherLoginUtils whenever a request fails.
        baseActivities = addActivity(this);
        // Registering a subscriber that EventBus already holds throws, so the check keeps a
        // repeated setup from crashing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // getNoReadMessageNums reads the user id from this object, so a user must already be
        // stored under "userInfo".
        userInfo = (UserInfo) SP.getObj("userInfo", UserInfo.class);


        rvMessage.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        // One request returns every category at once, so pull-to-refresh and load-more are both
        // turned off.
        rvMessage.setPullRefreshEnabled(false);
        rvMessage.setLoadingMoreEnabled(false);
        rvMessage.setFootViewText("数据加载中","数据加载完成");
        adapter = new MessageAdapter(this,msgList,R.layout.item_message);

        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<MessageBean>() {
            @Override
            public void onItemClick(MessageBean data, int position) {
                Intent intent = new Intent(MessageActivity.this, MessageListActivity.class);
                // MessageListActivity reads this extra with getStringExtra and picks its title and
                // click behaviour from the values "1", "2" and anything else.
                intent.putExtra("type",data.getType());
                startActivity(intent);

            }
        });

        rvMessage.setAdapter(adapter);
    }

    @Override
    protected void doFirstRequest() {
        getNoReadMessageNums();
    }

    public void getNoReadMessageNums(){
        Map<String,String> params = new HashMap<>();
        params.put("userId",userInfo.getUserId());

        HttpUtils.doPost("https://api.service.example/jiazheng/userapi/msgTypeNumber", params, new TypeToken<MessageResult>() {
        }.getType(), new HttpCallBack(this, true) {
            @Override
            protected void onSuccess(int code, String msg, Object data) {
                msgList =new ArrayList<>();
                MessageResult messageResult = (MessageResult) data;
                msgList = (ArrayList<MessageBean>) messageResult.getList();
                // Each response replaces the whole list rather than appending, so repeated
                // refreshes never duplicate rows.
                adapter.setDatas(msgList);
            }

            @Override
            protected void onError(int code, String msg) {
                // The error code and message go to AnotherLoginUtils together with the activity
                // list.
                AnotherLoginUtils.anotherLogin(baseActivities, MessageActivity.this, code, msg);
            }
        });
    }

    @OnClick({R.id.viewLeft})
    public void click(View view){
        switch (view.getId()){

            case R.id.viewLeft:
                finish();
                break;
        }
    }

    @Subscribe
    public void refreshNoRead(MessageNoReadEvent messageNoReadEvent){
        getNoReadMessageNums();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering keeps the bus from holding and calling into a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
