/*
 * Collects a user's real-name identity details (name, gender, birth date, ID type and number,
 * country for passports, and ID photos) and submits them to the server. Tapping a photo slot
 * configures the shared ImagePicker, opens ImageGridActivity, and uploads the returned file right
 * away; the server URL is kept in idZheng or idFan. The country comes back through an EventBus
 * subscription from CountryActivity. On submit, verification() copies the widgets into fields and
 * checks them, then renZhen() posts everything and either finishes or moves on to face
 * recognition, depending on the "type" extra held in state.
 */
package com.zaltatro.android.housekeping.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.OptionPicker;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.android.dclib.net.HttpCallBack;
import com.zaltatro.android.dclib.utils.L;
import com.zaltatro.android.dclib.utils.SP;
import com.zaltatro.android.dclib.utils.T;
import com.zaltatro.android.dclib.widget.dialog.LoadingDialog;
import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.base.BaseActivity;
import com.zaltatro.android.housekeping.eventBus.ChooseCountryEventBus;
import com.zaltatro.android.housekeping.eventBus.CloseRenZhengEventBus;
import com.zaltatro.android.housekeping.eventBus.UpHeadFinishedEvent;
import com.zaltatro.android.housekeping.model.UserInfo;
import com.zaltatro.android.housekeping.utils.AnotherLoginUtils;
import com.zaltatro.android.housekeping.utils.HttpUtils;
import com.zaltatro.android.housekeping.utils.PermissionUtils;
import com.zaltatro.android.housekeping.widget.GlideImageLoader;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ShenFenRenZhengActivity extends BaseActivity {
    /**
     * Request codes that tell onActivityResult whether the picked image is the front or the back
     * photo, so it reaches the right upload slot.
     */
    private static final int ID_ZHENG = 6;
    private static final int ID_FAN = 7;
    @BindView(R.id.etName)
    EditText etName;            //姓名
    @BindView(R.id.tvGender)
    TextView tvGender;          //性别
    @BindView(R.id.tvBirthDay)
    TextView tvBirthDay;        //出生日期
    @BindView(R.id.tvIdType)
    TextView tvIdType;          //证件类型
    @BindView(R.id.etIdValue)
    EditText etIdValue;         //证件号码
    @BindView(R.id.ivIdZheng)
    ImageView ivIdZheng;        //证件照正面
    @BindView(R.id.ivIdFan)
    ImageView ivIdFan;          //证件照反面
    @BindView(R.id.btnNext)
    Button btnNext;             //下一步
    @BindView(R.id.viewIdFan)
    LinearLayout viewIdFan;

    /**
     * Local file paths from the most recent image pick; onActivityResult replaces this list on
     * every pick before it is handed to upLoadPic.
     */
    List<String> path = new ArrayList<>();
    /**
     * Holds the URL the upload endpoint returned, not a local path; it is empty or null until an
     * upload succeeds and is reset to "" when one fails.
     */
    private String idZheng;       //证件照正面
    private String idFan;         //证件照反面
    private String idType;        //证件类型，1是身份证，2是护照
    private String gender;        //性别，1是男 ，0是女
    @BindView(R.id.viewCountry)
    LinearLayout viewCountry;
    @BindView(R.id.tvCountryName)
    TextView tvCountryName;    //国家地区
    @BindView(R.id.tvIdName)
    TextView tvIdName;       //证件拍照提示

    LoadingDialog dialog;
    UserInfo userInfo;
    String name;            //姓名
    String xingBie;        //性别
    String birthDay;       //出生日期
    String zhengJianType;   //证件类型
    String idValue;         //证件号码
    /**
     * Starts as "" so that renZhen leaves out the cardCountry parameter unless a country has been
     * chosen.
     */
    String countryId = "";
    String countryName;         //国家地区
    /**
     * The "type" extra from the launching Intent; it decides both the button label and whether a
     * successful submit goes on to FaceShiBieActivity.
     */
    String state;
    PermissionUtils permissionUtils = new PermissionUtils();
    private List<BaseActivity> baseActivities;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shenfen_renzheng;
    }

    @Override
    protected void initDataAndView() {
        setVisiableTitle(true, true, false);
        setTvTitle("身份认证");
        // The list returned here is passed to AnotherLoginUtils on request errors.
        baseActivities = addActivity(this);
        userInfo = (UserInfo) SP.getObj("userInfo", UserInfo.class);
        dialog = new LoadingDialog(this);
        // EventBus throws if the same subscriber registers twice, so registration is guarded;
        // onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        state = getIntent().getStringExtra("type");
        if (state.equals("7") || state.equals("2")) {
            //type为7或2时，提交按钮文字为确定
            btnNext.setText("确定");
        }
    }

    @OnClick({R.id.viewBirthDay, R.id.ivIdZheng, R.id.ivIdFan, R.id.btnNext, R.id.viewGender,
            R.id.viewCountry, R.id.viewIdType, R.id.viewLeft})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.viewLeft:
                finish();
                break;
            case R.id.viewBirthDay:
                // The dialog opens on today's date, and the same Calendar receives the chosen
                // date.
                final Calendar calendar = Calendar.getInstance();//调用Calendar的getInstance()方法，得到该对象
                DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        calendar.set(year, month, day);//调用set设置Calendar的年月日
                        String Month, today;
                        // DatePicker months are zero-based, so one is added before padding; for
                        // example, year 1990, month 2, day 5 displays as "1990-03-05".
                        if (month + 1 < 10) {
                            Month = String.valueOf("0" + (month + 1));
                        } else {
                            Month = String.valueOf(month + 1);
                        }
                        if (day < 10) {
                            today = String.valueOf("0" + day);
                        } else {
                            today = String.valueOf(day);
                        }
                        tvBirthDay.setText(String.valueOf(year + "-" + Month + "-" + today));
                    }

                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                dialog.show();
                break;
            case R.id.ivIdZheng:
                // The picker is configured first because ImageGridActivity reads its settings from
                // the ImagePicker singleton.
                takePhoto();
                Intent intent = new Intent(this, ImageGridActivity.class);
                intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true);
                // The result returns to onActivityResult under ID_ZHENG and is uploaded as the
                // front photo.
                startActivityForResult(intent, ID_ZHENG);
                break;
            case R.id.ivIdFan:
                takePhoto();
                Intent intent1 = new Intent(this, ImageGridActivity.class);
                intent1.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true);
                startActivityForResult(intent1, ID_FAN);
                break;
            case R.id.btnNext:
                renZhen();
                break;
            case R.id.viewGender:
                OptionPicker picker = new OptionPicker(this, new String[]{
                        "男", "女"});
                picker.setCycleDisable(true);
                picker.setLineVisible(false);
                picker.setShadowVisible(true);
                picker.setTextSize(16);
                picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int i, String s) {
                        tvGender.setText(s);
                        if (s.equals("男"))
                            gender = "1";
                        else
                            gender = "0";
                    }
                });
                picker.show();
                break;
            case R.id.viewCountry:
                // The chosen country is not returned as an activity result; it arrives later in
                // chooseCountry as a ChooseCountryEventBus event.
                startActivity(CountryActivity.class);
                break;
            case R.id.viewIdType:
                OptionPicker idTypePicker = new OptionPicker(this, new String[]{
                        "身份证", "护照"});
                idTypePicker.setCycleDisable(true);
                idTypePicker.setLineVisible(false);
                idTypePicker.setShadowVisible(true);
                idTypePicker.setTextSize(16);
                idTypePicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int i, String s) {
                        tvIdType.setText(s);
                        // An ID card needs a back photo and no country, so the country row is
                        // hidden and the back-photo row is shown; a passport swaps both rows and
                        // the photo hint.
                        if (s.equals("身份证")) {
                            idType = "1";
                            viewCountry.setVisibility(View.GONE);
                            viewIdFan.setVisibility(View.VISIBLE);
                            tvIdName.setText("身份证正面拍照");
                        } else {
                            idType = "2";
                            viewCountry.setVisibility(View.VISIBLE);
                            viewIdFan.setVisibility(View.GONE);
                            tvIdName.setText("护照个人信息页拍照");
                        }
                    }
                });
                idTypePicker.show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when the user backs out of the picker, and then nothing is uploaded.
        if (data != null) {
            switch (requestCode) {
                case ID_ZHENG:
                    // Multi-select is turned off in takePhoto, so this list normally holds one
                    // path.
                    path = new ArrayList<>();
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                    for (ImageItem imageItem : images) {
                        path.add(imageItem.path);
                    }
                    // Type 1 stores the result as the front photo; any other type stores it as the
                    // back photo.
                    upLoadPic(path, 1);
                    break;
                case ID_FAN:
                    path = new ArrayList<>();
                    images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                    for (ImageItem imageItem : images) {
                        path.add(imageItem.path);
                    }
                    upLoadPic(path, 2);
                    break;
            }
        }
    }

    /**
     * 实名认证
     */
    public void renZhen() {
        // verification() also fills name, birthDay and idValue, so it must run before these
        // parameters are read.
        if (verification()) {
            Map<String, String> params = new HashMap<>();
            params.put("userId", userInfo.getUserId());
            params.put("cardOn", idZheng);
            params.put("cardOff", idFan);
            params.put("cardNum", idValue);
            params.put("cardType", idType);
            params.put("carduserName", name);
            params.put("carduserBirthday", birthDay);
            params.put("cardGender", gender);
            if (!isEmpty(countryId)) {
                params.put("cardCountry", countryId);
            }
            // The expected response type is String, and only msg is used on success.
            HttpUtils.doPost("https://housekeeping.example/jiazheng/userapi/nameRz", params, new TypeToken<String>() {
            }.getType(), new HttpCallBack(this, true) {
                @Override
                protected void onSuccess(int code, String msg, Object data) {
                    T.show(msg);
                    // Two events are posted before finishing: one to refresh user data elsewhere
                    // and one to close the other screens in the verification flow.
                    EventBus.getDefault().post(new UpHeadFinishedEvent());
                    EventBus.getDefault().post(new CloseRenZhengEventBus());
                    if (!state.equals("7") && !state.equals("2")) {
                        //type不是7或2时，认证后进入人脸识别
                        startActivity(FaceShiBieActivity.class);
                    }
                    finish();
                }

                @Override
                protected void onError(int code, String msg) {
                    //交由AnotherLoginUtils处理错误
                    AnotherLoginUtils.anotherLogin(baseActivities, ShenFenRenZhengActivity.this, code, msg);
                }
            });
        }
    }

    /**
     * 验证信息是否填写完整
     */
    public boolean verification() {
        // The visible widget text is snapshotted into fields that renZhen sends, so these
        // assignments must happen before any check.
        name = String.valueOf(etName.getText());
        xingBie = String.valueOf(tvGender.getText());
        birthDay = String.valueOf(tvBirthDay.getText());
        zhengJianType = String.valueOf(tvIdType.getText());
        idValue = String.valueOf(etIdValue.getText());
        countryName = String.valueOf(tvCountryName.getText());
        // Checks run in screen order, and only the first missing item is toasted; the method
        // returns true only from the two complete branches.
        if (isEmpty(name)) {
            T.show("请输入姓名");
        } else if (isEmpty(xingBie)) {
            T.show("请选择性别");
        } else if (isEmpty(birthDay)) {
            T.show("请选择出生日期");
        } else if (isEmpty(zhengJianType)) {
            T.show("请选择证件类型");
        } else if (isEmpty(idValue)) {
            T.show("请输入证件号");
        } else {
            // idType is set only by the ID-type picker, and tvIdType is filled by that same
            // picker, so the check above comes before this comparison.
            if (idType.equals("1")) {
                if (isEmpty(idZheng)) {
                    T.show("请上传身份证正面");
                } else if (isEmpty(idFan)) {
                    T.show("请上传身份证反面");
                } else {
                    return true;
                }
            } else {
                // The passport branch asks for a country and the front photo only, matching the
                // hidden back-photo row.
                if (isEmpty(countryName)) {
                    T.show("请选择国家地区");
                } else if (isEmpty(idZheng)) {
                    T.show("请上传身份证正面");
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 上传图片
     */
    public void upLoadPic(List<String> path, final int type) {
        // onBegin shows the loading dialog, and both onSuccess and onError dismiss it; the final
        // type argument picks which slot is written.
        HttpUtils.upload(this, "https://housekeeping.example/jiazheng/zixunapi/uploadImg", null, new HttpUtils.UploadCallBack() {
            @Override
            public void onBegin() {
                dialog.show();
            }

            @Override
            public void onSuccess(String result, Object t) {
                L.e("上传成功");
                // The callback's object is taken to be the uploaded image's URL; it is shown with
                // Glide and stored for renZhen.
                String picPath = (String) t;
                if (type == 1) {
                    Glide.with(ShenFenRenZhengActivity.this).load(picPath).into(ivIdZheng);
                    idZheng = picPath;
                } else {
                    Glide.with(ShenFenRenZhengActivity.this).load(picPath).into(ivIdFan);
                    idFan = picPath;
                }
                dialog.dismiss();
            }

            @Override
            public void onError(String msg) {
                dialog.dismiss();
                if (type == 1) {
                    // Clearing the slot after a failed upload makes verification() reject the form
                    // until a later upload succeeds.
                    idZheng = "";
                } else {
                    idFan = "";
                }
                T.show(msg);
            }

            @Override
            public void onProgress(int percent) {

            }
        }, path, null);
    }

    //配置图片选择器
    public void takePhoto() {
        // The configuration goes onto the global ImagePicker instance: camera shown, single
        // selection, cropping off.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setMultiMode(false);       //是否多选
        imagePicker.setCrop(false);           //是否裁剪
        imagePicker.setSaveRectangle(false); //是否按矩形区域保存
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);   //裁剪框的宽度。单位像素
        imagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素
    }

    /**
     * Called when a ChooseCountryEventBus event is posted; it stores the id sent as cardCountry
     * and shows the name, which verification() later reads back from the TextView.
     */
    @Subscribe
    public void chooseCountry(ChooseCountryEventBus chooseCountryEventBus) {
        //选择国家地区之后返回id和国家名字
        countryId = chooseCountryEventBus.getCountryId();
        countryName = chooseCountryEventBus.getCountryName();
        tvCountryName.setText(countryName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Registration is checked first so onDestroy does not throw if register was never reached.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }
}
