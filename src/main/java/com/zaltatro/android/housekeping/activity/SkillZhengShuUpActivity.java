/*
 * Lets the user photograph a skill certificate, upload the image, and then apply for a skill using
 * the uploaded image's path. Tapping the image sets up the shared ImagePicker and opens its camera
 * screen. The result comes back to onActivityResult under the same request code, and its paths are
 * handed to upLoadPic. A successful upload stores the server's returned path in upPath and shows
 * it in the image view. setSkill later sends that path with the user id, skill id and check flag,
 * and on success broadcasts a SkillRenZhengEvent and closes the screen.
 */
package com.zaltatro.android.housekeping.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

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
import com.zaltatro.android.housekeping.eventBus.SkillRenZhengEvent;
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

public class SkillZhengShuUpActivity extends BaseActivity {
    /**
     * Request code that ties the picker launch in click to its branch in onActivityResult; both
     * places must use the same value.
     */
    private static final int SKILL_ZHENG_SHU = 7;
    /**
     * Local file paths returned by the picker. setSkill only checks that this list is non-empty,
     * and a failed upload clears it.
     */
    List<String> picPath = new ArrayList<>();
    String skillId;
    @BindView(R.id.ivZhengShu)
    ImageView ivZhengShu;
    /**
     * Activity list returned by addActivity, passed to AnotherLoginUtils whenever a request fails.
     */
    private List<BaseActivity> baseActivities;
    UserInfo userInfo;
    LoadingDialog dialog;
    /**
     * Read from the "isNeedPic" extra, defaulting to 0 when absent, and sent as the typeIfCheck
     * string, e.g. 1 becomes "1".
     */
    int isNeedSkillPic;
    /**
     * Server-side path of the uploaded image, set only by a successful upload and sent as
     * applyCheckPic.
     */
    String upPath;

    @Override
    public int getLayoutId() {
        return R.layout.activity_skill_zheng_shu_up;
    }

    @Override
    protected void initDataAndView() {
        setVisiableTitle(true, true, false);
        setTvTitle("技能证书上传");
        baseActivities = addActivity(this);
        // The cached user is read once here; setSkill needs it for applyUserId.
        userInfo = (UserInfo) SP.getObj("userInfo", UserInfo.class);
        Intent intent = getIntent();
        skillId = intent.getStringExtra("id");
        isNeedSkillPic = intent.getIntExtra("isNeedPic",0);
        dialog = new LoadingDialog(this);
    }

    @OnClick({R.id.viewLeft, R.id.btnUp, R.id.ivZhengShu})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.viewLeft:
                finish();
                break;
            case R.id.ivZhengShu:
                //照相
                takePhoto();
                // The picker settings are applied just before this launch, and EXTRAS_TAKE_PICKERS
                // set to true opens the camera directly; the photo returns through
                // onActivityResult.
                Intent zhengShuIntent = new Intent(this, ImageGridActivity.class);
                zhengShuIntent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true); // 是否是直接打开相机
                startActivityForResult(zhengShuIntent, SKILL_ZHENG_SHU);
                break;
            case R.id.btnUp:
                setSkill();
                break;
        }
    }


    public void setSkill() {
        // Only the picked paths are checked, so submitting is blocked before any photo is taken or
        // after an upload error has cleared the list.
        if (picPath == null || picPath.size() == 0) {
            T.show("请先拍照证书");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("applyUserId", userInfo.getUserId());
        params.put("applyServerId", skillId);
        params.put("typeIfCheck", String.valueOf(isNeedSkillPic));
        params.put("applyCheckPic", upPath);
        HttpUtils.doPost("https://housekeeping.example/jiazheng/userserverapi/commitUserServerApply", params,
                new TypeToken<String>() {
                }.getType(), new HttpCallBack(SkillZhengShuUpActivity.this, true) {
                    @Override
                    protected void onSuccess(int code, String msg, Object data) {
                        T.show(msg);
                        // Listeners for SkillRenZhengEvent are notified that the application went
                        // through before this screen finishes.
                        EventBus.getDefault().post(new SkillRenZhengEvent());
                        finish();
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        // Error codes and messages go to AnotherLoginUtils together with the
                        // tracked activities instead of being shown here.
                        AnotherLoginUtils.anotherLogin(baseActivities, SkillZhengShuUpActivity.this,code,msg);
                    }
                });
    }

    /**
     * 拍照
     */
    public void takePhoto() {
        // ImagePicker is a singleton, so these settings stay in effect for any later use of the
        // picker in the app.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(false);                           //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(false);                   //是否按矩形区域保存
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                         //保存文件的高度。单位像素
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns no Intent, which leaves the previous paths and upload
        // untouched.
        if (data != null) {
            switch (requestCode) {
                case SKILL_ZHENG_SHU:
                    // A fresh list replaces the old one, so only the latest pick is uploaded; e.g.
                    // picking one photo after an earlier one leaves a single path.
                    picPath = new ArrayList<>();
                    ArrayList<ImageItem> items = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                    for (ImageItem imageItem : items) {
                        picPath.add(imageItem.path);
                    }
                    upLoadPic(picPath);
                    break;
            }
        }
    }

    public void upLoadPic(List<String> path) {
        HttpUtils.upload(this, "https://housekeeping.example/jiazheng/zixunapi/uploadImg", null,
                new HttpUtils.UploadCallBack() {
                    @Override
                    public void onBegin() {
                        dialog.show();
                    }

                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onSuccess(String res, Object object) {
                        L.e("上传成功");
                        // The callback's object is taken as the uploaded image's server path,
                        // which drives both the preview below and the later submission.
                        upPath = (String) object;
                        dialog.dismiss();
                        Glide.with(getApplicationContext()).load(upPath).into(ivZhengShu);
                    }

                    @Override
                    public void onError(String msg) {
                        dialog.dismiss();
                        // Clearing the paths makes setSkill refuse to submit until a new photo is
                        // picked.
                        picPath.clear();
                        T.show(msg);
                    }
                }, path, null);
    }
}
