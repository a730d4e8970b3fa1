/*
 * Shows the signed-in user's profile and account actions. initDataAndView loads the cached
 * UserInfo from SP, and every onResume posts its userId to fetch fresh details, which bindData
 * renders into rows and verification labels. Changing the head picture runs takePhoto, the picker,
 * onActivityResult, upLoadPic and then upUserHead in that order, because upUserHead sends the
 * picPath that the upload's success sets. Clicks open address, password and verification screens,
 * or a sign-out dialog that resets stored login flags. Request errors go to AnotherLoginUtils
 * together with the list returned by addActivity.
 */
package com.zaltatro.android.housekeping.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.android.dclib.net.HttpCallBack;
import com.zaltatro.android.dclib.utils.L;
import com.zaltatro.android.dclib.utils.SP;
import com.zaltatro.android.dclib.utils.T;
import com.zaltatro.android.dclib.widget.dialog.LoadingDialog;
import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.base.BaseActivity;
import com.zaltatro.android.housekeping.dialog.SignOutDialog;
import com.zaltatro.android.housekeping.eventBus.EditLoginEvent;
import com.zaltatro.android.housekeping.eventBus.UpHeadFinishedEvent;
import com.zaltatro.android.housekeping.model.UserInfo;
import com.zaltatro.android.housekeping.utils.AnotherLoginUtils;
import com.zaltatro.android.housekeping.utils.HttpUtils;
import com.zaltatro.android.housekeping.widget.GlideImageLoader;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PersonalMessageActivity extends BaseActivity {

    @BindView(R.id.ivUserHead)
    ImageView ivUserHead;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvXingBie)
    TextView tvXingBie;
    @BindView(R.id.lineXingBie)
    View lineXingBie;
    @BindView(R.id.viewXingBie)
    LinearLayout viewXingBie;
    @BindView(R.id.tvBirthDay)
    TextView tvBirthDay;
    @BindView(R.id.lineBirthDay)
    View lineBirthDay;
    @BindView(R.id.viewBirthDay)
    LinearLayout viewBirthDay;
    @BindView(R.id.viewUserHead)
    LinearLayout viewUserHead;
    @BindView(R.id.tvIsShiMing)
    TextView tvIsShiMing;
    @BindView(R.id.viewShiMingRenZheng)
    LinearLayout viewShiMingRenZheng;
    @BindView(R.id.viewFaceShiBie)
    LinearLayout viewFaceShiBie;
    @BindView(R.id.tvIsFace)
    TextView tvIsFace;
    @BindView(R.id.viewUserName)
    LinearLayout viewUserName;
    @BindView(R.id.lineUserName)
    View lineUserName;
    /**
     * Cached profile read from SP. It supplies userId for both requests and is rewritten with the
     * new head picture after an upload.
     */
    UserInfo userInfo;
    /**
     * Latest profile from the server. It is null until the first fetch succeeds, which is why the
     * verification clicks check it before reading status codes.
     */
    UserInfo userMsg;
    /**
     * Returned by addActivity and handed to AnotherLoginUtils.anotherLogin whenever a request
     * fails.
     */
    private List<BaseActivity> baseActivities;
    /**
     * 拍照
     */
    private static final int USER_HEAD = 8;
    /**
     * Paths of the pictures returned by the picker. onActivityResult replaces this with a fresh
     * list for each result before uploading it.
     */
    List<String> userHeadPath = new ArrayList<>();
    String type;
    /**
     * Address of the uploaded head picture. upLoadPic's success sets it, and upUserHead then sends
     * it.
     */
    String picPath;
    /**
     * Holds getUserType from the last fetch. It stays 0 until then, so an early verification tap
     * takes the userType 0 branch and does nothing while userMsg is still null.
     */
    int userType;
    /**
     * Loading indicator for the head picture upload. It is not the sign-out dialog, which is a
     * local variable with the same name in click.
     */
    LoadingDialog dialog;


    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_message;
    }

    @Override
    protected void initDataAndView() {
        setVisiableTitle(true, true, false);
        setTvTitle("个人信息");
        baseActivities = addActivity(this);
        // getUserMessage reads userId from this object, so it has to be loaded before the first
        // onResume.
        userInfo = (UserInfo) SP.getObj("userInfo", UserInfo.class);
        dialog= new LoadingDialog(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches each time the screen comes back to the front, so status changes made in
        // screens launched from here show on return.
        getUserMessage();
    }

    @OnClick({R.id.viewLeft, R.id.viewUserHead, R.id.viewMyAddress, R.id.viewChangePwd, R.id.viewShiMingRenZheng, R.id.viewFaceShiBie, R.id.btnEditLogin})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.viewLeft:
                finish();
                break;
            case R.id.viewUserHead:
                // Applies settings to the shared ImagePicker instance before the grid starts,
                // since the grid works from that same instance.
                takePhoto();
                Intent intent = new Intent(this, ImageGridActivity.class);
                intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, false);
                // The chosen images come back in onActivityResult under request code USER_HEAD.
                startActivityForResult(intent, USER_HEAD);
                break;
            case R.id.viewMyAddress:
                //我的地址
                startActivity(ChooseServeAddActivity.class);
                break;
            case R.id.viewChangePwd:
                //修改密码
                startActivity(ChangePwdActivity.class);
                // Closes this screen so that going back from the password screen does not return
                // here.
                finish();
                break;
            case R.id.viewShiMingRenZheng:
                //实名认证
                if (userType == 0) {
                    if (userMsg != null && userMsg.getUserIfPass() == 2) {
                        Intent intent1 = new Intent(this, ShenFenRenZhengActivity.class);
                        intent1.putExtra("type", "7");
                        startActivity(intent1);
                    }
                } else if (userType != 1) {
                    T.show("您已进行了企业认证");
                }
                break;
            case R.id.viewFaceShiBie:
                //人脸识别
                if (userType == 0) {
                    // Mirrors the identity branch but checks the face status from getUserIfFace,
                    // where 2 is again the not-verified value.
                    if (userMsg != null && userMsg.getUserIfFace() == 2) {
                        startActivity(FaceShiBieActivity.class);
                    }
                } else if (userType != 1) {
                    T.show("您已进行了企业认证");
                }
                break;

            case R.id.btnEditLogin:
                // This local dialog shadows the LoadingDialog field, so dialog inside the listener
                // below refers to the sign-out dialog.
                final SignOutDialog dialog = new SignOutDialog(this, R.style.dialog);
                dialog.setHintText("您确定要退出当前账号吗？");
                dialog.setButtonText("确定退出");
                dialog.show();
                dialog.setBtnSureOnclickListener(new SignOutDialog.btnSureOnclickListener() {
                    @Override
                    public void sureOnclickListener() {
                        // Clears the saved credentials and login flags in SP and sets firstLog to
                        // true. It then posts EditLoginEvent for other subscribers and moves to
                        // LoginActivity.
                        SP.put("isRemember", false);
                        SP.put("account", "");
                        SP.put("password", "");
                        SP.put("isLogin", false);
                        SP.put("Send_S", false);
                        SP.put("firstLog", true);
                        EventBus.getDefault().post(new EditLoginEvent());
                        dialog.dismiss();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                });

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent skips all handling. resultCode is not checked, so any result with data
        // under USER_HEAD is uploaded.
        if (data != null) {
            switch (requestCode) {
                case USER_HEAD:
                    //获取图片的集合
                    userHeadPath = new ArrayList<>();
                    // Collects each selected ImageItem's path. takePhoto turns multi mode off, so
                    // the picker is set for a single selection.
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                    for (ImageItem item : images) {
                        userHeadPath.add(item.path);//获取图片路径
                    }
                    upLoadPic(userHeadPath);
                    break;
                default:

                    break;
            }
        }

    }

    /**
     * 网络请求-----------------------------------------------------------------------------
     */
    public void getUserMessage() {
        Map<String, String> params = new HashMap<>();
        // userInfo must be non-null here. It is loaded from SP in initDataAndView.
        params.put("userId", userInfo.getUserId());
        HttpUtils.doPost("https://api.example/jiazheng/userapi/userInfoSelect2", params, new TypeToken<UserInfo>() {
        }.getType(), new HttpCallBack(this, true) {

            @Override
            protected void onSuccess(int code, String msg, Object data) {
                // Caches userType so that click can branch on it without going back to userMsg.
                userMsg = (UserInfo) data;
                userType = userMsg.getUserType();
                bindData();

            }

            @Override
            protected void onError(int code, String msg) {
                AnotherLoginUtils.anotherLogin(baseActivities, PersonalMessageActivity.this, code, msg);
            }
        });
    }

    public void bindData() {
        Glide.with(this).load(userMsg.getUserHeadPic()).into(ivUserHead);
        // The name, gender and birthday rows are shown only once a non-empty value arrives. This
        // method makes them visible but never hides them again.
        if (!isEmpty(userMsg.getUserName())) {
            viewUserName.setVisibility(View.VISIBLE);
            lineUserName.setVisibility(View.VISIBLE);
            tvUserName.setText(userMsg.getUserName());
        }

        if (!isEmpty(userMsg.getUserGender())) {
            viewXingBie.setVisibility(View.VISIBLE);
            lineXingBie.setVisibility(View.VISIBLE);
            tvXingBie.setText(userMsg.getUserGender());
        }
        if (!isEmpty(userMsg.getUserBirthday())) {
            viewBirthDay.setVisibility(View.VISIBLE);
            lineBirthDay.setVisibility(View.VISIBLE);
            tvBirthDay.setText(userMsg.getUserBirthday());
        }
        // Status codes map as follows: 1 shows verified with the alreadyRenZheng background, 2
        // shows not verified, and any other value shows under review. The background changes only
        // for 1.
        if (userMsg.getUserIfPass() ==1) {
            tvIsShiMing.setText("已认证");
            tvIsShiMing.setBackgroundColor(getResources().getColor(R.color.alreadyRenZheng));

        }else if(userMsg.getUserIfPass() ==2){
            tvIsShiMing.setText("未认证");
        }else{
            tvIsShiMing.setText("审核中");
        }
        // Face status uses the same three-way mapping as the identity status.
        if (userMsg.getUserIfFace() == 1) {
            tvIsFace.setText("已认证");
            tvIsFace.setBackgroundColor(getResources().getColor(R.color.alreadyRenZheng));

        }else if(userMsg.getUserIfFace() ==2){
            tvIsFace.setText("未认证");
        }else{
            tvIsFace.setText("审核中");
        }

    }

    public void upLoadPic(List<String> path) {
        // Uploads the chosen paths. onBegin shows the loading dialog, and both onSuccess and
        // onError dismiss it, while progress updates are ignored.
        HttpUtils.upload(this, "https://api.example/jiazheng/zixunapi/uploadImg", null, new HttpUtils.UploadCallBack() {
            @Override
            public void onBegin() {
                dialog.show();
            }

            @Override
            public void onSuccess(String res, Object object) {
                L.e("上传成功");
                // The success object is cast to the picture's address as a String. It is shown at
                // once, written into the cached userInfo and saved to SP, so later SP reads see
                // the new picture.
                picPath = (String) object;
                Glide.with(PersonalMessageActivity.this).load(picPath).into(ivUserHead);
                userInfo.setUserHeadPic(picPath);
                SP.putObj("userInfo", userInfo);
                // Must come after the picPath assignment above, since upUserHead reads that field.
                upUserHead();
                dialog.dismiss();
            }

            @Override
            public void onError(String msg) {
              dialog.dismiss();
            }

            @Override
            public void onProgress(int progress) {

            }

        }, path, null);
    }


    public void upUserHead() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userInfo.getUserId());
        params.put("userHeadPic", picPath);
        // Saves the new head picture for userId. On success it shows the server's message and
        // posts UpHeadFinishedEvent to subscribers.
        HttpUtils.doPost("https://api.example/jiazheng/userapi/userInfoUpdate", params, new TypeToken<String>() {
        }.getType(), new HttpCallBack(this, false) {

            @Override
            protected void onSuccess(int code, String msg, Object data) {
                T.show(msg);
                EventBus.getDefault().post(new UpHeadFinishedEvent());
            }

            @Override
            protected void onError(int code, String msg) {
                AnotherLoginUtils.anotherLogin(baseActivities, PersonalMessageActivity.this, code, msg);
            }
        });
    }


    /**
     * 调相机------------------------------------------------------------------------
     */
    public void takePhoto() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        // These settings go on the singleton, so they stay in effect for any later picker use that
        // does not reset them.
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(false);        //允许裁剪（单选才有效）
        imagePicker.setMultiMode(false);      //选择模式
        imagePicker.setSaveRectangle(false); //是否按矩形区域保存
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);//裁剪框的形状
        imagePicker.setFocusWidth(800);        //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);      //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素

    }


}
