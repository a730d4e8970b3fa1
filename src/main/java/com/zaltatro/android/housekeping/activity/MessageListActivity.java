/*
 * Shows a paged list of messages of one category, chosen by the "type" extra, with pull-to-refresh
 * and load-more. The loading listener sets pageCurrent, resetting it to 1 or incrementing it, and
 * calls getMessageList, which posts the user id, type and page. In the response, the page number
 * decides whether the rows replace or extend the adapter data, and the page count decides when
 * loading stops. doFirstRequest starts through the list's refresh, so the first load takes the
 * same onRefresh path. Each successful load posts MessageNoReadEvent so that MessageActivity
 * fetches its counts again.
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
import com.zaltatro.android.dclib.utils.L;
import com.zaltatro.android.dclib.utils.SP;
import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.adapter.MessageListAdapter;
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

public class MessageListActivity extends BaseActivity {
    @BindView(R.id.rvMsg)
    XRecyclerView rvMsg;
    MessageListAdapter adapter;
    String type;
    UserInfo userInfo;
    ArrayList<MessageBean> messageList = new ArrayList<>();

    /**
     * One-based, matching the server's "pageCurr" parameter, and overwritten with the page the
     * server reports.
     */
    private int pageCurrent = 1;
    /**
     * Number of messages requested per page.
     */
    private int pageSize = 20;

    private List<BaseActivity> baseActivities;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_list;
    }

    @Override
    protected void initDataAndView() {
        setVisiableTitle(true, true, false);
        userInfo = (UserInfo) SP.getObj("userInfo", UserInfo.class);
        // type must be present: equals is called on it here and in the click listener, so an
        // Intent without the extra throws a NullPointerException.
        type = getIntent().getStringExtra("type");
        baseActivities = addActivity(this);
        // "1" gives the system-message title, "2" the order-message title, and any other value the
        // task-reminder title.
        if (type.equals("1")) {
            setTvTitle("系统消息");
        } else if(type.equals("2")){
            setTvTitle("订单消息");
        }else {
            setTvTitle("任务提醒");
        }

        rvMsg.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        rvMsg.setPullRefreshEnabled(true);
        rvMsg.setLoadingMoreEnabled(true);
        rvMsg.setFootViewText("数据加载中","没有更多数据");
        adapter = new MessageListAdapter(this,messageList,R.layout.item_message_list);
        adapter.setType(type);
        rvMsg.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the success handler replace the data instead of
                // appending it.
                pageCurrent = 1;
                getMessageList();
            }

            @Override
            public void onLoadMore() {
                // For example, after page 2 has loaded this asks for page 3; if that fails,
                // onError steps back to 2.
                pageCurrent++;
                getMessageList();
            }
        });

        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<MessageBean>() {
            @Override
            public void onItemClick(MessageBean data, int position) {
                // Only types "2" and "3" open a detail screen, so taps on other types do nothing.
                // Type "2" also finishes this list, while type "3" keeps it on the back stack.
                if(type.equals("2")){
                    Intent intent = new Intent(MessageListActivity.this, WorkStateAndDetailActivity.class);
                    intent.putExtra("id", data.getMsgOrderId());
                    intent.putExtra("color",data.getColor());
                    startActivity(intent);
                    finish();
                }else if(type.equals("3")){
                    Intent intent = new Intent(MessageListActivity.this,WorkDetialActivity.class);
                    intent.putExtra("id",data.getMsgOrderId());
                    intent.putExtra("color",data.getColor());
                    intent.putExtra("type","2");
                    startActivity(intent);
                }
            }
        });
        rvMsg.setAdapter(adapter);

    }

    @Override
    protected void doFirstRequest() {
        // Loads page 1 through the refresh path rather than calling getMessageList directly.
        rvMsg.refresh();
    }

    public void getMessageList() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userInfo.getUserId());
        params.put("type", type);
        params.put("pageCurr", String.valueOf(pageCurrent));
        params.put("pageSize", String.valueOf(pageSize));

        HttpUtils.doPost("https://api.service.example/jiazheng/userapi/msgPage", params, new TypeToken<MessageResult>() {
        }.getType(), new HttpCallBack(this, false) {
            @Override
            protected void onSuccess(int code, String msg, Object data) {
                // The callback cannot tell which gesture started the request, so it ends both the
                // refresh and load-more indicators.
                rvMsg.refreshComplete();
                rvMsg.loadMoreComplete();

                MessageResult messageResult = (MessageResult) data;
                messageList = (ArrayList<MessageBean>) messageResult.getList();

                // the server reports the page it returned and the total page count
                pageCurrent = messageResult.getPageCurrent();
                // Total number of pages the server has for this type.
                int pageNum = messageResult.getPageNumber();
                // For example, if the server returns page 1 of 3, the rows replace the list; if it
                // returns page 3 of 3, they are appended and the check below stops load-more.
                if ( pageCurrent == 1) {
                    adapter.setDatas(messageList);
                } else {
                    adapter.addDatas(messageList);
                }

                if (pageCurrent >= pageNum) {
                    rvMsg.setNoMore(true);
                }
                // Sent after every successful page; MessageActivity's subscriber reacts by
                // fetching the per-category counts again.
                EventBus.getDefault().post(new MessageNoReadEvent());
            }

            @Override
            protected void onError(int code, String msg) {
                // Both indicators are ended here too, or a failed request would leave the spinner
                // running.
                rvMsg.refreshComplete();
                rvMsg.loadMoreComplete();
                // A failed page is asked for again by the next load.
                if (pageCurrent > 1) {
                    pageCurrent--;
                }
                L.e("错误消息 -" + code + "----" + msg);
                // The error is also passed to AnotherLoginUtils with the activity list.
                AnotherLoginUtils.anotherLogin(baseActivities, MessageListActivity.this, code, msg);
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
}
