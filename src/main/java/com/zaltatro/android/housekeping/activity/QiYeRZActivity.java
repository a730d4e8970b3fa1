/*
 * Displays a company's submitted verification details as read-only. doFirstRequest posts the
 * cached user's userId with type "2". On success it copies each non-null company field from the
 * ShowQiYe response into its TextView and loads three images from the getCompanyZhizhao,
 * getCompanyCardPicOn and getCompanyCardPicOff addresses with Glide. initDataAndView sets the
 * title, registers the activity through addActivity and loads userInfo from SP, which the request
 * needs for its userId. Failures are passed to AnotherLoginUtils with the registered activity
 * list.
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
import com.zaltatro.android.dclib.widget.dialog.LoadingDialog;
import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.base.BaseActivity;
import com.zaltatro.android.housekeping.eventBus.ShowQiYe;
import com.zaltatro.android.housekeping.model.UserInfo;
import com.zaltatro.android.housekeping.utils.AnotherLoginUtils;
import com.zaltatro.android.housekeping.utils.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QiYeRZActivity extends BaseActivity {
    /**
     * These are bound as TextView rather than EditText, so the screen only shows the values it
     * receives.
     */
    @BindView(R.id.etQiYeName_y)
    TextView etQiYeName;
    @BindView(R.id.etIdNum_y)
    TextView etIdNum;
    @BindView(R.id.etAddress_y)
    TextView etAddress;
    @BindView(R.id.etFaRenName_y)
    TextView etFaRenName;
    /**
     * Field etFanRenId is bound to the view with id etFaRenId_y.
     */
    @BindView(R.id.etFaRenId_y)
    TextView etFanRenId;
    @BindView(R.id.etPhone_y)
    TextView etPhone;
    @BindView(R.id.etEmail_y)
    TextView etEmail;
    @BindView(R.id.ivIdPic_y)
    ImageView ivIdPic;
    @BindView(R.id.ivIdZheng_y)
    ImageView ivIdZheng;
    @BindView(R.id.ivIdFan_y)
    ImageView ivIdFan;
    private static final int ZHI_ZHAO = 8;
    private static final int ID_ZHENG = 3;
    private static final int ID_FAN = 7;
    //申报------------------------------------------------------
    private String zhiZhao;
    private String idZheng;
    private String idFan;
    String qiYeName;
    String address;
    String faRenName;
    String faRenId;
    String idNum;
    String phone;
    String email;
    private List<String> zhiZhaoList = new ArrayList<>();
    private List<String> idZhengList = new ArrayList<>();
    private List<String> idFanList = new ArrayList<>();
    private LoadingDialog dialog;
    /**
     * List returned by addActivity, passed to AnotherLoginUtils when the request fails.
     */
    private List<BaseActivity> baseActivities;
    /**
     * Cached profile from SP, used only to supply userId for the request.
     */
    UserInfo userInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_qi_ye_zhanshi;
    }

    @Override
    protected void initDataAndView() {
        setVisiableTitle(true, true, false);
        setTvTitle("已认证信息");
        baseActivities = addActivity(this);
        userInfo = (UserInfo) SP.getObj("userInfo", UserInfo.class);

        dialog = new LoadingDialog(this);
    }

    @OnClick({R.id.viewLeft})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.viewLeft:
                finish();
                break;
        }
    }

    @Override
    protected void doFirstRequest() {
        //申报详情
        Map<String, String> params = new HashMap<>();
        // Reads userId, so userInfo must already be loaded from SP when this runs.
        params.put("userId", userInfo.getUserId());
        // type 2：企业
        params.put("type", "2");
        HttpUtils.doPost("https://api.example/jiazheng/shebaoapi/sheSelect", params, new TypeToken<ShowQiYe>() {
        }.getType(), new HttpCallBack(this, true) {
            @Override
            protected void onSuccess(int code, String msg, Object data) {
                // getCompanyInfo is called once for each field, and all values are read before any
                // view is touched.
                ShowQiYe qiYeResult = (ShowQiYe) data;
                String companyAddress = qiYeResult.getCompanyInfo().getCompanyAddress();
                String zhizhaoNo = qiYeResult.getCompanyInfo().getCompanyZhizhaoNo();
                String gongsiname = qiYeResult.getCompanyInfo().getCompanyName();
                String zhizhaoImg = qiYeResult.getCompanyInfo().getCompanyZhizhao();
                String farenName = qiYeResult.getCompanyInfo().getCompanyFaren();
                String farenNo = qiYeResult.getCompanyInfo().getCompanyCardNo();
                String phone = qiYeResult.getCompanyInfo().getCompanyTel();
                String email = qiYeResult.getCompanyInfo().getCompanyEmail();
                String shenfenzheng = qiYeResult.getCompanyInfo().getCompanyCardPicOn();
                String shenfenzhengFan = qiYeResult.getCompanyInfo().getCompanyCardPicOff();
                // A null value skips setText, so the view keeps the text the layout gave it. An
                // empty string still replaces that text.
                if(gongsiname!=null){
                    etQiYeName.setText(gongsiname);
                }
                if(zhizhaoNo!=null){
                    etIdNum.setText(zhizhaoNo);
                }
                if(companyAddress!=null){
                    etAddress.setText(companyAddress);
                }
                if(farenName!=null){
                    etFaRenName.setText(farenName);
                }
                if(farenNo!=null){
                    etFanRenId.setText(farenNo);
                }
                if(phone!=null){
                    etPhone.setText(phone);
                }
                if(email!=null){
                    etEmail.setText(email);
                }
                // Each image is requested as a Bitmap and placed into its own ImageView. The three
                // loads are independent, so one failing load does not stop the others.
                Glide.with(QiYeRZActivity.this)
                        .asBitmap()
                        .load(zhizhaoImg)
                        .into(ivIdPic);
                Glide.with(QiYeRZActivity.this)
                        .asBitmap()
                        .load(shenfenzheng)
                        .into(ivIdZheng);
                Glide.with(QiYeRZActivity.this)
                        .asBitmap()
                        .load(shenfenzhengFan)
                        .into(ivIdFan);

            }

            @Override
            protected void onError(int code, String msg) {
                // The error code and message go to AnotherLoginUtils together with the activity
                // list.
                AnotherLoginUtils.anotherLogin(baseActivities, QiYeRZActivity.this, code, msg);
            }
        });
    }
}
