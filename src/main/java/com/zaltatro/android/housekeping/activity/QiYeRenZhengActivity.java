/*
 * Collects a company's verification details: text fields, a business-licence photo, and front and
 * back ID photos. Tapping an image opens a picker under its own request code. The chosen file is
 * uploaded, and the returned address is shown in that image and kept in a field. Submit reads the
 * text fields and checks all ten values. It then posts them with the stored user ID, and on
 * success broadcasts two events and closes. A submit only succeeds after all three uploads have
 * finished, because validation requires their addresses.
 */
package com.zaltatro.android.housekeping.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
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
import com.zaltatro.android.housekeping.eventBus.CloseRenZhengEventBus;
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

/**
 * Each image slot follows the same path: picker request code, then a path list, then upLoadPic
 * with a type number, then a remote-address field.
 */
public class QiYeRenZhengActivity extends BaseActivity {

    //身份证正面
    private static final int ID_ZHENG = 3;
    //身份证反面
    private static final int ID_FAN = 7;
    //营业执照
    private static final int ZHI_ZHAO = 8;

    /**
     * Holds the list returned by addActivity. It is handed to the error handler when the submit
     * request fails.
     */
    private List<BaseActivity> baseActivities;

    /**
     * One dialog serves every upload. It is shown when an upload begins and dismissed when it
     * succeeds or fails.
     */
    private LoadingDialog dialog;

    @BindView(R.id.ivIdPic)
    ImageView ivIdPic;
    @BindView(R.id.ivIdZheng)
    ImageView ivIdZheng;
    @BindView(R.id.ivIdFan)
    ImageView ivIdFan;

