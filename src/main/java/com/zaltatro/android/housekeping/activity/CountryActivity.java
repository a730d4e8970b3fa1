/*
 * Shows a searchable country list loaded from the server and returns the user's choice. The first
 * request and each edit of the search box call getCountry, which posts the current text as the
 * "zm" parameter and replaces countryList and the adapter's data with the response. Tapping a row
 * posts a ChooseCountryEventBus carrying the country id and name, then closes the screen. The
 * clear button empties the search box and reloads the list.
 */
package com.zaltatro.android.housekeping.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.zaltatro.android.dclib.net.HttpCallBack;
import com.zaltatro.android.dclib.utils.L;
import com.zaltatro.android.dclib.utils.T;
import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.adapter.CountryAdapter;
import com.zaltatro.android.housekeping.base.BaseActivity;
import com.zaltatro.android.housekeping.eventBus.ChooseCountryEventBus;
import com.zaltatro.android.housekeping.model.CountryBean;
import com.zaltatro.android.housekeping.model.CountryResult;
import com.zaltatro.android.housekeping.utils.AnotherLoginUtils;
import com.zaltatro.android.housekeping.utils.HttpUtils;
import com.zaltatro.android.housekeping.widget.BaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 国家选择
 */

public class CountryActivity extends BaseActivity {
    private List<BaseActivity> baseActivities;
    /**
     * Current search text sent with every request; starts empty so the first load uses no filter.
     */
    private String searchContent = "";
    @BindView(R.id.etSearchCountry)
    EditText etSearchCountry;
    @BindView(R.id.viewClear)
    FrameLayout viewClear;
    @BindView(R.id.rvCountry)
    RecyclerView rvCountry;
    /**
     * Adapter over countryList, filled later by each getCountry response.
     */
    CountryAdapter adapter;
    ArrayList<CountryBean> countryList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_country;
    }

    @Override
    protected void initDataAndView() {
        setVisiableTitle(true, true, false);
        setTvTitle("国家选择");
        baseActivities = addActivity(this);
        rvCountry.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new CountryAdapter(this, countryList, R.layout.item_country);
        // Subscribers receive the chosen row's table id and name through the posted event, since
        // this screen closes right after posting.
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<CountryBean>() {
            @Override
            public void onItemClick(CountryBean data, int position) {
                ChooseCountryEventBus chooseCountryEventBus = new ChooseCountryEventBus();
                chooseCountryEventBus.setCountryId(data.getTableId());
                chooseCountryEventBus.setCountryName(data.getTableName());
                EventBus.getDefault().post(chooseCountryEventBus);
                finish();
            }
        });
        rvCountry.setAdapter(adapter);
        etSearchCountry.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit, including deletions, stores the full box text and requests the list
                // again.
                searchContent = String.valueOf(editable);
                L.e("搜索的内容===" + searchContent);
                getCountry();
            }
        });
    }

    @Override
    protected void doFirstRequest() {
        // Initial load, with searchContent still empty.
        getCountry();
    }

    /**
     * 获取国家列表
     */
    public void getCountry() {
        Map<String, String> params = new HashMap<>();
        params.put("zm", searchContent);
        // The response is parsed as CountryResult through the TypeToken, so onSuccess can cast
        // result to that type.
        HttpUtils.doPost("https://housekeeping.example/jiazheng/bannerapi/Allcountry", params, new TypeToken<CountryResult>() {
        }.getType(), new HttpCallBack(this, true) {
            @Override
            protected void onSuccess(int code, String des, Object result) {
                CountryResult countryResult = (CountryResult) result;
                // The whole list is replaced by each response rather than merged with earlier
                // results.
                countryList = (ArrayList<CountryBean>) countryResult.getCountrys();
                adapter.setDatas(countryList);
                // A null or empty response list still replaces the adapter data, then the "not
                // found" message is passed to T.show.
                if (countryList == null || countryList.size() == 0) {
                    T.show("未搜索到内容");
                }
            }

            @Override
            protected void onError(int code, String des) {
                // Failure handling is delegated to AnotherLoginUtils.anotherLogin with the error
                // code, message and the activity list returned by addActivity.
                AnotherLoginUtils.anotherLogin(baseActivities, CountryActivity.this, code, des);
            }
        });
    }

    @OnClick({R.id.viewLeft, R.id.viewClear})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.viewLeft:
                finish();
                break;
            case R.id.viewClear:
                // Setting empty text also fires the TextWatcher, which itself resets searchContent
                // and requests the list.
                etSearchCountry.setText("");
                searchContent = "";
                getCountry();
                break;
        }
    }
}
