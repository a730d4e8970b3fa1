/*
 * Calculator screen: the user types an amount into etMoney and the button toggles between two
 * states, told apart only by its label. With the label "开始计算", a click posts the amount to the
 * server. On success the returned list fills the adapter, the three totals are shown, the input is
 * locked and the label becomes "重新计算". A click in that state hides the results, unlocks and clears
 * the input, and restores the label, so the next click calculates again.
 */
package com.zaltatro.android.housekeping.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.zaltatro.android.dclib.net.HttpCallBack;
import com.zaltatro.android.dclib.utils.T;
import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.base.BaseActivity;
import com.zaltatro.android.housekeping.model.SheBaoListBean;
import com.zaltatro.android.housekeping.model.SheBaoResult;
import com.zaltatro.android.housekeping.utils.AnotherLoginUtils;
import com.zaltatro.android.housekeping.utils.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 社保计算器
 */

public class SheBaoJiSuanActivity extends BaseActivity {
    @BindView(R.id.etMoney)
    EditText etMoney;
    @BindView(R.id.rvSheBao)
    RecyclerView rvSheBao;
    @BindView(R.id.viewNeed)
    LinearLayout viewNeed;
    @BindView(R.id.viewBaoXian)
    LinearLayout viewBaoXian;
    @BindView(R.id.tvNeedMoney)
    TextView tvNeedMoney;
    @BindView(R.id.tvPerpleMoney)
    TextView tvPerpleMoney;
    @BindView(R.id.tvCompanyMoney)
    TextView tvCompanyMoney;
    @BindView(R.id.btnJiSuan)
    Button btnJiSuan;

    /**
     * The adapter is built over sheBaoList in initDataAndView; a successful reply replaces the
     * field with a new list and passes it to adapter.setDatas, so the two stay in step through
     * that call.
     */
    JiSuanSheBaoAdapter adapter;
    ArrayList<SheBaoListBean> sheBaoList = new ArrayList<>();

    /**
     * The list returned by addActivity(this), kept so that onError can hand it to
     * AnotherLoginUtils.anotherLogin.
     */
    private List<BaseActivity> baseActivities;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shebao_jisuan;
    }

    @Override
    protected void initDataAndView() {
        setVisiableTitle(true, true, false);
        setTvTitle("社保计算");
        baseActivities = addActivity(this);
        rvSheBao.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new JiSuanSheBaoAdapter(this,sheBaoList,R.layout.item_ji_suan_she_bao);
        rvSheBao.setAdapter(adapter);
    }

    @OnClick({R.id.viewLeft, R.id.btnJiSuan})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.viewLeft:
                finish();
                break;
            case R.id.btnJiSuan:
                // The label text is the only state. Any label other than exactly "开始计算" takes the
                // reset branch, so the strings here and at the two setText calls must match.
                if (String.valueOf(btnJiSuan.getText()).equals("开始计算")){
                    jiSuanSheBao();


                }else {
                    // Reset branch: it undoes everything the success callback did, in reverse, so
                    // the screen looks as it did before the first calculation.
                    btnJiSuan.setText("开始计算");
                    viewNeed.setVisibility(View.GONE);
                    viewBaoXian.setVisibility(View.GONE);
                    // Makes etMoney clickable, focusable and typeable again after the success
                    // callback locked it.
                    edSetFoucse(true,true,true);
                    etMoney.setText("");
                }

                break;
        }
    }

    public void jiSuanSheBao(){
        String money = String.valueOf(etMoney.getText());
        // No number parsing is done here; any non-blank text goes to the server unchanged as the
        // "money" parameter.
        if (isEmpty(money)){
            T.show("请填写缴费基数");
        }else{
            Map<String, String> params = new HashMap<>();
            params.put("money", money);

            // The TypeToken supplies SheBaoResult as the target type, so the callback's data
            // argument arrives as that type and is cast back on the next lines.
            HttpUtils.doPost("https://jz.housekeeping.example/jiazheng/zixunapi/sheBaoJsq", params, new TypeToken<SheBaoResult>() {
            }.getType(), new HttpCallBack(this, true) {
                @Override
                protected void onSuccess(int gResultCode, String gResultMsg, Object data) {
                    SheBaoResult result = (SheBaoResult) data;
                    sheBaoList = (ArrayList<SheBaoListBean>) result.getList();
                    adapter.setDatas(sheBaoList);
                    viewNeed.setVisibility(View.VISIBLE);
                    viewBaoXian.setVisibility(View.VISIBLE);
                    // The count, peopleMoney and companyMoney fields from the reply go into
                    // tvNeedMoney, tvPerpleMoney and tvCompanyMoney, in that order.
                    tvNeedMoney.setText(result.getCount());
                    tvPerpleMoney.setText(result.getPeopleMoney());
                    tvCompanyMoney.setText(result.getCompanyMoney());
                    // Locks the input so the figures shown keep matching the amount they were
                    // computed from, until the reset click unlocks it.
                    edSetFoucse(false,false,false);
                    btnJiSuan.setText("重新计算");
                }

                @Override
                protected void onError(int gResultCode, String gResultMsg) {
                    AnotherLoginUtils.anotherLogin(baseActivities,SheBaoJiSuanActivity.this, gResultCode, gResultMsg);
                }
            });
        }
    }

    //操作EditText是否可操作
    public void edSetFoucse(boolean clickable,boolean focusable,boolean focusableInTouchMode){
        // Each flag is applied separately; the two callers pass all true or all false.
        etMoney.setClickable(clickable);//可点击
        etMoney.setFocusable(focusable);//可获得焦点
        etMoney.setFocusableInTouchMode(focusableInTouchMode);//可输入
    }
}
