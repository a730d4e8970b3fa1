/*
 * Runs a keyword search for points of interest with the Baidu Map PoiSearch API, inside the fixed
 * city held in cityName. A PoiSearch is created with poiListener attached in initDataAndView and
 * destroyed in onDestroy, so it lives as long as the page. Pressing btnSearch sends the query, and
 * the listener receives the result asynchronously, gathers the POIs that have a location and logs
 * them.
 */
package com.zaltatro.android.housekeping.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.zaltatro.android.dclib.utils.L;
import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class GetAddressActivity extends BaseActivity
{
    @BindView(R.id.etSearch)
    EditText etSearch;
    /**
     * Created in initDataAndView and released in onDestroy; a btnSearch press needs it already
     * set.
     */
    PoiSearch mPoiSearch;
    private String cityName="徐州";

    private List<BaseActivity> baseActivities;

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_get_address;
    }

    @Override
    protected void initDataAndView()
    {
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(poiListener);
        baseActivities=addActivity(this);
    }

    @OnClick({R.id.viewLeft,R.id.btnSearch})
    public void click(View view)
    {
        switch (view.getId())
        {
            case R.id.viewLeft:
                finish();
                break;
            case R.id.btnSearch:
                String searchText=String.valueOf(etSearch.getText());
                // Requests only the first page (page 0) of up to 20 results and asks for
                // addresses, so item.address can be filled in the callback.
                mPoiSearch.searchInCity((new PoiCitySearchOption())
                        .city(cityName)//传入搜索的城市名
                        .keyword(searchText)//传入搜索关键字
                        .isReturnAddr(true)
                        .pageCapacity(20)
                        .pageNum(0));
                break;
        }
    }

    OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener()
            {
        public void onGetPoiResult(PoiResult poiResult){
            // getAllPoi can return null, for example when nothing matches, which the check below
            // handles by doing nothing.
            List<PoiInfo>poiInfoList=poiResult.getAllPoi();
            List<PoiInfo>newList=new ArrayList<>();
            if (poiInfoList!=null)
            {
                for (PoiInfo item:poiInfoList)
                {
                    // POIs without coordinates are kept out of newList but are still logged by the
                    // line after the inner loop.
                    if (item.location!=null)
                    {
                        newList.add(item);
                    }
                    for (int i = 0; i < newList.size(); i++)
                    {
                        L.e(""+newList.get(i).location);
                    }
                    L.e("city:"+item.city+",address:"+item.address+",name"+item.name);
                }
            }
        }
        // Detail and indoor results are not requested on this page, so these callbacks stay empty.
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult){
        }
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult){
        }
        };

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Called after super.onDestroy to release the search object created in initDataAndView.
        mPoiSearch.destroy();
    }
}
