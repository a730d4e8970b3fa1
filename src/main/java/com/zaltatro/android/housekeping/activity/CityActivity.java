/*
 * Shows an A-Z indexed city list with two header sections, one for hot cities and one for the
 * current city. doFirstRequest() fetches all cities and hot cities, stores both lists, and then
 * calls initAdapter(), which builds the IndexableLayout from them. The index uses TinyPinyin with
 * its Chinese city dictionary. The current city comes from the "city" intent extra. Tapping a city
 * or an index title only shows a toast.
 */
package com.zaltatro.android.housekeping.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.promeg.pinyinhelper.Pinyin;
import com.github.promeg.tinypinyin.lexicons.android.cncity.CnCityDict;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.android.dclib.net.HttpCallBack;
import com.zaltatro.android.dclib.utils.L;
import com.zaltatro.android.dclib.utils.T;
import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.adapter.CityAdapter;
import com.zaltatro.android.housekeping.base.BaseActivity;
import com.zaltatro.android.housekeping.model.CityEntity;
import com.zaltatro.android.housekeping.model.CityResult;
import com.zaltatro.android.housekeping.model.CountryBean;
import com.zaltatro.android.housekeping.utils.AnotherLoginUtils;
import com.zaltatro.android.housekeping.utils.HttpUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.EntityWrapper;
import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableLayout;
import me.yokeyword.indexablerv.SimpleHeaderAdapter;

public class CityActivity extends BaseActivity {
    @BindView(R.id.indexAbleLayout)
    IndexableLayout indexAbleLayout;
    /**
     * Both lists are replaced by the server response. initDatas() and iniyHotCityDatas() read
     * them, so initAdapter() must run only after the response arrives.
     */
    List<CountryBean> allCityList = new ArrayList<>();
    List<CountryBean> hotCityList = new ArrayList<>();
    private List<CityEntity> mDatas;
    private SimpleHeaderAdapter mHotCityAdapter;
    private List<BaseActivity> baseActivities;
    String currentCity;

    @Override
    public int getLayoutId() {
        return R.layout.activity_city;
    }

    @Override
    protected void initDataAndView() {
        setVisiableTitle(true, true, false);
        setTvTitle("城市选择");
//        设置activity集合
        baseActivities = addActivity(this);
        // May be null if the caller sent no "city" extra; it still becomes the single current-city
        // header entry.
        currentCity = getIntent().getStringExtra("city");
    }

    @Override
    protected void doFirstRequest() {
        Type type = new TypeToken<CityResult>() {
        }.getType();
        // This request sends no parameters.
        HttpUtils.doPost("https://api.homeservice.example/jiazheng/bannerapi/allCityAndroid", null, type, new HttpCallBack(this, true) {
            @Override
            protected void onSuccess(int code, String msg, Object data) {
                CityResult cityResult = (CityResult) data;
                allCityList = cityResult.getAllCity();
                hotCityList = cityResult.getHotCity();
                // The whole list UI is built here, after the data exists, not in
                // initDataAndView().
                initAdapter();
            }

            @Override
            protected void onError(int code, String msg) {
                AnotherLoginUtils.anotherLogin(baseActivities,CityActivity.this,code,msg);
            }
        });
    }

    public void initAdapter() {
        indexAbleLayout.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Pinyin is set up with the city lexicon before setDatas, so the index letters derived
        // from city names use it.
        Pinyin.init(Pinyin.newConfig().with(CnCityDict.getInstance(this)));
        indexAbleLayout.setCompareMode(0);
        CityAdapter adapter = new CityAdapter(this);
        indexAbleLayout.setAdapter(adapter);
        mDatas = initDatas();
        // The adapter turns the entities into indexed sections and then calls onFinished, which
        // does nothing here.
        adapter.setDatas(mDatas, new IndexableAdapter.IndexCallback<CityEntity>() {
            @Override
            public void onFinished(List<EntityWrapper<CityEntity>> datas) {
//                数据处理完成后回调
            }
        });
        indexAbleLayout.setOverlayStyle_Center();
        adapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<CityEntity>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, CityEntity entity) {
                //点击
                if (originalPosition >= 0) {
                    T.show("暂未开放");
                } else {
                    T.show("暂未开放");
                }
            }
        });

        adapter.setOnItemTitleClickListener(new IndexableAdapter.OnItemTitleClickListener() {
            @Override
            public void onItemClick(View v, int currentPosition, String indexTitle) {
                T.show("暂未开放");
            }
        });
        // 设置顶部布局
        mHotCityAdapter = new SimpleHeaderAdapter<>(adapter, "热", "热门城市", iniyHotCityDatas());
        indexAbleLayout.addHeaderAdapter(mHotCityAdapter);
        List<CityEntity> gpsCity = iniyGPSCityDatas();
        // Current-city header with the single entry from iniyGPSCityDatas().
        SimpleHeaderAdapter gpsHeaderAdapter = new SimpleHeaderAdapter<CityEntity>(adapter, "定", "当前城市", gpsCity);
        indexAbleLayout.addHeaderAdapter(gpsHeaderAdapter);
    }

    @OnClick({R.id.viewLeft})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.viewLeft:
                finish();
                break;
        }
    }

    /**
     * 初始化数据源
     */
    private List<CityEntity> initDatas() {
        List<CityEntity> datas = new ArrayList<>();
        List<String> cityString = new ArrayList<>();
        // Uses only getTableName() of each bean. Example: three beans in allCityList give three
        // entities named after their table names.
        for (int i = 0; i < allCityList.size(); i++) {
            cityString.add(allCityList.get(i).getTableName());
        }

        // The guard keeps get(0) from running on an empty list.
        if (!cityString.isEmpty()) {
            L.e("cityString ==" + cityString.get(0));
        }

        for (String s : cityString) {
            CityEntity cityEntity = new CityEntity();
            cityEntity.setName(s);
            datas.add(cityEntity);
        }
        return datas;
    }

    /**
     * 初始化HotCity数据源
     */
    private List<CityEntity> iniyHotCityDatas() {
        List<CityEntity> hotCities = new ArrayList<>();
        for (int i = 0; i < hotCityList.size(); i++) {
            // Same mapping as initDatas(), but through the name constructor.
            hotCities.add(new CityEntity(hotCityList.get(i).getTableName()));
        }
        return hotCities;
    }

    /**
     * 初始化GPSCity数据源
     */
    private List<CityEntity> iniyGPSCityDatas() {
        List<CityEntity> gpsCities = new ArrayList<>();
        // Always exactly one entry, even when currentCity is null.
        gpsCities.add(new CityEntity(currentCity));
        return gpsCities;
    }
}
