/*
 * Lists the user's online questions with pull-to-refresh and paging, and opens either a question's
 * detail or the page for posting a new one. initDataAndView registers on EventBus, loads the
 * stored userInfo and sets up the XRecyclerView, whose refresh and load-more callbacks set
 * pageCurrent and call getQuestionList. getQuestionList posts the user id and page number, then
 * replaces or appends the adapter's data based on the page the server reports. A posted-question
 * event triggers a reload, and onDestroy unregisters from EventBus.
 */
package com.zaltatro.android.housekeping.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zaltatro.android.dclib.net.HttpCallBack;
import com.zaltatro.android.dclib.utils.SP;
import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.base.BaseActivity;
import com.zaltatro.android.housekeping.eventBus.UpQuestionFinishedEvent;
import com.zaltatro.android.housekeping.model.QuestionListBean;
import com.zaltatro.android.housekeping.model.QuestionResult;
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

public class OnlineQuestionActivity extends BaseActivity {
    @BindView(R.id.rvOnlineQuestion)
    XRecyclerView rvOnlineQuestion;
    @BindView(R.id.ivUpQuestions)
    ImageView tvUpQuestion;
    OnlineQuestionAdapter adapter;
    /**
     * Read from SP in initDataAndView; getQuestionList calls getUserId on it, so a stored user
     * must exist.
     */
    UserInfo userInfo;
    ArrayList<QuestionListBean> questionList = new ArrayList<>();
    private List<BaseActivity> baseActivities;

    /**
     * One-based page number: refresh sets it to 1, load-more raises it, and then it is overwritten
     * with the page number the server returns.
     */
    private int pageCurrent = 1;
    /**
     * Number of items asked for per page, sent as pageSize.
     */
    private int pageSize=20;

    @Override
    public int getLayoutId() {
        return R.layout.activity_online_question;
    }

    @Override
    protected void initDataAndView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setVisiableTitle(true, true, false);
        setTvTitle("在线提问");
        baseActivities = addActivity(this);
        userInfo = (UserInfo) SP.getObj("userInfo", UserInfo.class);
        rvOnlineQuestion.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvOnlineQuestion.setPullRefreshEnabled(true);
        rvOnlineQuestion.setLoadingMoreEnabled(true);
        rvOnlineQuestion.setFootViewText("数据加载中", "没有更多数据");
        adapter = new OnlineQuestionAdapter(this, questionList, R.layout.item_online_quesiotn);
        // onLoadMore raises pageCurrent before the request so the request asks for the next page;
        // onRefresh starts again at page 1.
        rvOnlineQuestion.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageCurrent = 1;
                getQuestionList();
            }

            @Override
            public void onLoadMore() {
                pageCurrent++;
                getQuestionList();
            }
        });
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<QuestionListBean>() {
            @Override
            public void onItemClick(QuestionListBean data, int position) {
                // The question's tiwenId and ifanswer values go to the detail screen as the "id"
                // and "type" extras.
                Intent intent=new Intent(OnlineQuestionActivity.this,QuestionDetailActivity.class);
                intent.putExtra("id",data.getTiwenId());
                intent.putExtra("type",data.getIfanswer());
                startActivity(intent);
            }
        });
        rvOnlineQuestion.setAdapter(adapter);
    }

    @Override
    protected void doFirstRequest() {
        // refresh() starts the first load through the same pull-to-refresh path a user pull takes.
        rvOnlineQuestion.refresh();
    }

    public void getQuestionList() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userInfo.getUserId());
        params.put("pageCurr", String.valueOf(pageCurrent));
        params.put("pageSize", String.valueOf(pageSize));
        HttpUtils.doPost("https://api.housekeeping.example/jiazheng/helpapi/helpList", params, new TypeToken<QuestionResult>() {
        }.getType(), new HttpCallBack(this, false) {
            @Override
            protected void onSuccess(int code, String msg, Object data) {
                // Both the refresh and load-more indicators are ended, since either one may be the
                // load in progress.
                rvOnlineQuestion.refreshComplete();
                rvOnlineQuestion.loadMoreComplete();
                QuestionResult questionResult = (QuestionResult) data;
                questionList = (ArrayList<QuestionListBean>) questionResult.getList();
                // The server's page number decides what happens next: page 1 replaces the list and
                // any later page is appended. With getPageNumber 3, loading page 3 sets
                // pageCurrent to 3, which meets 3, so setNoMore(true) stops further load-more
                // calls.
                pageCurrent = questionResult.getPageCurrent();
                int pageNums = questionResult.getPageNumber();
                if (pageCurrent == 1) {
                    adapter.setDatas(questionList);
                } else {
                    adapter.addDatas(questionList);
                }
                if (pageCurrent>=pageNums){
                    rvOnlineQuestion.setNoMore(true);
                }
            }

            @Override
            protected void onError(int code, String msg) {
                rvOnlineQuestion.refreshComplete();
                rvOnlineQuestion.loadMoreComplete();
                // A failed page is asked for again by the next load.
                if (pageCurrent > 1) {
                    pageCurrent--;
                }
                AnotherLoginUtils.anotherLogin(baseActivities, OnlineQuestionActivity.this, code, msg);
            }
        });
    }

    @OnClick({R.id.viewLeft, R.id.ivUpQuestions})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.viewLeft:
                finish();
                break;
            case R.id.ivUpQuestions:
                // Opens the screen for posting a new question; the list reloads when that screen's
                // finished event arrives.
                startActivity(OnlineUpQuesionActivity.class);
                break;
        }
    }

    @Subscribe
    public void onUpQuestionFinished(UpQuestionFinishedEvent upQuestionFinishedEvent) {
        // After a question is posted elsewhere, the list reloads from page 1 through refresh.
        rvOnlineQuestion.refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only if registered, matching the guarded register in initDataAndView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
