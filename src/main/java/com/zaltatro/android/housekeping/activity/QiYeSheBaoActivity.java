/*
 * Shows a company's social-insurance application screen. On start it registers on the default
 * EventBus, reads the user object and requests the stored company record, which initData copies
 * into text views and three Glide-loaded images. The seven option views act as a single-choice
 * group: each click writes a code into baoXianType and restyles all seven. Submitting is allowed
 * only after the first request has succeeded, because submitSheBao gates it. A successful save
 * opens a confirmation dialog, a later SheBaoSubmitEventBus event closes the page, and onDestroy
 * undoes the bus registration.
 */
package com.zaltatro.android.housekeping.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.android.dclib.net.HttpCallBack;
import com.zaltatro.android.dclib.utils.SP;
import com.zaltatro.android.dclib.utils.T;
import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.base.BaseActivity;
import com.zaltatro.android.housekeping.dialog.SheBaoSubmitDialog;
import com.zaltatro.android.housekeping.eventBus.SheBaoSubmitEventBus;
import com.zaltatro.android.housekeping.model.QiYeMsgBean;
import com.zaltatro.android.housekeping.model.SheBaoResult;
import com.zaltatro.android.housekeping.model.UserInfo;
import com.zaltatro.android.housekeping.utils.AnotherLoginUtils;
import com.zaltatro.android.housekeping.utils.HttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class QiYeSheBaoActivity extends BaseActivity {
    @BindView(R.id.tvYiLiao)
    TextView tvYiLiao;
    @BindView(R.id.tvYanLao)
    TextView tvYanLao;
    @BindView(R.id.tvShiYe)
    TextView tvShiYe;
    @BindView(R.id.tvGongShang)
    TextView tvGongShang;
    @BindView(R.id.tvShengYu)
    TextView tvShengYu;
    @BindView(R.id.tvSanXian)
    TextView tvSanXian;
    @BindView(R.id.tvWuXian)
    TextView tvWuXian;
    @BindView(R.id.tvQiYeName)
    TextView tvQiYeName;
    @BindView(R.id.tvIdNum)
    TextView tvIdNum;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.ivIdPic)
    ImageView ivIdPic;
    @BindView(R.id.tvFaRenName)
    TextView tvFaRenName;
    @BindView(R.id.tvFaRenId)
    TextView tvFaRenId;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvEmail)
    TextView tvEmail;
    @BindView(R.id.ivIdZheng)
    ImageView ivIdZheng;
    @BindView(R.id.ivIdFan)
    ImageView ivIdFan;
    /**
     * Both requests read the user id from this object, so it has to be set in initDataAndView
     * before either request is sent.
     */
    UserInfo userInfo;
    /**
     * Set only by a successful first request; initData dereferences it, so initData may only run
     * after that assignment.
     */
    QiYeMsgBean qiYeMsgBean;
    //申请类型
    private String type = "2";
    //保险类型
    private String baoXianType = "4";

    @Override
    public int getLayoutId() {
        return R.layout.activity_qiye_shebao;
    }

    /**
     * False until the company record has loaded and been shown; the submit click checks it, and a
     * failed load sets it back to false so posting stays blocked.
     */
    private boolean submitSheBao = false;
    /**
     * The list returned by addActivity(this), handed to AnotherLoginUtils.anotherLogin from the
     * error callback of every request on this screen.
     */
    private List<BaseActivity> baseActivities;

    @Override
    protected void initDataAndView() {
        // The isRegistered guard matters because EventBus throws when the same subscriber is
        // registered twice, for example if this setup runs again on the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The stored object is cast to UserInfo; every user id sent later comes from here.
        userInfo = (UserInfo) SP.getObj("userInfo", UserInfo.class);
        setVisiableTitle(true, true, false);
        setTvTitle("申请社保");
        baseActivities = addActivity(this);
    }

    @Override
    protected void doFirstRequest() {
        // The lookup sends the user id with a fixed type "2". The TypeToken makes doPost hand back
        // a SheBaoResult, whose company info drives the form.
        Map<String, String> params = new HashMap<>();
        params.put("userId", userInfo.getUserId());
        params.put("type", "2");
        HttpUtils.doPost("https://api.housekeeping.example/jiazheng/shebaoapi/sheSelect", params, new TypeToken<SheBaoResult>() {
        }.getType(), new HttpCallBack(this, true) {
            @Override
            protected void onSuccess(int code, String msg, Object data) {
                // This cast holds only because it matches the TypeToken type passed to doPost
                // above.
                SheBaoResult sheBaoResult = (SheBaoResult) data;
                qiYeMsgBean = sheBaoResult.getCompanyInfo();
                // The views are filled before the flag is raised, so submit is possible only once
                // the record is on screen.
                initData();
                submitSheBao = true;
            }

            @Override
            protected void onError(int code, String msg) {
                // Clearing the flag makes a later submit tap show a message instead of posting.
                submitSheBao = false;
                AnotherLoginUtils.anotherLogin(baseActivities,QiYeSheBaoActivity.this, code, msg);
            }
        });
    }

    /**
     * Copies each company field into its view. The licence and both ID card images are URLs from
     * the record, which Glide loads asynchronously into the three image views.
     */
    public void initData() {
        tvQiYeName.setText(qiYeMsgBean.getCompanyName());
        tvIdNum.setText(qiYeMsgBean.getCompanyZhizhaoNo());
        tvAddress.setText(qiYeMsgBean.getCompanyAddress());
        Glide.with(this).load(qiYeMsgBean.getCompanyZhizhao()).into(ivIdPic);
        tvFaRenName.setText(qiYeMsgBean.getCompanyFaren());
        tvFaRenId.setText(qiYeMsgBean.getCompanyCardNo());
        tvPhone.setText(qiYeMsgBean.getUserPhone());
        tvEmail.setText(qiYeMsgBean.getCompanyEmail());
        Glide.with(this).load(qiYeMsgBean.getCompanyCardPicOn()).into(ivIdZheng);
        Glide.with(this).load(qiYeMsgBean.getCompanyCardPicOff()).into(ivIdFan);
    }

    @OnClick({R.id.tvYiLiao, R.id.tvYanLao, R.id.tvShiYe, R.id.tvGongShang, R.id.tvShengYu, R.id.tvSanXian,
            R.id.tvWuXian, R.id.btnSubmit, R.id.viewLeft})
    public void click(View view) {
        // Each option case writes its code to baoXianType. It gives the tapped view the selected
        // background and primary text colour and resets the other six to the normal background and
        // disabled colour, so exactly one option looks selected. Single options write "1" to "5".
        // Example: tapping tvSanXian writes "1,2,3", which joins the codes of tvYiLiao, tvYanLao
        // and tvShiYe. tvWuXian writes "1,2,3,4,5", all five single codes. The starting value "4"
        // is the code tvGongShang writes. Adding an option means restyling it in every case.
        switch (view.getId()) {
            case R.id.tvYiLiao:
                baoXianType = "1";
                setTvBg(tvYiLiao, R.drawable.shape_bao_xian_s);
                setTvColor(tvYiLiao, R.color.colorPrimary);
                setTvBg(tvYanLao, R.drawable.shape_bao_xian_n);
                setTvColor(tvYanLao, R.color.colorDisableTextBlack);

                setTvBg(tvShiYe, R.drawable.shape_bao_xian_n);
                setTvColor(tvShiYe, R.color.colorDisableTextBlack);
                setTvBg(tvGongShang, R.drawable.shape_bao_xian_n);
                setTvColor(tvGongShang, R.color.colorDisableTextBlack);
                setTvBg(tvShengYu, R.drawable.shape_bao_xian_n);
                setTvColor(tvShengYu, R.color.colorDisableTextBlack);
                setTvBg(tvSanXian, R.drawable.shape_bao_xian_n);
                setTvColor(tvSanXian, R.color.colorDisableTextBlack);
                setTvBg(tvWuXian, R.drawable.shape_bao_xian_n);
                setTvColor(tvWuXian, R.color.colorDisableTextBlack);
                break;
            case R.id.tvYanLao:
                baoXianType = "2";
                setTvBg(tvYiLiao, R.drawable.shape_bao_xian_n);
                setTvColor(tvYiLiao, R.color.colorDisableTextBlack);
                setTvBg(tvYanLao, R.drawable.shape_bao_xian_s);
                setTvColor(tvYanLao, R.color.colorPrimary);

                setTvBg(tvShiYe, R.drawable.shape_bao_xian_n);
                setTvColor(tvShiYe, R.color.colorDisableTextBlack);
                setTvBg(tvGongShang, R.drawable.shape_bao_xian_n);
                setTvColor(tvGongShang, R.color.colorDisableTextBlack);
                setTvBg(tvShengYu, R.drawable.shape_bao_xian_n);
                setTvColor(tvShengYu, R.color.colorDisableTextBlack);
                setTvBg(tvSanXian, R.drawable.shape_bao_xian_n);
                setTvColor(tvSanXian, R.color.colorDisableTextBlack);
                setTvBg(tvWuXian, R.drawable.shape_bao_xian_n);
                setTvColor(tvWuXian, R.color.colorDisableTextBlack);
                break;
            case R.id.tvShiYe:
                baoXianType = "3";
                setTvBg(tvYiLiao, R.drawable.shape_bao_xian_n);
                setTvColor(tvYiLiao, R.color.colorDisableTextBlack);
                setTvBg(tvYanLao, R.drawable.shape_bao_xian_n);
                setTvColor(tvYanLao, R.color.colorDisableTextBlack);

                setTvBg(tvShiYe, R.drawable.shape_bao_xian_s);
                setTvColor(tvShiYe, R.color.colorPrimary);
                setTvBg(tvGongShang, R.drawable.shape_bao_xian_n);
                setTvColor(tvGongShang, R.color.colorDisableTextBlack);
                setTvBg(tvShengYu, R.drawable.shape_bao_xian_n);
                setTvColor(tvShengYu, R.color.colorDisableTextBlack);
                setTvBg(tvSanXian, R.drawable.shape_bao_xian_n);
                setTvColor(tvSanXian, R.color.colorDisableTextBlack);
                setTvBg(tvWuXian, R.drawable.shape_bao_xian_n);
                setTvColor(tvWuXian, R.color.colorDisableTextBlack);
                break;
            case R.id.tvGongShang:
                baoXianType = "4";
                setTvBg(tvYiLiao, R.drawable.shape_bao_xian_n);
                setTvColor(tvYiLiao, R.color.colorDisableTextBlack);
                setTvBg(tvYanLao, R.drawable.shape_bao_xian_n);
                setTvColor(tvYanLao, R.color.colorDisableTextBlack);
                setTvBg(tvShiYe, R.drawable.shape_bao_xian_n);
                setTvColor(tvShiYe, R.color.colorDisableTextBlack);

                setTvBg(tvGongShang, R.drawable.shape_bao_xian_s);
                setTvColor(tvGongShang, R.color.colorPrimary);
                setTvBg(tvShengYu, R.drawable.shape_bao_xian_n);
                setTvColor(tvShengYu, R.color.colorDisableTextBlack);
                setTvBg(tvSanXian, R.drawable.shape_bao_xian_n);
                setTvColor(tvSanXian, R.color.colorDisableTextBlack);
                setTvBg(tvWuXian, R.drawable.shape_bao_xian_n);
                setTvColor(tvWuXian, R.color.colorDisableTextBlack);
                break;
            case R.id.tvShengYu:
                baoXianType = "5";
                setTvBg(tvYiLiao, R.drawable.shape_bao_xian_n);
                setTvColor(tvYiLiao, R.color.colorDisableTextBlack);
                setTvBg(tvYanLao, R.drawable.shape_bao_xian_n);
                setTvColor(tvYanLao, R.color.colorDisableTextBlack);
                setTvBg(tvShiYe, R.drawable.shape_bao_xian_n);
                setTvColor(tvShiYe, R.color.colorDisableTextBlack);
                setTvBg(tvGongShang, R.drawable.shape_bao_xian_n);
                setTvColor(tvGongShang, R.color.colorDisableTextBlack);

                setTvBg(tvShengYu, R.drawable.shape_bao_xian_s);
                setTvColor(tvShengYu, R.color.colorPrimary);
                setTvBg(tvSanXian, R.drawable.shape_bao_xian_n);
                setTvColor(tvSanXian, R.color.colorDisableTextBlack);
                setTvBg(tvWuXian, R.drawable.shape_bao_xian_n);
                setTvColor(tvWuXian, R.color.colorDisableTextBlack);
                break;
            case R.id.tvSanXian:
                baoXianType = "1,2,3";
                setTvBg(tvYiLiao, R.drawable.shape_bao_xian_n);
                setTvColor(tvYiLiao, R.color.colorDisableTextBlack);
                setTvBg(tvYanLao, R.drawable.shape_bao_xian_n);
                setTvColor(tvYanLao, R.color.colorDisableTextBlack);
                setTvBg(tvShiYe, R.drawable.shape_bao_xian_n);
                setTvColor(tvShiYe, R.color.colorDisableTextBlack);
                setTvBg(tvGongShang, R.drawable.shape_bao_xian_n);
                setTvColor(tvGongShang, R.color.colorDisableTextBlack);
                setTvBg(tvShengYu, R.drawable.shape_bao_xian_n);
                setTvColor(tvShengYu, R.color.colorDisableTextBlack);

                setTvBg(tvSanXian, R.drawable.shape_bao_xian_s);
                setTvColor(tvSanXian, R.color.colorPrimary);
                setTvBg(tvWuXian, R.drawable.shape_bao_xian_n);
                setTvColor(tvWuXian, R.color.colorDisableTextBlack);
                break;
            case R.id.tvWuXian:
                baoXianType = "1,2,3,4,5";
                setTvBg(tvYiLiao, R.drawable.shape_bao_xian_n);
                setTvColor(tvYiLiao, R.color.colorDisableTextBlack);
                setTvBg(tvYanLao, R.drawable.shape_bao_xian_n);
                setTvColor(tvYanLao, R.color.colorDisableTextBlack);
                setTvBg(tvShiYe, R.drawable.shape_bao_xian_n);
                setTvColor(tvShiYe, R.color.colorDisableTextBlack);
                setTvBg(tvGongShang, R.drawable.shape_bao_xian_n);
                setTvColor(tvGongShang, R.color.colorDisableTextBlack);
                setTvBg(tvShengYu, R.drawable.shape_bao_xian_n);
                setTvColor(tvShengYu, R.color.colorDisableTextBlack);
                setTvBg(tvSanXian, R.drawable.shape_bao_xian_n);
                setTvColor(tvSanXian, R.color.colorDisableTextBlack);
                setTvBg(tvWuXian, R.drawable.shape_bao_xian_s);
                setTvColor(tvWuXian, R.color.colorPrimary);
                break;
            case R.id.btnSubmit:
                // The flag is true only after a successful first request; until then T.show is
                // called with a short message and nothing is posted.
                if (submitSheBao)
                    submit();
                else
                    T.show("数据加载中");
                break;
            // viewLeft is bound to this handler too and just closes the screen.
            case R.id.viewLeft:
                finish();
                break;
        }
    }

    public void submit() {
        // The save request sends the user id, the fixed user type "2", the type field under
        // "online" and whatever baoXianType the last option click left. The response is declared
        // as String but never read, because only success matters.
        Map<String, String> params = new HashMap<>();
        params.put("shebaoUserId", userInfo.getUserId());
        params.put("usershebaoType", "2");
        params.put("online", type);
        params.put("baoxianTypes", baoXianType);
        HttpUtils.doPost("https://api.housekeeping.example/jiazheng/shebaoapi/sheSave", params, new TypeToken<String>() {
        }.getType(), new HttpCallBack(this, true) {
            @Override
            protected void onSuccess(int code, String msg, Object data) {
                // Success only opens the dialog. The activity stays open until finishCurrentPage
                // receives its event.
                initDialog();
            }

            @Override
            protected void onError(int code, String msg) {
                AnotherLoginUtils.anotherLogin(baseActivities,QiYeSheBaoActivity.this, code, msg);
            }
        });
    }

    /**
     * Each call builds a fresh dialog, so repeated successful saves would each show one.
     */
    public void initDialog() {
        SheBaoSubmitDialog dialog = new SheBaoSubmitDialog(this);
        dialog.show();
    }

    /**
     * Called for each SheBaoSubmitEventBus posted while this activity is registered. With no
     * thread mode given, EventBus runs it on the posting thread.
     */
    @Subscribe
    public void finishCurrentPage(SheBaoSubmitEventBus sheBaoSubmitEventBus) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops deliveries to a destroyed activity; the guard mirrors the one
        // used when registering.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
