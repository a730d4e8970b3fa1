/*
 * Lets the user rate and review an order. The reviewee's picture and name come from the launching
 * Intent, the star rating fills score, and photos picked through the grid fill addPath. Tapping
 * the grid's add cell opens the image picker for a result, and onActivityResult hands the returned
 * paths to the adapter. Sending first runs verification, then uploads score, orderId, the text and
 * addPath while the loading dialog is shown. On success it posts a FinishOrder event and closes
 * the screen.
 */
package com.zaltatro.android.housekeping.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zaltatro.android.dclib.utils.T;
import com.zaltatro.android.dclib.widget.dialog.LoadingDialog;
import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.adapter.GridAddPicAdapter;
import com.zaltatro.android.housekeping.base.BaseActivity;
import com.zaltatro.android.housekeping.eventBus.FinishOrder;
import com.zaltatro.android.housekeping.utils.HttpUtils;
import com.zaltatro.android.housekeping.widget.GlideImageLoader;
import com.zaltatro.android.housekeping.widget.MyGridView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 发表评论页面
 */
public class CommentActivity extends BaseActivity {
    /**
     * Request code for the image picker; onActivityResult reads picked images only when this code
     * comes back.
     */
    private final static int IMAGE_PICKER = 7;
    private List<BaseActivity> baseActivities;
    /**
     * Backing list handed to the grid adapter; the click handler checks its first entry for the
     * "addPic" marker.
     */
    List<String> imgPath = new ArrayList<>();
    /**
     * Paths sent with the upload, rebuilt from the picker result on each return from the picker.
     */
    List<String> addPath = new ArrayList<>();
    GridAddPicAdapter addPicAdapter;
    @BindView(R.id.ivHead)
    CircleImageView ivHead;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvScore)
    TextView tvScore;
    @BindView(R.id.rbStars)
    RatingBar rbStars;
    @BindView(R.id.etComment)
    EditText etComment;
    @BindView(R.id.myGridView)
    MyGridView myGridView;
    LoadingDialog dialog;
    /**
     * score stays null until the rating bar reports a change, which is what verification checks
     * first; commentContent is read from the EditText inside verification.
     */
    String head, name, orderId, score, commentContent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment;
    }

    @Override
    protected void initDataAndView() {
        setVisiableTitle(true, true, false);
        setTvTitle("发表评论");
        baseActivities = addActivity(this);
        Intent intent = getIntent();
        // Extras read from the launching Intent: "picPath" is the head image URL loaded by Glide,
        // and "orderId" is sent back with the comment.
        head = intent.getStringExtra("picPath");
        name = intent.getStringExtra("name");
        orderId = intent.getStringExtra("orderId");
        Glide.with(this).load(head).into(ivHead);
        tvName.setText(name);
        rbStars.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // A rating of 4.5 shows "4.5分" and stores "4.5" as the score sent to the server.
                tvScore.setText(String.valueOf(rating) + "分");
                score = String.valueOf(rating);
            }
        });
        initGridView();
        dialog = new LoadingDialog(this);
    }

    public void initGridView() {
        addPicAdapter = new GridAddPicAdapter(this, imgPath);
        // Adds the "addPic" marker entry that stands for the add-photo cell.
        addPicAdapter.addData("addPic");
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only a tap on position 0 while it still holds the "addPic" marker opens the
                // picker; taps on photo cells do nothing.
                if (position == 0 && imgPath.get(0).equals("addPic")) {
                    ImagePicker imagePicker = ImagePicker.getInstance();
                    imagePicker.setImageLoader(new GlideImageLoader());//设置图片加载器
                    imagePicker.setShowCamera(true);//显示相机
                    imagePicker.setMultiMode(true);//设置为多选
                    // Allows up to ten grid items in all; if the adapter reports 3 items, at most
                    // 7 more can be picked.
                    imagePicker.setSelectLimit(10 - addPicAdapter.getCount());//选择最大数目
                    imagePicker.setCrop(false);//不剪切图片
                    imagePicker.setSaveRectangle(true);//按矩形区域保存裁剪图片
                    imagePicker.setFocusWidth(800);//建议对有裁剪框的,对裁剪框的尺寸进行限制
                    imagePicker.setFocusHeight(800);//建议同上. 单位px
                    imagePicker.setOutPutX(1000);//设置裁剪后输出的图片大小
                    imagePicker.setOutPutY(1000);//设置裁剪后输出的图片大小
                    Intent intent = new Intent(CommentActivity.this, ImageGridActivity.class);
                    // The selection comes back in onActivityResult under IMAGE_PICKER.
                    startActivityForResult(intent, IMAGE_PICKER);
                }
            }
        });
        myGridView.setAdapter(addPicAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent, for example when the picker is left without choosing, is ignored.
        if (data != null) {
            switch (requestCode) {
                case IMAGE_PICKER:
                    ArrayList<ImageItem> imageItems = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                    // addPath is replaced, so it holds only the paths from this latest pick, and
                    // sendComment uploads that list.
                    addPath = new ArrayList<>();
                    for (ImageItem imageItem : imageItems) {
                        addPath.add(imageItem.path);
                    }
                    addPicAdapter.addDatas(addPath);
                    break;
            }
        }
    }

    @OnClick({R.id.viewLeft, R.id.btnSendComment})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.viewLeft:
                finish();
                break;
            case R.id.btnSendComment:
                sendComment();
                break;
        }
    }

    public void sendComment() {
        // Nothing is sent unless verification passes; it also fills commentContent used below.
        if (verification()) {
            Map<String, String> params = new HashMap<>();
            // Keys expected by the server: the rating string, the order id and the comment text.
            params.put("orderPjXnum", score);
            params.put("orderId", orderId);
            params.put("orderPjContent", commentContent);
            // The photo paths in addPath are passed as the upload's file list after the callback.
            HttpUtils.upload(this, "https://housekeeping.example/jiazheng/orderapi/orderPj", params, new HttpUtils.UploadCallBack() {
                @Override
                public void onProgress(int percent) {

                }

                @Override
                public void onBegin() {
                    dialog.show();
                }

                @Override
                public void onSuccess(final String res, Object obj) {
                    // The UI work is posted with runOnUiThread so the dialog, the message and
                    // finish() happen on the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            T.show(res);
                            // Posts a FinishOrder event for subscribers elsewhere before this
                            // screen closes.
                            EventBus.getDefault().post(new FinishOrder());
                            finish();
                        }
                    });
                }

                @Override
                public void onError(String msg) {
                    dialog.dismiss();
                }
            }, addPath, null);
        }
    }

    /**
     * 验证数据
     *
     * @return
     */
    public boolean verification() {
        // Checks run in order and stop at the first failure, so only one message is passed to
        // T.show per tap.
        boolean isOk = false;
        commentContent = String.valueOf(etComment.getText());
        if (isEmpty(score)) {
            T.show("请先打分");
        } else if (isEmpty(commentContent)) {
            T.show("请输入评论内容");
        } else if (commentContent.length() < 8) {
            T.show("至少输入8个字");
        } else {
            isOk = true;
        }
        return isOk;
    }
}
