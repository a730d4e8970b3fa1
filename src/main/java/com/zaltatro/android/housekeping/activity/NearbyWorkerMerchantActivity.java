/*
 * Shows the results of a nearby search by service name in a list and opens a detail screen for a
 * tapped entry. initDataAndView reads the stored jingDu and weiDu values and the type and content
 * extras, then sets up the list and its adapter. doFirstRequest posts those values to the search
 * endpoint and hands the returned users to the adapter. The back view closes the screen.
 */
package com.zaltatro.android.housekeping.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.zaltatro.android.dclib.net.HttpCallBack;
import com.zaltatro.android.dclib.utils.SP;
import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.adapter.NearbyAdapter;
import com.zaltatro.android.housekeping.base.BaseActivity;
import com.zaltatro.android.housekeping.model.NearbyResult;
import com.zaltatro.android.housekeping.model.UserInfo;
import com.zaltatro.android.housekeping.utils.AnotherLoginUtils;
import com.zaltatro.android.housekeping.utils.HttpUtils;
import com.zaltatro.android.housekeping.widget.BaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NearbyWorkerMerchantActivity extends BaseActivity {
    @BindView(R.id.rvNearbyMerchant)
    RecyclerView rvNearbyMerchant;
    NearbyAdapter adapter;
    @BindView(R.id.tvHint)
    ImageView tvHint;
    @BindView(R.id.tvShow)
    TextView tvShow;
    /**
     * Each successful search replaces this list rather than adding to it, and the adapter gets the
     * new list through setDatas.
     */
    ArrayList<UserInfo> dataList = new ArrayList<>();
    private List<BaseActivity> baseActivities;
    /**
     * The "type" extra, 0 when absent; it is given to the adapter and forwarded to the detail
     * screen.
     */
    int type;
    private String searchContent;
/**
 * Read from SP once in initDataAndView and sent as the "jd" and "wd" parameters, so a later change
 * in SP is not seen by this screen.
 */
private String jingDu;
    private String weiDu;
    @Override
    public int getLayoutId() {
        return R.layout.activity_nearby_merchant;
    }

    @Override
    protected void initDataAndView() {
        jingDu = SP.getString("jingDu");
        weiDu = SP.getString("weiDu");
        setVisiableTitle(true, true, false);
        setTvTitle("搜索结果");
        baseActivities = addActivity(this);
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        searchContent = intent.getStringExtra("content");
        rvNearbyMerchant.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new NearbyAdapter(this, dataList, R.layout.item_nearby);
        adapter.setType(type);
        // The handler reads the outer type field at click time, so the detail screen gets the same
        // type the adapter was given.
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<UserInfo>() {
            @Override
            public void onItemClick(UserInfo data, int position) {
                Intent intent = new Intent(getApplicationContext(), PersonalMerchantDetailActivity.class);
                intent.putExtra("id", data.getUserId());
                intent.putExtra("type", type);
                startActivity(intent);
            }
        });
        rvNearbyMerchant.setAdapter(adapter);
    }

    @Override
    protected void doFirstRequest() {
        Map<String, String> params = new HashMap<>();
        params.put("jd", jingDu);
        params.put("wd", weiDu);
        params.put("serviceName", searchContent);
        HttpUtils.doPost("https://api.housekeeping.example/jiazheng/fujinapi/searchByTypeName", params, new TypeToken<NearbyResult>() {
        }.getType(), new HttpCallBack(this, true) {
            @Override
            protected void onSuccess(int code, String msg, Object data) {
                NearbyResult result = (NearbyResult) data;
                dataList = (ArrayList<UserInfo>) result.getList();
                // An empty or missing list shows the tvHint image; tvShow is made visible after
                // every successful response.
                if (dataList == null || dataList.size() == 0){
                    tvHint.setVisibility(View.VISIBLE);
                }
                    tvShow.setVisibility(View.VISIBLE);
                adapter.setDatas(dataList);
            }

            @Override
            protected void onError(int code, String msg) {
                // Failures go to AnotherLoginUtils along with the activity list from addActivity
                // and the server's code and message.
                AnotherLoginUtils.anotherLogin(baseActivities, NearbyWorkerMerchantActivity.this, code, msg);
            }
        });
    }

    @OnClick({R.id.viewLeft})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.viewLeft:
                finish();
                break;
        }
    }
}
