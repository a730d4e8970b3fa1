/*
 * Shows a paged list of comments for the id passed in the Intent, with pull-to-refresh and
 * load-more. The loading listener sets pageCurrent and calls lookMoreComment, which posts the id
 * and page. The response is decoded as a UserInfo: its getOrderPj list holds the comments, and its
 * page fields decide whether rows replace or extend the adapter data and when loading stops.
 * doFirstRequest starts through the list's refresh, and the int "type" extra is passed on to the
 * adapter.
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
import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.adapter.CommentAdapter;
import com.zaltatro.android.housekeping.base.BaseActivity;
import com.zaltatro.android.housekeping.model.CommentBean;
import com.zaltatro.android.housekeping.model.UserInfo;
import com.zaltatro.android.housekeping.utils.AnotherLoginUtils;
import com.zaltatro.android.housekeping.utils.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoreCommentActivity extends BaseActivity {
    @BindView(R.id.rvLookMoreComment)
    XRecyclerView rvLookMoreComment;
    CommentAdapter adapter;

    String id;
    /**
     * Defaults to 0 when the Intent has no "type" extra.
     */
    int type;
    ArrayList<CommentBean> commentList = new ArrayList<>();
    /**
     * One-based page sent as "pageCurr" and replaced by the page the server reports.
     */
    private int pageCurrent = 1;
    private int pageSize = 20;

    private List<BaseActivity> baseActivities;

    @Override
    public int getLayoutId() {
        return R.layout.activity_more_comment;
    }

    @Override
    protected void initDataAndView() {
        setVisiableTitle(true, true, false);
        setTvTitle("评价");
        baseActivities = addActivity(this);

        Intent intent = getIntent();
        // This value is sent to the server under the "userId" key in lookMoreComment.
        id = intent.getStringExtra("id");
        type = intent.getIntExtra("type", 0);

        rvLookMoreComment.setLayoutManager(new LinearLayoutManager(this));
        rvLookMoreComment.setPullRefreshEnabled(true);
        rvLookMoreComment.setLoadingMoreEnabled(true);
        rvLookMoreComment.setFootViewText("数据加载中","数据加载完成");
        rvLookMoreComment.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 makes the success handler replace the list.
                pageCurrent = 1;
                lookMoreComment();
            }

            @Override
            public void onLoadMore() {
                // Advances to the next page; onError moves it back if that request fails.
                pageCurrent++;
                lookMoreComment();
            }
        });

        adapter = new CommentAdapter(this,commentList,R.layout.item_comment);
        adapter.setType(type);
        rvLookMoreComment.setAdapter(adapter);
    }

    @Override
    protected void doFirstRequest() {
        // The first load goes through the same onRefresh path as a pull gesture.
        rvLookMoreComment.refresh();
    }

    public void lookMoreComment() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", id);
        params.put("pageCurr", String.valueOf(pageCurrent));
        params.put("pageSize", String.valueOf(pageSize));


        // The response is decoded as a UserInfo, and the comments are read from its getOrderPj
        // list.
        HttpUtils.doPost("https://api.service.example/jiazheng/orderapi/toOrderPjList", params, new TypeToken<UserInfo>() {
        }.getType(), new HttpCallBack(this, true) {
            @Override
            protected void onSuccess(int code, String msg, Object data) {
                // Both indicators are ended because the callback does not know which gesture
                // started the request.
                rvLookMoreComment.refreshComplete();
                rvLookMoreComment.loadMoreComplete();
                UserInfo userInfo = (UserInfo) data;
                commentList = ( ArrayList<CommentBean>) userInfo.getOrderPj();

                pageCurrent = userInfo.getPageCurrent();
                int pageNums = userInfo.getPageNumber();
                // For example, with a page count of 2: page 1 replaces the list and leaves
                // load-more on; page 2 is appended and then setNoMore stops further loads.
                if(pageCurrent == 1){
                    adapter.setDatas(commentList);
                }else {
                    adapter.addDatas(commentList);
                }

                if (pageCurrent >= pageNums) {
                    rvLookMoreComment.setNoMore(true);
                }
            }

            @Override
            protected void onError(int code, String msg) {
               // Ending both indicators on failure keeps the spinners from running forever.
               rvLookMoreComment.refreshComplete();
               rvLookMoreComment.loadMoreComplete();
               // A failed page is asked for again by the next load.
               if (pageCurrent > 1) {
                   pageCurrent--;
               }
                // The error code and message go to AnotherLoginUtils with the activity list.
                AnotherLoginUtils.anotherLogin(baseActivities, MoreCommentActivity.this, code, msg);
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
