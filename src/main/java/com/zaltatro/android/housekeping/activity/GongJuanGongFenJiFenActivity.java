/*
 * Shows one account balance and its paged change log, chosen by the "type" intent extra. Types "3"
 * and "1" get their own titles, units and hint text, and any other value falls to a third layout.
 * XRecyclerView's pull-refresh and load-more callbacks set pageCurrent and call getGongJuanLog,
 * whose success handler replaces or appends adapter rows and updates the balance text.
 * doFirstRequest and each DuiHuanGongJuanEvent go through that same refresh path. Tapping the hint
 * view opens BuyGongJuanGongFenActivity for types "3" and "1", and onDestroy removes the event bus
 * registration made at setup.
 */
package com.zaltatro.android.housekeping.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zaltatro.android.dclib.net.HttpCallBack;
import com.zaltatro.android.dclib.utils.SP;
import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.adapter.GongJuanAdapter;
import com.zaltatro.android.housekeping.base.BaseActivity;
import com.zaltatro.android.housekeping.eventBus.DuiHuanGongJuanEvent;
import com.zaltatro.android.housekeping.model.GongJuanGongFenJiFenBean;
import com.zaltatro.android.housekeping.model.GongJuanGongFenJiFenResult;
import com.zaltatro.android.housekeping.model.UserInfo;
import com.zaltatro.android.housekeping.utils.AnotherLoginUtils;
import com.zaltatro.android.housekeping.utils.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GongJuanGongFenJiFenActivity extends BaseActivity {


    @BindView(R.id.tvGongJuanNum)
    TextView tvGongJuanNum;
    @BindView(R.id.tvSmallTitle)
    TextView tvSmallTitle;
    @BindView(R.id.tvHint)
    TextView tvHint;
    @BindView(R.id.tvUnit)
    TextView tvUnit;
    @BindView(R.id.rvGongJuan)
    XRecyclerView rvGongJuan;

    /**
     * Last successful response. It stays null until the first load succeeds, which click checks
     * before passing the points on.
     */
    GongJuanGongFenJiFenResult result;
    GongJuanAdapter adapter;
    UserInfo userInfo;
    /**
     * Starts as the empty list handed to the adapter. Each response reassigns this field to its
     * own list, so rows reach the adapter only through setDatas or addDatas.
     */
    ArrayList<GongJuanGongFenJiFenBean> dataList = new ArrayList<>();
    /**
     * Page to request, counted from 1. After each success it is overwritten by the page number the
     * server returns.
     */
    private int pageCurrent = 1;
    private int pageSize = 20;
    private List<BaseActivity> baseActivities;
    private String type;

    @Override
    public int getLayoutId() {
        return R.layout.activity_gong_juan;
    }

    @Override
    protected void initDataAndView() {
        setVisiableTitle(true, true, false);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        baseActivities = addActivity(this);
        // Type "2" falls into the else branch, and its hint text is filled in later from the
        // server's info field.
        if (type.equals("3")) {
            setTvTitle("工券");
            tvSmallTitle.setText("可用工券");
            tvHint.setText("购买");
            tvUnit.setText("张");
        } else if (type.equals("1")) {
            setTvTitle("工分");
            tvSmallTitle.setText("现有工分");
            tvHint.setText("工分换券");
            tvUnit.setText("分");
        } else {
            setTvTitle("积分");
            tvSmallTitle.setText("现有积分");
            tvUnit.setText("分");
        }
        // Read once here; getGongJuanLog takes the user id from it for every page.
        userInfo = (UserInfo) SP.getObj("userInfo", UserInfo.class);

        rvGongJuan.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                false));
        rvGongJuan.setPullRefreshEnabled(true);
        rvGongJuan.setLoadingMoreEnabled(true);
        rvGongJuan.setFootViewText("数据加载中", "暂无更多日志");

        adapter = new GongJuanAdapter(this,dataList,R.layout.item_gong_juan);
        rvGongJuan.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageCurrent = 1;
                getGongJuanLog();
            }

            @Override
            public void onLoadMore() {
                pageCurrent++;
                getGongJuanLog();
            }
        });
        rvGongJuan.setAdapter(adapter);
    }

    @Override
    protected void doFirstRequest() {

        // refresh() runs the listener's onRefresh, so the first page loads by the same path as a
        // pull-down. This needs the listener set in initDataAndView.
        rvGongJuan.refresh();
    }

    public void getGongJuanLog() {
        Map<String, String> params = new HashMap<>();
        params.put("userId",userInfo.getUserId());
        params.put("type",type);
        params.put("pageCurr", String.valueOf(pageCurrent));
        params.put("pageSize", String.valueOf(pageSize));
        HttpUtils.doPost("https://api.example/jiazheng/userapi/gongjifenLog", params, new TypeToken<GongJuanGongFenJiFenResult>() {
        }.getType(), new HttpCallBack(this, false) {
            @Override
            protected void onSuccess(int code, String msg, Object data) {
                // One callback serves both refresh and load-more, so both spinners are stopped
                // whichever kind of load this was.
                rvGongJuan.refreshComplete();
                rvGongJuan.loadMoreComplete();
                result = (GongJuanGongFenJiFenResult) data;
                dataList = (ArrayList<GongJuanGongFenJiFenBean>) result.getList();
                tvGongJuanNum.setText(String.valueOf(result.getUser()));
                if (type.equals("2")) {
                    tvHint.setText(result.getInfo());
                }
                // The server's page number decides between replacing and appending: page 1
                // replaces the rows, and any later page appends them.
                pageCurrent = result.getPageCurrent();
                int pageNums = result.getPageNumber();
                if (pageCurrent == 1) {
                    adapter.setDatas(dataList);
                } else {
                    adapter.addDatas(dataList);
                }
                // With 3 pages in total, the third response gives 3 >= 3 and turns off further
                // load-more.
                if(pageCurrent >= pageNums){
                    rvGongJuan.setNoMore(true);
                }
            }

            @Override
            protected void onError(int code, String msg) {
                rvGongJuan.refreshComplete();
                rvGongJuan.loadMoreComplete();
                // A failed page is asked for again by the next load.
                if (pageCurrent > 1) {
                    pageCurrent--;
                }
                AnotherLoginUtils.anotherLogin(baseActivities,GongJuanGongFenJiFenActivity.this,code,msg);
            }
        });
    }

    @OnClick({R.id.viewLeft, R.id.tvHint})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.viewLeft:
                finish();
                break;
            case R.id.tvHint:
                Intent intent = new Intent(this,BuyGongJuanGongFenActivity.class);
                // Only types "3" and "1" open the buy screen; for any other type a tap does
                // nothing. Type "1" passes the points shown in the last successful response, and
                // does nothing before one has come.
                if(type.equals("3")){
                    intent.putExtra("type",type);
                    startActivity(intent);
                } else if(type.equals("1") && result != null){
                    intent.putExtra("type",type);
                    intent.putExtra("gongFen",result.getUser());
                    startActivity(intent);
                }

                break;
        }
    }

    @Subscribe
    public void refreshLog(DuiHuanGongJuanEvent duiHuanGongJuanEvent) {
        rvGongJuan.refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
