/*
 * Runs a face check on a photo before submitting it. Tapping the avatar configures ImagePicker and
 * opens ImageGridActivity. The result is decoded into bm as an RGB_565 copy and uploaded right
 * away, and the URL that comes back is stored in picFacePath. Confirm requires picFacePath, then
 * runs FindFaceTask on bm with android.media.FaceDetector. When at least one face is found,
 * upFacePic posts userId and picFacePath; success posts UpHeadFinishedEvent and finishes. The
 * loading dialog is shown on upload start and on confirm, and each outcome dismisses it.
 */
package com.zaltatro.android.housekeping.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.FaceDetector;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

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

public class FaceShiBieActivity extends BaseActivity {
    /**
     * Upper limit passed to FaceDetector; it is also the length of the array that findFaces fills.
     */
    private static final int MAX_FACE_NUM = 5; // 图片中最多人脸数目
    private boolean hasDetected = false; // 是否检测了人脸
    /**
     * Face count from the most recent scan, reset at the start of each scan.
     */
    private int realFaceNum = 0;
    /**
     * Bitmap that is scanned for faces. It is replaced on each picker result and kept in RGB_565,
     * because FaceDetector only accepts that format.
     */
    private Bitmap bm; // 待检测的图片

    @BindView(R.id.ivUserHead)
    ImageView ivUserHead;
    List<String> path = new ArrayList<>();
    /**
     * Request code for the picker, matched in onActivityResult.
     */
    private static final int HEAD = 8;
    UserInfo userInfo;
    LoadingDialog dialog;
    private List<BaseActivity> baseActivities;
    /**
     * Set only when an upload succeeds. It gates the confirm button and is sent as facePic.
     */
    private String picFacePath;

    @Override
    public int getLayoutId() {
        return R.layout.activity_face_shibie;
    }

    @Override
    protected void initDataAndView() {
        setVisiableTitle(true, true, false);
        setTvTitle("人脸识别");
        baseActivities = addActivity(this);
        userInfo = (UserInfo) SP.getObj("userInfo", UserInfo.class);
        dialog = new LoadingDialog(this);
    }

