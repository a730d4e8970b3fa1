/*
 * Submits a personal social-insurance application. The page first posts the userId to sheSelect
 * and fills the name, ID number and phone views from the returned SheBaoResult. The user then
 * picks one insurance option, which sets the baoXianType code and restyles the seven option views,
 * and flips sbPayment, which sets the type field. Submit posts both values with the userId to
 * sheSave and, on success, shows SheBaoSubmitDialog. The page stays open until a
 * SheBaoSubmitEventBus event arrives on the default EventBus, where it is registered in
 * initDataAndView and unregistered in onDestroy.
 */
package com.zaltatro.android.housekeping.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.zaltatro.android.dclib.net.HttpCallBack;
import com.zaltatro.android.dclib.utils.SP;
import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.base.BaseActivity;
import com.zaltatro.android.housekeping.dialog.SheBaoSubmitDialog;
import com.zaltatro.android.housekeping.eventBus.SheBaoSubmitEventBus;
import com.zaltatro.android.housekeping.model.CountryBean;
import com.zaltatro.android.housekeping.model.PersonalRenZhengMsgBean;
import com.zaltatro.android.housekeping.model.SheBaoResult;
import com.zaltatro.android.housekeping.model.UserInfo;
import com.zaltatro.android.housekeping.utils.AnotherLoginUtils;
import com.zaltatro.android.housekeping.utils.HttpUtils;
import com.suke.widget.SwitchButton;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GeRenSheBaoActivity extends BaseActivity
{
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvIdNum)
    TextView tvIdNum;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvYiLiao)
    TextView tvYiLiao;
    @BindView(R.id.tvYanLao)
    TextView tvYanLao;
    @BindView(R.id.tvShiYe)
    TextView tvShiYe;
    @BindView(R.id.tvGongShang)
    TextView tvGongShang;
    @BindView(R.id.tvSanXian)
    TextView tvSanXian;
    @BindView(R.id.tvWuXian)
    TextView tvWuXian;
    @BindView(R.id.sbPayment)
    SwitchButton sbPayment;
    @BindView(R.id.tvShengYu)
    TextView tvShengYu;
    /**
     * Replaced by the list from the sheSelect response in doFirstRequest.
     */
    ArrayList<CountryBean>baoXianTypeList=new ArrayList<>();

    private List<BaseActivity> baseActivities;
    /**
     * Set from SP.getObj under the key userInfo; doFirstRequest and submit both call getUserId on
     * it, so it must be non-null before either runs.
     */
    UserInfo userInfo;
    /**
     * Sent as the online parameter: "1" while sbPayment is checked and "2" otherwise, including
     * before the switch is ever touched.
     */
    private String type="2";

    /**
     * Sent as baoxianTypes: one code from 1 to 5, or a comma-joined set for the grouped options;
     * the default "4" is the same code the tvGongShang case sets.
     */
    private String baoXianType="4";

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_geren_shebao;
    }

    @Override
    protected void initDataAndView()
    {
        // EventBus throws when an object registers twice, so the check keeps a repeated call of
        // initDataAndView from failing.
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
        setVisiableTitle(true,true,false);
        setTvTitle("申请社保");
        baseActivities=addActivity(this);
        userInfo=(UserInfo)SP.getObj("userInfo",UserInfo.class);
        initSwitchButton();
    }

    public void initSwitchButton()
    {
        // The listener only records the choice in the type field; nothing is sent until submit.
        sbPayment.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked)
            {
                if (isChecked)
                {
                    type="1";

                }
                else
                {
                    type="2";
                }
            }
        });
    }

    @Override
    protected void doFirstRequest()
    {
        Map<String,String>params=new HashMap<>();
        // The literal "1" is sent here, not the type field, so the switch state does not affect
        // this query.
        params.put("userId",userInfo.getUserId());
        params.put("type","1");
        String url = "https://housekeeping.example/jiazheng/shebaoapi/sheSelect";
        // This local Type shadows the String field type for the rest of the method.
        Type type = new TypeToken<SheBaoResult>(){}.getType();
        HttpUtils.doPost(url, params, type, new HttpCallBack(this, true)
        {
            @Override
            protected void onSuccess(int code, String msg, Object data)
            {
                // The cast relies on the callback receiving an object of the TypeToken type given
                // above; the next line also requires getBaoxian to return an ArrayList, or the
                // cast throws.
                SheBaoResult sheBaoResult=(SheBaoResult)data;
                baoXianTypeList=(ArrayList<CountryBean>)sheBaoResult.getBaoxian();
                // getPeopleInfo must be non-null here, since its getters are called directly to
                // fill the three text views.
                PersonalRenZhengMsgBean personalMsg=sheBaoResult.getPeopleInfo();
                tvName.setText(personalMsg.getCarduserName());
                tvIdNum.setText(personalMsg.getCardNum());
                tvPhone.setText(personalMsg.getUserPhone());
            }

            @Override
            protected void onError(int code, String msg)
            {
                AnotherLoginUtils.anotherLogin(baseActivities,GeRenSheBaoActivity.this,code,msg);
            }
        });
    }

    @OnClick({R.id.viewLeft,R.id.tvYiLiao,R.id.tvYanLao,R.id.tvShiYe,R.id.tvGongShang,R.id.tvShengYu,R.id.tvSanXian,R.id.tvWuXian,R.id.btnSubmit})
    public void click(View view)
    {
        // Each option case sets baoXianType and then restyles all seven option views, giving the
        // chosen one the shape_bao_xian_s background with colorPrimary text and the other six
        // shape_bao_xian_n with colorDisableTextBlack. Exactly one option therefore looks
        // selected. A new option must be added to every case.
        switch (view.getId())
        {
            case R.id.viewLeft:
                finish();
                break;
            case R.id.tvYiLiao:
                // Single-option codes run from 1 for tvYiLiao to 5 for tvShengYu, in the order of
                // these cases.
                baoXianType="1";
                setTvBg(tvYiLiao,R.drawable.shape_bao_xian_s);
                setTvColor(tvYiLiao,R.color.colorPrimary);
                setTvBg(tvYanLao,R.drawable.shape_bao_xian_n);
                setTvColor(tvYanLao,R.color.colorDisableTextBlack);
                setTvBg(tvShiYe,R.drawable.shape_bao_xian_n);
                setTvColor(tvShiYe,R.color.colorDisableTextBlack);
                setTvBg(tvGongShang,R.drawable.shape_bao_xian_n);
                setTvColor(tvGongShang,R.color.colorDisableTextBlack);
                setTvBg(tvShengYu,R.drawable.shape_bao_xian_n);
                setTvColor(tvShengYu,R.color.colorDisableTextBlack);
                setTvBg(tvSanXian,R.drawable.shape_bao_xian_n);
                setTvColor(tvSanXian,R.color.colorDisableTextBlack);
                setTvBg(tvWuXian,R.drawable.shape_bao_xian_n);
                setTvColor(tvWuXian,R.color.colorDisableTextBlack);
                break;
            case R.id.tvYanLao:
                baoXianType="2";
                setTvBg(tvYiLiao,R.drawable.shape_bao_xian_n);
                setTvColor(tvYiLiao,R.color.colorDisableTextBlack);
                setTvBg(tvYanLao,R.drawable.shape_bao_xian_s);
                setTvColor(tvYanLao,R.color.colorPrimary);
                setTvBg(tvShiYe,R.drawable.shape_bao_xian_n);
                setTvColor(tvShiYe,R.color.colorDisableTextBlack);
                setTvBg(tvGongShang,R.drawable.shape_bao_xian_n);
                setTvColor(tvGongShang,R.color.colorDisableTextBlack);
                setTvBg(tvShengYu,R.drawable.shape_bao_xian_n);
                setTvColor(tvShengYu,R.color.colorDisableTextBlack);
                setTvBg(tvSanXian,R.drawable.shape_bao_xian_n);
                setTvColor(tvSanXian,R.color.colorDisableTextBlack);
                setTvBg(tvWuXian,R.drawable.shape_bao_xian_n);
                setTvColor(tvWuXian,R.color.colorDisableTextBlack);
                break;
            case R.id.tvShiYe:
                baoXianType="3";
                setTvBg(tvYiLiao,R.drawable.shape_bao_xian_n);
                setTvColor(tvYiLiao,R.color.colorDisableTextBlack);
                setTvBg(tvYanLao,R.drawable.shape_bao_xian_n);
                setTvColor(tvYanLao,R.color.colorDisableTextBlack);
                setTvBg(tvShiYe,R.drawable.shape_bao_xian_s);
                setTvColor(tvShiYe,R.color.colorPrimary);
                setTvBg(tvGongShang,R.drawable.shape_bao_xian_n);
                setTvColor(tvGongShang,R.color.colorDisableTextBlack);
                setTvBg(tvShengYu,R.drawable.shape_bao_xian_n);
                setTvColor(tvShengYu,R.color.colorDisableTextBlack);
                setTvBg(tvSanXian,R.drawable.shape_bao_xian_n);
                setTvColor(tvSanXian,R.color.colorDisableTextBlack);
                setTvBg(tvWuXian,R.drawable.shape_bao_xian_n);
                setTvColor(tvWuXian,R.color.colorDisableTextBlack);
                break;
            case R.id.tvGongShang:
                baoXianType="4";
                setTvBg(tvYiLiao,R.drawable.shape_bao_xian_n);
                setTvColor(tvYiLiao,R.color.colorDisableTextBlack);
                setTvBg(tvYanLao,R.drawable.shape_bao_xian_n);
                setTvColor(tvYanLao,R.color.colorDisableTextBlack);
                setTvBg(tvShiYe,R.drawable.shape_bao_xian_n);
                setTvColor(tvShiYe,R.color.colorDisableTextBlack);
                setTvBg(tvGongShang,R.drawable.shape_bao_xian_s);
                setTvColor(tvGongShang,R.color.colorPrimary);
                setTvBg(tvShengYu,R.drawable.shape_bao_xian_n);
                setTvColor(tvShengYu,R.color.colorDisableTextBlack);
                setTvBg(tvSanXian,R.drawable.shape_bao_xian_n);
                setTvColor(tvSanXian,R.color.colorDisableTextBlack);
                setTvBg(tvWuXian,R.drawable.shape_bao_xian_n);
                setTvColor(tvWuXian,R.color.colorDisableTextBlack);
                break;
            case R.id.tvShengYu:
                baoXianType="5";
                setTvBg(tvYiLiao,R.drawable.shape_bao_xian_n);
                setTvColor(tvYiLiao,R.color.colorDisableTextBlack);
                setTvBg(tvYanLao,R.drawable.shape_bao_xian_n);
                setTvColor(tvYanLao,R.color.colorDisableTextBlack);
                setTvBg(tvShiYe,R.drawable.shape_bao_xian_n);
                setTvColor(tvShiYe,R.color.colorDisableTextBlack);
                setTvBg(tvGongShang,R.drawable.shape_bao_xian_n);
                setTvColor(tvGongShang,R.color.colorDisableTextBlack);
                setTvBg(tvShengYu,R.drawable.shape_bao_xian_s);
                setTvColor(tvShengYu,R.color.colorPrimary);
                setTvBg(tvSanXian,R.drawable.shape_bao_xian_n);
                setTvColor(tvSanXian,R.color.colorDisableTextBlack);
                setTvBg(tvWuXian,R.drawable.shape_bao_xian_n);
                setTvColor(tvWuXian,R.color.colorDisableTextBlack);
                break;
            case R.id.tvSanXian:
                // Grouped option: the codes of the first three single options, joined by commas
                // with no spaces.
                baoXianType="1,2,3";
                setTvBg(tvYiLiao,R.drawable.shape_bao_xian_n);
                setTvColor(tvYiLiao,R.color.colorDisableTextBlack);
                setTvBg(tvYanLao,R.drawable.shape_bao_xian_n);
                setTvColor(tvYanLao,R.color.colorDisableTextBlack);
                setTvBg(tvShiYe,R.drawable.shape_bao_xian_n);
                setTvColor(tvShiYe,R.color.colorDisableTextBlack);
                setTvBg(tvGongShang,R.drawable.shape_bao_xian_n);
                setTvColor(tvGongShang,R.color.colorDisableTextBlack);
                setTvBg(tvShengYu,R.drawable.shape_bao_xian_n);
                setTvColor(tvShengYu,R.color.colorDisableTextBlack);
                setTvBg(tvSanXian,R.drawable.shape_bao_xian_s);
                setTvColor(tvSanXian,R.color.colorPrimary);
                setTvBg(tvWuXian,R.drawable.shape_bao_xian_n);
                setTvColor(tvWuXian,R.color.colorDisableTextBlack);
                break;
            case R.id.tvWuXian:
                // Grouped option covering all five single codes, 1 through 5.
                baoXianType="1,2,3,4,5";
                setTvBg(tvYiLiao,R.drawable.shape_bao_xian_n);
                setTvColor(tvYiLiao,R.color.colorDisableTextBlack);
                setTvBg(tvYanLao,R.drawable.shape_bao_xian_n);
                setTvColor(tvYanLao,R.color.colorDisableTextBlack);
                setTvBg(tvShiYe,R.drawable.shape_bao_xian_n);
                setTvColor(tvShiYe,R.color.colorDisableTextBlack);
                setTvBg(tvGongShang,R.drawable.shape_bao_xian_n);
                setTvColor(tvGongShang,R.color.colorDisableTextBlack);
                setTvBg(tvShengYu,R.drawable.shape_bao_xian_n);
                setTvColor(tvShengYu,R.color.colorDisableTextBlack);
                setTvBg(tvSanXian,R.drawable.shape_bao_xian_n);
                setTvColor(tvSanXian,R.color.colorDisableTextBlack);
                setTvBg(tvWuXian,R.drawable.shape_bao_xian_s);
                setTvColor(tvWuXian,R.color.colorPrimary);
                break;
            case R.id.btnSubmit:
                // Sends whatever baoXianType and type currently hold; there is no check that the
                // user changed either default.
                submit();
                break;
        }
    }

    public void submit()
    {
        Map<String,String>params=new HashMap<>();
        params.put("shebaoUserId",userInfo.getUserId());
        params.put("usershebaoType","1");
        // This put comes before the local Type named type is declared, so it reads the String
        // field; moved below that declaration it would refer to the Type instead and no longer
        // compile.
        params.put("online",type);
        params.put("baoxianTypes",baoXianType);

        String url = "https://housekeeping.example/jiazheng/shebaoapi/sheSave";
        Type type = new TypeToken<String>(){}.getType();
        HttpUtils.doPost(url,params,type, new HttpCallBack(this, true)
        {
            @Override
            protected void onSuccess(int code, String msg, Object data)
            {
                // On success the page shows the dialog and stays open; it closes only in
                // finishCurrentPage.
                initDialog();
            }

            @Override
            protected void onError(int code, String msg)
            {
                AnotherLoginUtils.anotherLogin(baseActivities,GeRenSheBaoActivity.this,code,msg);
            }
        });
    }

    public void initDialog()
    {
        SheBaoSubmitDialog sheBaoSubmitDialog=new SheBaoSubmitDialog(this);
        sheBaoSubmitDialog.show();
    }

    /**
     * Called by EventBus for any SheBaoSubmitEventBus posted to the default bus while this page is
     * registered, whatever the event holds.
     */
    @Subscribe
    public void finishCurrentPage(SheBaoSubmitEventBus event)
    {
        finish();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The same guard as in initDataAndView, so unregistering only happens when the page is
        // actually registered.
        if (EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().unregister(this);
        }
    }
}