    @BindView(R.id.etQiYeName)
    EditText etQiYeName;
    @BindView(R.id.etIdNum)
    EditText etIdNum;
    @BindView(R.id.etAddress)
    EditText etAddress;
    @BindView(R.id.etFaRenName)
    EditText etFaRenName;
    @BindView(R.id.etFaRenId)
    EditText etFanRenId;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etEmail)
    EditText etEmail;

    /**
     * The text values are copied from the inputs each time verification runs. The three picture
     * addresses are set only by successful uploads.
     */
    String qiYeName;
    String idNum;
    String address;
    private String zhiZhao;

    String faRenName;
    String faRenId;
    String phone;

    String email;
    private String idZheng;
    private String idFan;

    /**
     * Each list is replaced on every picker result, so it only ever holds the latest selection for
     * its slot.
     */
    private List<String> zhiZhaoList = new ArrayList<>();
    private List<String> idZhengList = new ArrayList<>();
    private List<String> idFanList = new ArrayList<>();

    /**
     * Loaded once at startup. submit reads its user ID without a null check, so a user object must
     * already be stored under "userInfo".
     */
    UserInfo userInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_qi_ye_ren_zheng;
    }

    @Override
    protected void initDataAndView() {
        setVisiableTitle(true, true, false);
        setTvTitle("企业认证");

        baseActivities = addActivity(this);
        userInfo = (UserInfo) SP.getObj("userInfo", UserInfo.class);
        dialog = new LoadingDialog(this);
    }


    /**
     * The three image views share the same steps and differ only in request code. For example, the
     * back-of-ID view uses 7, the front uses 3 and the licence uses 8.
     */
    @OnClick({R.id.btnSubmit, R.id.ivIdPic, R.id.ivIdZheng, R.id.ivIdFan, R.id.viewLeft})
    public void click(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.btnSubmit:
                submit();
                break;
            case R.id.ivIdPic:
                // The picker settings must be applied before the grid screen is launched. The grid
                // reads them from the instance that getInstance returns.
                takePhoto();
                intent = new Intent(this, ImageGridActivity.class);
                startActivityForResult(intent, ZHI_ZHAO);
                break;
            case R.id.ivIdZheng:
                takePhoto();
                intent = new Intent(this, ImageGridActivity.class);
                startActivityForResult(intent, ID_ZHENG);
                break;
            case R.id.ivIdFan:
                takePhoto();
                intent = new Intent(this, ImageGridActivity.class);
                startActivityForResult(intent, ID_FAN);
                break;
            case R.id.viewLeft:
                finish();
                break;

        }
    }

    /**
     * A result with null data, such as a cancelled pick, is ignored. The matching field then keeps
     * whatever address an earlier upload stored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            switch (requestCode) {
                //身份证正面
                case ID_ZHENG:
                    idZhengList = new ArrayList<>();
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                    for (ImageItem item : images) {
                        idZhengList.add(item.path);
                    }

                    // Type 1 sends the result to idZheng. Likewise, ID_FAN uses 2 for idFan and
                    // ZHI_ZHAO uses 3 for zhiZhao.
                    upLoadPic(idZhengList, 1, ivIdZheng);
                    break;
                case ID_FAN:
                    idFanList = new ArrayList<>();
                    ArrayList<ImageItem> images1 = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                    for (ImageItem item : images1) {
                        idFanList.add(item.path);
                    }

                    upLoadPic(idFanList, 2, ivIdFan);
                    break;
                case ZHI_ZHAO:
                    zhiZhaoList = new ArrayList<>();
                    ArrayList<ImageItem> images2 = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                    for (ImageItem item : images2) {
                        zhiZhaoList.add(item.path);
                    }

                    upLoadPic(zhiZhaoList, 3, ivIdPic);
                    break;
            }
        }
    }

    public void submit() {
        if (verification()) {
            Map<String, String> params = new HashMap<>();

            // Every value is known to be non-empty here, because verification returned true first.
            params.put("userId", userInfo.getUserId());//用户ID
            params.put("companyName", qiYeName);//企业名称
            params.put("companyZhizhaoNo", idNum);// 执照注册号
            params.put("companyAddress", address);//地址
            params.put("companyZhizhao", zhiZhao);//执照图片
            params.put("companyFaren", faRenName);//法人姓名
            params.put("companyCardNo", faRenId);//法人身份证号
            params.put("companyTel", phone);//电话
            params.put("companyEmail", email);//邮箱
            params.put("companyCardPicOn", idZheng);//法人证正面
            params.put("companyCardPicOff", idFan);//法人身份证反面

            // On success the server's message is shown and two events are posted. The activity
            // then closes, so other screens can refresh their header and close their verification
            // pages.
            HttpUtils.doPost("https://api.service.example/jiazheng/userapi/companyRz", params, new TypeToken<String>() {
            }.getType(), new HttpCallBack(this, true) {

                @Override
                protected void onSuccess(int code, String msg, Object data) {
                    T.show(msg);
                    EventBus.getDefault().post(new UpHeadFinishedEvent());
                    EventBus.getDefault().post(new CloseRenZhengEventBus());
                    QiYeRenZhengActivity.this.finish();
                }

                @Override
                protected void onError(int code, String msg) {
                    // Failures go to AnotherLoginUtils along with the error code and the tracked
                    // activity list.
                    AnotherLoginUtils.anotherLogin(baseActivities, QiYeRenZhengActivity.this, code, msg);
                }
            });
        }

    }

    /**
     * The checks run in form order and stop at the first empty value. Only one toast appears per
     * attempt, naming the earliest missing item.
     */
    public boolean verification() {
        qiYeName = String.valueOf(etQiYeName.getText());
        idNum = String.valueOf(etIdNum.getText());
        address = String.valueOf(etAddress.getText());

        faRenName = String.valueOf(etFaRenName.getText());
        faRenId = String.valueOf(etFanRenId.getText());
        phone = String.valueOf(etPhone.getText());

        email = String.valueOf(etEmail.getText());

        if (isEmpty(qiYeName)) {
            T.show("请填写企业名");
            return false;
        }

        if (isEmpty(idNum)) {
            T.show("请填写执照号码");
            return false;
        }

        if (isEmpty(address)) {
            T.show("请填写企业地址");
            return false;
        }

        // The picture fields are checked alongside the text ones. A pick whose upload failed or
        // has not finished still counts as missing.
        if (isEmpty(zhiZhao)) {
            T.show("请添加执照照片");
            return false;
        }

        if (isEmpty(faRenName)) {
            T.show("请填写法人姓名");
            return false;
        }

        if (isEmpty(faRenId)) {
            T.show("请填写法人身份证号");
            return false;
        }

        if (isEmpty(phone)) {
            T.show("请填写电话号码");
            return false;
        }

        if (isEmpty(email)) {
            T.show("请填写邮箱地址");
            return false;
        }

        if (isEmpty(idZheng)) {
            T.show("请添加身份证正面");
            return false;
        }

        if (isEmpty(idFan)) {
            T.show("请添加身份证反面");
            return false;
        }

        return true;
    }

    /**
     * @param idType 1：身份证正面  2：身份证反面   3：执照正面
     */

    public void upLoadPic(final List<String> path, final int idType, final ImageView ivPic) {
        // The paths are passed as the upload's file list. Only this callback's success branch
        // changes any activity state.
        HttpUtils.upload(this, "https://api.service.example/jiazheng/zixunapi/uploadImg", null, new HttpUtils.UploadCallBack() {

            @Override
            public void onSuccess(String res, Object object) {
                L.e("上传成功");
                dialog.dismiss();
                // The callback's object is cast to a String and used as the stored picture
                // address.
                String picPath = (String) object;

                // The view shows the uploaded image loaded from the returned address, not from the
                // local file.
                Glide.with(QiYeRenZhengActivity.this).load(picPath).into(ivPic);
                // Any type other than 1 or 2 is treated as the licence. With type 3, picPath goes
                // to zhiZhao.
                if (idType == 1) {
                    idZheng = picPath;
                } else if (idType == 2) {
                    idFan = picPath;
                } else {
                    zhiZhao = picPath;
                }

            }

            @Override
            public void onError(String msg) {
                // Only the dialog is closed. The picture field and the image view keep their
                // previous values.
                dialog.dismiss();
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onBegin() {
                dialog.show();
            }

        }, path, null);
    }

    /**
     * Only configures the picker: a camera button, single selection, no cropping and the size
     * values. The caller then starts ImageGridActivity itself.
     */
    public void takePhoto() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(false);                           //是否裁剪（单选才有效）
        imagePicker.setSaveRectangle(false);                   //是否按矩形区域保存
        imagePicker.setMultiMode(false);                      //设置为单选模式
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                         //保存文件的高度。单位像素
    }
}
