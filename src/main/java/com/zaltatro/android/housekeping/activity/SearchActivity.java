/*
 * Shows a worker's pay for one month, starting at the current month, and lets the user step
 * backward or forward one month at a time. initDataAndView reads workNum from the intent, records
 * the current year and month in both the browsing fields and the now fields, and sets up a
 * non-scrolling list. doFirstRequest then loads the first month. Each month change updates the
 * title and calls searchMoney, which posts year-month and workNum, then either fills the list and
 * the net-pay text or switches to the no-data view.
 */
package com.zaltatro.android.housekeping.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.zaltatro.android.dclib.net.HttpCallBack;
import com.zaltatro.android.dclib.utils.L;
import com.zaltatro.android.dclib.utils.T;
import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.adapter.WorkMoneyAdapter;
import com.zaltatro.android.housekeping.base.BaseActivity;
import com.zaltatro.android.housekeping.model.CountryBean;
import com.zaltatro.android.housekeping.model.GongZiMsgResult;
import com.zaltatro.android.housekeping.utils.AnotherLoginUtils;
import com.zaltatro.android.housekeping.utils.HttpUtils;
import com.zaltatro.android.housekeping.widget.ScrollLinerLayoutManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchActivity extends BaseActivity  {

    @BindView(R.id.viewWorkMoney)
    ScrollView viewWorkMoney;
    @BindView(R.id.viewNoData)
    RelativeLayout viewNoData;
    private List<BaseActivity> baseActivities;
    @BindView(R.id.tvShiFa)
    TextView tvShiFa;
    @BindView(R.id.tvCurrentMonth)
    TextView tvCurrentMonth;
    @BindView(R.id.rvWorkMoney)
    RecyclerView rvWorkMoney;
    /**
     * Employee number from the launching intent, sent as userNo with every query.
     */
    String workNum;
    WorkMoneyAdapter workMoneyAdapter;
    /**
     * Backing list handed to the adapter; it is replaced by the server's list on each success.
     */
    private ArrayList<CountryBean> workMoneyList = new ArrayList<>();
    GongZiMsgResult gongZiMsgResult;
    /**
     * month and year are the browsed period and change with the arrows; nowMonth and nowYear stay
     * fixed at the opening time and limit forward moves.
     */
    int month;
    int nowMonth;   //当前时间--月
    int year;
    int nowYear;    //当前时间--年

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initDataAndView() {
        setVisiableTitle(true, true, false);
        setTvTitle("员工之家");
        baseActivities = addActivity(this);

        workNum = getIntent().getStringExtra("workNum");

        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy年MM月");
        Date date=new Date(System.currentTimeMillis());
        String dateTime = simpleDateFormat.format(date);
        tvCurrentMonth.setText(dateTime);

        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        nowYear = year;
        // Calendar months start at 0, so 1 is added to get values from 1 to 12.
        month = calendar.get(Calendar.MONTH) + 1;
        nowMonth = month;
        L.e("年 == " + year);
        L.e("月 == " + month);

        ScrollLinerLayoutManager scrollLinerLayoutManager = new ScrollLinerLayoutManager(this);
        // Scrolling is turned off so the list moves with the enclosing ScrollView.
        scrollLinerLayoutManager.setScrollEnabled(false);
        rvWorkMoney.setLayoutManager(scrollLinerLayoutManager);
        workMoneyAdapter = new WorkMoneyAdapter(this,workMoneyList,R.layout.item_work_money);
        rvWorkMoney.setAdapter(workMoneyAdapter);
    }

    @Override
    protected void doFirstRequest() {
        searchMoney();
    }


    @OnClick({R.id.viewLeft,R.id.viewUpMonth,R.id.viewDownMonth})
    public void click(View view){
        switch (view.getId()){
            case R.id.viewUpMonth:
                // Stepping back from month 1 wraps to month 12 of the previous year.
                if (month - 1 >= 1) {
                    month--;
                }else{
                    month = 12;
                    year--;
                }

                // Months below 10 get a leading zero so the title matches the yyyy年MM月 format used
                // when the screen opens.
                if (month > 0 && month < 10){
                    tvCurrentMonth.setText(String.valueOf(year + "年0" + month + "月"));
                }else{
                    tvCurrentMonth.setText(String.valueOf(year + "年" + month + "月"));
                }

                searchMoney();
                break;
            case R.id.viewDownMonth:
                // Refuses to move forward when the browsed period is at the opening month, so the
                // title never goes past the current month.
                if (year >= nowYear && month >= nowMonth){
                    T.show("请选择正确月份");
                    return;
                }

                // Stepping past month 12 wraps to month 1 of the next year.
                if (month + 1 > 12) {
                    month = 1;
                    year++;
                }else{
                    month++;
                }

                if (month > 0 && month < 10){
                    tvCurrentMonth.setText(String.valueOf(year + "年0" + month + "月"));
                }else{
                    tvCurrentMonth.setText(String.valueOf(year + "年" + month + "月"));
                }

                searchMoney();
                break;
            case R.id.viewLeft:
                finish();
                break;
        }
    }

    public void searchMoney(){
        Map<String, String> paramsMap = new HashMap<>();
        // Uses the same zero-padding as the title, so month 3 is sent as year-03 and month 11 as
        // year-11.
        if (month < 10){
            paramsMap.put("time", String.valueOf(year + "-0" + month));
        }else{
            paramsMap.put("time", String.valueOf(year + "-" + month));
        }
        paramsMap.put("userNo",workNum);

        HttpUtils.doPost("https://api.example/jiazheng/userhomeapi/searchUserInfo", paramsMap, new TypeToken<GongZiMsgResult>() {}.getType(), new HttpCallBack(this,true) {
            @Override
            protected void onSuccess(int code, String msg, Object data) {
                gongZiMsgResult = (GongZiMsgResult) data;
                // The response supplies both the rows and the net-pay text; the pay view is shown
                // and the empty view hidden.
                workMoneyList = (ArrayList<CountryBean>) gongZiMsgResult.getDatas();
                tvShiFa.setText(gongZiMsgResult.getShifa());

                viewWorkMoney.setVisibility(View.VISIBLE);
                viewNoData.setVisibility(View.GONE);
                workMoneyAdapter.setDatas(workMoneyList);
            }

            @Override
            protected void onError(int code, String msg) {
                // Any error hides the pay view, shows the no-data view and passes the code to
                // AnotherLoginUtils.
                viewWorkMoney.setVisibility(View.GONE);
                viewNoData.setVisibility(View.VISIBLE);
                L.e("查询工资 == " + msg);

                AnotherLoginUtils.anotherLogin(baseActivities,SearchActivity.this,code,msg);
            }
        });
    }
}
