/*
 * Shows one of three server-loaded help lists, chosen by the "type" extra. initDataAndView reads
 * that type, sets the title from it, and binds an adapter to a list that starts empty.
 * doFirstRequest then posts the same type and puts the returned entries into the adapter. It reads
 * both type and adapter, so it relies on initDataAndView having run first. Tapping an entry dials
 * its tableId when type is "3"; otherwise it opens KeFuDetailWebActivity with the type and id.
 */
package com.zaltatro.android.housekeping.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.zaltatro.android.dclib.net.HttpCallBack;
import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.adapter.ShuoMingWenTiPhoneAdapter;
import com.zaltatro.android.housekeping.base.BaseActivity;
import com.zaltatro.android.housekeping.model.CountryBean;
import com.zaltatro.android.housekeping.model.KeFuListResult;
import com.zaltatro.android.housekeping.utils.AnotherLoginUtils;
import com.zaltatro.android.housekeping.utils.HttpUtils;
import com.zaltatro.android.housekeping.widget.BaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 说明、问题
 */
public class ShuoMingWenTiPhoneActivity extends BaseActivity {
    @BindView(R.id.rvKeFu)
    RecyclerView rvKeFu;

    /**
     * Starts empty so the adapter can be built before the response arrives. onSuccess later swaps
     * in the server list and passes it to the adapter with setDatas.
     */
    ArrayList<CountryBean> keFuList = new ArrayList<>();

    ShuoMingWenTiPhoneAdapter adapter;
    String type;
    private List<BaseActivity> baseActivities;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shuoming_wenti_phone;
    }

    @Override
    protected void initDataAndView() {
        setVisiableTitle(true, true, false);
        // The one extra steers the title, the adapter mode, the click action and the request
        // parameter. "1" and "2" get their own titles, and every other value, "3" included, gets
        // the phone title.
        type = getIntent().getStringExtra("type");
        if (type.equals("1")){
            setTvTitle("使用说明");
        }else if (type.equals("2")){
            setTvTitle("常见问题");
        }else {
            setTvTitle("客服电话");
        }

        // Keep the list returned by addActivity; onError passes it to
        // AnotherLoginUtils.anotherLogin.
        baseActivities = addActivity(this);

        rvKeFu.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new ShuoMingWenTiPhoneAdapter(this, keFuList, R.layout.item_shuoming_wenti_phone);
        // The adapter is given the type too, so each row can be drawn for the current mode.
        adapter.setType(type);
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<CountryBean>() {
            @Override
            public void onItemClick(CountryBean data, int position) {

                // In phone mode tableId is used as the number. ACTION_DIAL opens the dialer with
                // it filled in and does not place the call itself.
                if (type.equals("3")) {//打电话
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data.getTableId()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(ShuoMingWenTiPhoneActivity.this, KeFuDetailWebActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("id", data.getTableId());
                    startActivity(intent);
                }
            }
        });
        rvKeFu.setAdapter(adapter);
    }

    @Override
    protected void doFirstRequest() {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        // The type is the only parameter. The TypeToken tells HttpUtils to parse the body as
        // KeFuListResult, which onSuccess receives as an Object and casts back.
        HttpUtils.doPost("https://api.example/jiazheng/helpapi/helpMenu", params, new TypeToken<KeFuListResult>() {
        }.getType(), new HttpCallBack(ShuoMingWenTiPhoneActivity.this, true) {
            @Override
            protected void onSuccess(int code, String msg, Object data) {
                KeFuListResult keFuListResult = (KeFuListResult) data;
                keFuList = (ArrayList<CountryBean>) keFuListResult.getList();

                adapter.setDatas(keFuList);
            }

            @Override
            protected void onError(int code, String msg) {
                // Failures go to anotherLogin along with the list kept from addActivity, the code
                // and the message.
                AnotherLoginUtils.anotherLogin(baseActivities, ShuoMingWenTiPhoneActivity.this, code, msg);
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