    @OnClick({R.id.viewLeft, R.id.ivUserHead,R.id.btnSure})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.viewLeft:
                this.finish();
                break;
            case R.id.ivUserHead:
                // Applies the picker settings to the ImagePicker singleton before the grid
                // activity is launched, so they take effect for this pick.
                takePhoto();
                Intent intent = new Intent(this, ImageGridActivity.class);
                intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true);
                startActivityForResult(intent, HEAD);
                break;
            case R.id.btnSure:

                // Confirm is blocked until an upload has succeeded; a pick whose upload failed
                // leaves picFacePath as it was.
                if(isEmpty(picFacePath)){
                    T.show("请先拍照");
                    return;
                }
                // The dialog shown here is dismissed either in onPostExecute when no face is found
                // or in upFacePic's callbacks.
                dialog.show();
                new FindFaceTask().execute();
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns null data, and then nothing changes.
        if (data != null) {
            switch (requestCode) {
                case HEAD:
                    // The list is replaced so that only the latest selection is decoded and
                    // uploaded. Each item is loaded into the avatar, but only the first path is
                    // decoded.
                    path = new ArrayList<>();
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                    for (ImageItem item : images) {
                        Glide.with(this).load(item.path).into(ivUserHead);
                        path.add(item.path);
                    }
                    /* 检测本地图片 */
                    bm = BitmapFactory.decodeFile(path.get(0));
                    // decodeFile gives null when the file cannot be decoded; in that case the user
                    // is prompted and no upload starts.
                    if (bm == null) {
                        T.show("请先选择图片");
                        break;
                    }
                    // Makes a mutable RGB_565 copy, since FaceDetector rejects other bitmap
                    // configs.
                    bm = bm.copy(Bitmap.Config.RGB_565, true); // 必须是565格式
                    ivUserHead.setImageBitmap(bm);
                    // The upload starts as soon as a picture is picked, not on confirm, so
                    // picFacePath is ready before the face check.
                    upLoadPic(path);
                    break;
            }
        }
    }

    /**
     * Sends the user's id and the uploaded picture URL. On success it dismisses the dialog, posts
     * UpHeadFinishedEvent and finishes. On error it dismisses the dialog and passes the code to
     * AnotherLoginUtils.anotherLogin.
     */
    public void upFacePic(){
        Map<String, String> params = new HashMap<>();
        params.put("userId", userInfo.getUserId());
        params.put("facePic", picFacePath);
        HttpUtils.doPost("https://api.housekeeping.example/jiazheng/userapi/faceRz", params,
                new TypeToken<String>() {
                }.getType(), new HttpCallBack(this, true) {
                    @Override
                    protected void onSuccess(int code, String msg, Object data) {
                        T.show(msg);
                        dialog.dismiss();
                        EventBus.getDefault().post(new UpHeadFinishedEvent());
                        finish();
                    }
                    @Override
                    protected void onError(int code, String msg) {
                        dialog.dismiss();
                        AnotherLoginUtils.anotherLogin(baseActivities, FaceShiBieActivity.this, code, msg);
                    }
                });
    }

    /**
     * Uploads the picked paths through HttpUtils.upload. onBegin shows the dialog. onSuccess
     * treats the returned object as the picture URL, stores it in picFacePath and shows it.
     * onError dismisses the dialog and toasts the message; progress is ignored.
     */
    public void upLoadPic(List<String> path) {
        HttpUtils.upload(this, "https://api.housekeeping.example/jiazheng/zixunapi/uploadImg", null, new HttpUtils.UploadCallBack() {
            @Override
            public void onBegin() {
                dialog.show();
            }

            @Override
            public void onSuccess(String res, Object object) {
                L.e("上传成功");
                String picPath = (String) object;
                picFacePath = picPath;
                Glide.with(FaceShiBieActivity.this).load(picPath).into(ivUserHead);
                dialog.dismiss();
            }

            @Override
            public void onError(String msg) {
                dialog.dismiss();
                T.show(msg);
            }

            @Override
            public void onProgress(int progress) {

            }
        }, path, null);
    }
    // 检测人脸
    private void detectFace() {
        // Without a decoded bitmap there is nothing to scan, so only a toast is shown.
        if (bm == null) {
            Toast.makeText(this, "请先选择图片", Toast.LENGTH_SHORT).show();
            return;
        }
        // When hasDetected is true, it reports instead of scanning again.
        if (hasDetected == true) {
            // 已经检测过了
            Toast.makeText(this, "已检测出人脸", Toast.LENGTH_SHORT).show();
        } else {
            new FindFaceTask().execute();
        }
    }

    // 找出图片中的人脸
    private class FindFaceTask extends AsyncTask<Void, Void, FaceDetector.Face[]> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs off the main thread. The detector is sized to bm's width and height, findFaces
         * fills up to MAX_FACE_NUM slots and returns how many faces it found, and a count of zero
         * is turned into a null result.
         */
        @Override
        protected FaceDetector.Face[] doInBackground(Void... param) {
            realFaceNum = 0;
            FaceDetector fd = new FaceDetector(bm.getWidth(), bm.getHeight(),
                    MAX_FACE_NUM);// 准备人脸识别所需要的对象
            FaceDetector.Face[] faces = new FaceDetector.Face[MAX_FACE_NUM]; // 保存图片中的人脸

            realFaceNum = fd.findFaces(bm, faces);
            if (realFaceNum <= 0) {
                faces = null;
            }
            return faces;
        }

        /**
         * Runs on the main thread. A null result means no face was found, so it dismisses the
         * dialog and asks for a real head photo. Otherwise upFacePic keeps the dialog open until
         * its own callbacks.
         */
        @Override
        protected void onPostExecute(FaceDetector.Face[] result) {
            super.onPostExecute(result);

            if (result == null) {
                dialog.dismiss();
                T.show("请拍摄真实头像");
            } else {
                upFacePic();
            }
        }
    }

    // 提示检测到的人脸数目
    private void drawFacesArea(FaceDetector.Face[] faces) {
        // Reports realFaceNum from the last scan.
        Toast.makeText(this, "图片中检测到" + realFaceNum + "张人脸", Toast.LENGTH_SHORT).show();
    }

    // 拍照
    public void takePhoto() {
        // Single-image mode with the camera button shown and cropping off. These settings are
        // stored on the shared ImagePicker instance and apply to the next grid launch.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setMultiMode(false);
        imagePicker.setCrop(false);        //不裁剪
        imagePicker.setSaveRectangle(false); //是否按矩形区域保存
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素
    }
}
