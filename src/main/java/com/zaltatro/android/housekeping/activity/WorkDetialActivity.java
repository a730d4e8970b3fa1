/*
 * Loads one work order from the server and shows it, with buttons to delete it, bid for it or
 * decline it. initDataAndView reads the order id, type and color from the launching Intent and
 * prepares the worker list and the skill dialog. doFirstRequest relies on those fields; on success
 * it stores the WorkDetailResult and copies values from it before bindData lays out the views by
 * status and initGridView shows the pictures. click routes taps: the main button's current label
 * chooses between the delete confirmation and the bidding path, which may collect input in
 * yuGuDialog before jingDan posts the bid. One MediaPlayer field is shared by setYuYin, playPa and
 * onDestroy, and successful delete, bid and decline requests each close the screen.
 */
package com.zaltatro.android.housekeping.activity;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.android.dclib.net.HttpCallBack;
import com.zaltatro.android.dclib.utils.L;
import com.zaltatro.android.dclib.utils.SP;
import com.zaltatro.android.dclib.utils.T;
import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.adapter.OrderPicAdapter;
import com.zaltatro.android.housekeping.adapter.WorkAdapter;
import com.zaltatro.android.housekeping.base.BaseActivity;
import com.zaltatro.android.housekeping.dialog.BuyWorkTicketDialog;
import com.zaltatro.android.housekeping.dialog.SignOutDialog;
import com.zaltatro.android.housekeping.eventBus.CancelOrderEvent;
import com.zaltatro.android.housekeping.eventBus.MessageNoReadEvent;
import com.zaltatro.android.housekeping.model.UserInfo;
import com.zaltatro.android.housekeping.model.WorkDetailResult;
import com.zaltatro.android.housekeping.utils.AnotherLoginUtils;
import com.zaltatro.android.housekeping.utils.HttpUtils;
import com.zaltatro.android.housekeping.utils.MediaRecorderUtils;
import com.zaltatro.android.housekeping.widget.MyGridView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Extends BaseActivity, from which come the getLayoutId and setup overrides and the helpers used
 * unqualified here, such as addActivity, isEmpty, setIvBackground and startActivity taking a
 * class.
 */
public class WorkDetialActivity extends BaseActivity {


    /**
     * The views below are injected by ButterKnife by id, so any code that touches them must run
     * after binding.
     */
    @BindView(R.id.tvWorkTitle)
    TextView tvWorkTitle;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.ivIsBao)
    ImageView ivIsBao;
    @BindView(R.id.viewYuDingTime)
    LinearLayout viewYuDingTime;
    @BindView(R.id.tvWorkName)
    TextView tvWorkName;
    @BindView(R.id.lineYuYue)
    View lineYuYue;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvYuDingTime)
    TextView tvYuDingTime;
    @BindView(R.id.tvLevel)
    TextView tvLevel;
    @BindView(R.id.viewSendPeople)
    LinearLayout viewSendPeople;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.gvWorkOrder)
    MyGridView gvWorkOrder;
    @BindView(R.id.tvWorkNum)
    TextView tvWorkNum;
    @BindView(R.id.rvBaoMing)
    RecyclerView rvBaoMing;
    @BindView(R.id.btnSingle)
    Button btnSingle;
    @BindView(R.id.viewBottomBtn)
    LinearLayout viewBottomBtn;
    @BindView(R.id.ivUserHead)
    CircleImageView ivUserHead;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvScore)
    TextView tvScore;
    @BindView(R.id.rbStart)
    RatingBar rbStart;
    @BindView(R.id.viewAlreadyBaoMing)
    LinearLayout viewAlreadyBaoMing;
    @BindView(R.id.tvOrderTime)
    TextView tvOrderTime;
    @BindView(R.id.tvOrderNum)
    TextView tvOrderNum;
    @BindView(R.id.viewPhone)
    LinearLayout viewPhone;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.viewOrderNum)
    LinearLayout viewOrderNum;
    @BindView(R.id.btnRefuseOrder)
    Button btnRefuseOrder;
    @BindView(R.id.tvYuYueName)
    TextView tvYuYueName;
    @BindView(R.id.tvDetailTitle)
    TextView tvDetailTitle;
    @BindView(R.id.lineName)
    View lineName;
    @BindView(R.id.viewName)
    LinearLayout viewName;
    @BindView(R.id.linePhone)
    View linePhone;
    @BindView(R.id.lineOrder)
    View lineOrder;
    @BindView(R.id.viewOrderTime)
    LinearLayout viewOrderTime;
    @BindView(R.id.viewCancelCase)
    LinearLayout viewCancelCase;
    @BindView(R.id.tvCancelCase)
    TextView tvCancelCase;
    @BindView(R.id.ivPlayYuYin)
    ImageView ivPlayYuYin;
    @BindView(R.id.viewPlayYuYin)
    LinearLayout viewPlayYuYin;
    @BindView(R.id.tvYuYinTime)
    TextView tvYuYinTime;
    @BindView(R.id.viewYuYin)
    LinearLayout viewYuYin;
    @BindView(R.id.ivWork)
    ImageView ivWork;

    /**
     * Order id from the Intent extra "id"; every request this screen makes sends it.
     */
    String orderId;
    /**
     * Intent extra "type". "1" makes initDataAndView read userState, "2" shows the decline button
     * and makes a successful bid clear notifications, "3" hides the bid button. It is compared
     * with equals, so the extra must be present.
     */
    String type;
    /**
     * Order status string from the response; bindData branches on "0", "1" or "2", "10" and "9",
     * and any other value leaves the layout's defaults for those rows.
     */
    String status;
    WorkAdapter workAdapter;
    OrderPicAdapter adapter;
    /**
     * Set only when the load succeeds; click, yuGuDialog and jingDan read it, so taps that reach
     * them depend on the load having finished.
     */
    WorkDetailResult workDetailResult;
    /**
     * List returned by addActivity(this); passed to AnotherLoginUtils in every error callback.
     */
    private List<BaseActivity> baseActivities;
    /**
     * Replaced by the response's picture list, then handed both to the grid adapter and, cast to
     * ArrayList, to LookBigPicActivity.
     */
    List<String> picPath = new ArrayList<>();
    ArrayList<UserInfo> workList = new ArrayList<>();
    /**
     * Holds the dialog built in yuGuDialog so its button listener can dismiss it.
     */
    AlertDialog dialog;

    /**
     * Read from SP under the key "userInfo"; its userId goes with the load, bid and decline
     * requests.
     */
    UserInfo userInfo;
    /**
     * These three hold text typed in yuGuDialog and stay unset until that dialog's button is
     * pressed; jingDan adds a value to the bid only when it is non-empty.
     */
    String yuGuJia;
    String shiFuName;
    String shiFuPhone;
    /**
     * Built once in initDialog and shown when a bid fails with the skill message.
     */
    private Dialog skillRenZhengDialog;
    private Button btnRenzheng;
    /**
     * color is the Intent's value (default 0) that is echoed to the server; resultColor is the
     * server's value and picks the header background.
     */
    int color;
    int resultColor;
    /**
     * Read from the Intent only when type is "1"; otherwise it stays null and click shows a
     * loading toast instead of navigating.
     */
    private String userState;
    /**
     * When 1, bindData hides the reservation-time row and its divider.
     */
    int isShiShi;
    /**
     * Response field userSf; "2" makes bindData hide the bottom button bar.
     */
    private String ifCancelOrder;

    @Override
    public int getLayoutId() {
        return R.layout.activity_work_detail;
    }

    /**
     * Carries the same API level as initDialog, which it calls.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void initDataAndView() {
        setVisiableTitle(true,true,false);
        setTvTitle("工单详情");
        // Registers this screen; the returned list is kept for the error handler.
        baseActivities = addActivity(this);
        userInfo = (UserInfo) SP.getObj("userInfo", UserInfo.class);
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        orderId = intent.getStringExtra("id");
        color = intent.getIntExtra("color",0);
        L.e("type == " + type);
        // type must be non-null here, as equals is called on it.
        if(type.equals("1")){
            userState = intent.getStringExtra("userState");
        }else if(type.equals("2")){
            btnRefuseOrder.setVisibility(View.VISIBLE);
        }
        // Horizontal list of applicants; the adapter starts on the empty workList and receives the
        // server's list later through setDatas.
        rvBaoMing.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        workAdapter = new WorkAdapter(this, workList, R.layout.item_work);
        rvBaoMing.setAdapter(workAdapter);
        // Built up front so the bid error callback can show it without building it there.
        initDialog();
    }

    @Override
    protected void doFirstRequest() {
        // Sends userId, orderId and the Intent's color; the TypeToken makes the callback receive a
        // WorkDetailResult.
        Map<String, String> params = new HashMap<>();
        params.put("userId", userInfo.getUserId());
        params.put("orderId", orderId);
        params.put("color",String.valueOf(color));
        HttpUtils.doPost("https://api.example/jiazheng/orderapi/orderInfo", params, new TypeToken<WorkDetailResult>() {
        }.getType(), new HttpCallBack(this, true) {

            @Override
            protected void onSuccess(int code, String msg, Object data) {
                // The fields are filled before bindData and initGridView because both read the
                // fields, not data.
                workDetailResult = (WorkDetailResult) data;
                status = workDetailResult.getOrderStatus();
                isShiShi = workDetailResult.getOrderIfShishi();
                resultColor = workDetailResult.getColor();
                picPath = workDetailResult.getOrderImgUrl();
                workList = (ArrayList<UserInfo>) workDetailResult.getOrderWorker();
                ifCancelOrder = workDetailResult.getUserSf();
                // workList now refers to a new list, so the adapter has to be handed it
                // explicitly.
                workAdapter.setDatas(workList);
               bindData();
               initGridView();
            }

            @Override
            protected void onError(int code, String msg) {
                // Every load error goes to AnotherLoginUtils with the server's code and message.
                AnotherLoginUtils.anotherLogin(baseActivities, WorkDetialActivity.this, code, msg);
            }
        });
    }

    /**
     * Fills the views from workDetailResult and the fields copied from it, so it must run after a
     * successful load.
     */
    public void bindData() {
        L.e("状态 ==" + status);

        // Values 1 to 6 each pick a background; anything else, including 0, falls back to the same
        // green as 2. For example resultColor 4 gives ic_bg_purple.
        if (resultColor==1){
            setIvBackground(ivWork,R.drawable.ic_bg_blue);
        }else if(resultColor==2){
            setIvBackground(ivWork,R.drawable.ic_bg_green);
        }else if(resultColor==3){
            setIvBackground(ivWork,R.drawable.ic_bg_orange);
        }else if(resultColor==4){
            setIvBackground(ivWork,R.drawable.ic_bg_purple);
        }else if(resultColor==5){
            setIvBackground(ivWork,R.drawable.ic_bg_red);
        }else if(resultColor==6){
            setIvBackground(ivWork,R.drawable.ic_bg_yellow);
        }else {
            setIvBackground(ivWork,R.drawable.ic_bg_green);
        }

        // Hides the whole bottom bar; the status branches below change btnSingle's own visibility
        // but not this container's.
        if(ifCancelOrder.equals("2")){
            viewBottomBtn.setVisibility(View.GONE);
        }

        tvWorkTitle.setText(workDetailResult.getOrderTitle());
        tvTime.setText(String.valueOf(workDetailResult.getOrderAddTime() + "发布"));
        // Insurance icon shows only for "1"; any other value hides it.
        if (workDetailResult.getIfBaoxian().equals("1")) {
            ivIsBao.setVisibility(View.VISIBLE);
        } else {
            ivIsBao.setVisibility(View.GONE);
        }
        if(isShiShi==1){
            viewYuDingTime.setVisibility(View.GONE);
            lineYuYue.setVisibility(View.GONE);
        }else {
            // Day and time are joined with one space, so day "D" and time "T" show as "D T".
            tvYuDingTime.setText(String.valueOf(workDetailResult.getOrderDay() + " " + workDetailResult.getOrderTime()));
        }

        tvWorkName.setText(workDetailResult.getTypeMeiName());
        tvAddress.setText(workDetailResult.getAddress());
        // With empty details the layout's own text stays in tvContent.
        if(!isEmpty(workDetailResult.getOrderDetails())){
            tvContent.setText(workDetailResult.getOrderDetails());
        }
        // No voice URL hides the voice row; otherwise the row shows with the clip length from the
        // response.
        if(isEmpty(workDetailResult.getOrderYuYin())){
            viewYuYin.setVisibility(View.GONE);
        }else {
            viewYuYin.setVisibility(View.VISIBLE);
            tvYuYinTime.setText(workDetailResult.getOrderYuYinHowLong());
        }

        // Each status branch sets the button label that click later reads, so the label doubles as
        // the chosen action.
        if (status.equals("0")) {
            if (status.equals("0")) {
                tvDetailTitle.setText("订单已超时");
                // The count comes from the applicant list, so three workers show as "已报名师傅(3)".
                tvWorkNum.setText(String.valueOf("已报名师傅(" + workList.size() + ")"));
                btnSingle.setVisibility(View.VISIBLE);
                btnSingle.setText("删除订单");
            } else {
                btnSingle.setVisibility(View.GONE);
            }

            // Poster details for status "0": level drives both the stars and the text, so level 3
            // shows 3 stars and "3级".
            Glide.with(this).load(workDetailResult.getUserHeadPic()).into(ivUserHead);
            tvUserName.setText(workDetailResult.getUserName());
            rbStart.setRating(workDetailResult.getLevel());
            tvScore.setText(String.valueOf(workDetailResult.getLevel() + "级"));
        } else if (status.equals("1") || status.equals("2")) {
            Glide.with(this).load(workDetailResult.getUserHeadPic()).into(ivUserHead);
            tvUserName.setText(workDetailResult.getUserName());
            rbStart.setRating(workDetailResult.getLevel());
            tvScore.setText(String.valueOf(workDetailResult.getLevel() + "级"));
            tvWorkNum.setText(String.valueOf("已报名师傅(" + workList.size() + ")"));
            btnSingle.setText("立即竞单");
            btnSingle.setVisibility(View.VISIBLE);
            if (type.equals("3")) {
                btnSingle.setVisibility(View.GONE);
            } else {
                btnSingle.setVisibility(View.VISIBLE);
            }
        } else if (status.equals("10")) {
            btnSingle.setVisibility(View.GONE);
            viewSendPeople.setVisibility(View.GONE);
            viewAlreadyBaoMing.setVisibility(View.GONE);
            viewName.setVisibility(View.VISIBLE);
            lineName.setVisibility(View.VISIBLE);
            viewPhone.setVisibility(View.VISIBLE);
            linePhone.setVisibility(View.VISIBLE);
            viewOrderNum.setVisibility(View.VISIBLE);
            lineOrder.setVisibility(View.VISIBLE);
            viewOrderTime.setVisibility(View.VISIBLE);
            tvYuYueName.setText(workDetailResult.getUserName());
            tvPhone.setText(workDetailResult.getUserPhone());
            tvOrderNum.setText(workDetailResult.getOrderNo());
            tvOrderTime.setText(workDetailResult.getOrderAddTime());
        }else if(status.equals("9")){
            btnSingle.setVisibility(View.VISIBLE);
            btnSingle.setText("删除订单");
            viewSendPeople.setVisibility(View.GONE);
            viewAlreadyBaoMing.setVisibility(View.GONE);
            viewName.setVisibility(View.VISIBLE);
            lineName.setVisibility(View.VISIBLE);
            viewPhone.setVisibility(View.VISIBLE);
            linePhone.setVisibility(View.VISIBLE);
            viewOrderNum.setVisibility(View.VISIBLE);
            lineOrder.setVisibility(View.VISIBLE);
            viewOrderTime.setVisibility(View.VISIBLE);
            viewCancelCase.setVisibility(View.VISIBLE);
            tvYuYueName.setText(workDetailResult.getUserName());
            tvPhone.setText(workDetailResult.getUserPhone());
            tvCancelCase.setText(workDetailResult.getOrderCancelContent());
            tvOrderNum.setText(workDetailResult.getOrderNo());
            tvOrderTime.setText(workDetailResult.getOrderTime());
        }
    }

    /**
     * Builds a new adapter on each call; a tap opens LookBigPicActivity with the whole list and
     * the tapped position, so the third picture sends index 2.
     */
    public void initGridView() {
        adapter = new OrderPicAdapter(WorkDetialActivity.this, picPath);
        gvWorkOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(WorkDetialActivity.this, LookBigPicActivity.class);
                intent.putStringArrayListExtra("picPath", (ArrayList<String>) picPath);
                intent.putExtra("index", i);
                startActivity(intent);
            }
        });
        gvWorkOrder.setAdapter(adapter);
    }

    /**
     * ButterKnife routes taps on these four ids here.
     */
    @OnClick({R.id.viewYuYin,R.id.viewLeft,R.id.btnRefuseOrder, R.id.btnSingle})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.viewLeft:
                finish();
                break;
            case R.id.viewYuYin:
                MediaRecorderUtils mediaRecorderUtils = new MediaRecorderUtils();
                // yuyinTemp alternates the taps: the first builds a player and starts the clip,
                // the second stops and releases it, the third builds a new one.
                if(yuyinTemp){
                    setYuYin(workDetailResult.getOrderYuYin(), viewYuYin, ivPlayYuYin);
                    yuyinTemp =false;
                }else {
                    playPa(workDetailResult.getOrderYuYin(), viewYuYin, ivPlayYuYin);
                    yuyinTemp =true;
                }

                break;
            case R.id.btnRefuseOrder:
                refuseOrder();
                break;
            case R.id.btnSingle:
                // bindData sets this label for statuses "0" and "9", so it selects deletion; any
                // other text goes to the bidding path.
                if (String.valueOf(btnSingle.getText()).equals("删除订单")) {
                    SignOutDialog dialog = new SignOutDialog(this, R.style.dialog);
                    dialog.setHintText("您确定要删除当前订单吗？");
                    dialog.setButtonText("确定删除");
                    dialog.show();
                    // Confirming dismisses the dialog before the delete request is posted.
                    dialog.setBtnSureOnclickListener(new SignOutDialog.btnSureOnclickListener() {
                        @Override
                        public void sureOnclickListener() {
                            dialog.dismiss();
                            deleteOrder();
                        }
                    });
                } else {
                    // User type "0" navigates by userState: "1" opens RenZhengActivity, "2" and
                    // "7" open ShenFenRenZhengActivity with userState as its type extra, "4" and
                    // "5" open FaceShiBieActivity, "9" and "10" open SendOrderActivity, "3", "6",
                    // "8" and "11" show a toast, and null or any other value shows the loading
                    // toast.
                    if (workDetailResult.getUserType().equals("0")){
                        if (userState == null) {
                            T.show("数据加载中");
                        } else if(userState.equals("1")){
                            startActivity(RenZhengActivity.class);
                        }else if(userState.equals("2")){
                            Intent intent = new Intent(this,ShenFenRenZhengActivity.class);
                            intent.putExtra("type",userState);
                            startActivity(intent);
                        }else if (userState.equals("3")){
                            T.show("身份认证审核中");
                        }else if(userState.equals("4")){
                            startActivity(FaceShiBieActivity.class);
                        }else if(userState.equals("5")){
                            startActivity(FaceShiBieActivity.class);
                        }else if(userState.equals("6")){
                            T.show("人脸认证审核中");
                        }else if (userState.equals("7")){
                            Intent intent = new Intent(this,ShenFenRenZhengActivity.class);
                            intent.putExtra("type",userState);
                            startActivity(intent);
                        }else if(userState.equals("8")){
                            T.show("企业认证审核中");
                        }else if(userState.equals("9")){
                            startActivity(SendOrderActivity.class);
                        }else if(userState.equals("10")){
                            startActivity(SendOrderActivity.class);
                        }else if(userState.equals("11")){
                            T.show("身份、人脸认证审核中");
                        }else {
                            T.show("数据加载中");
                        }
                    }else if(workDetailResult.getUserType().equals("1")){
                        if(workDetailResult.getOrderIfYugu().equals("1")){
                            yuGuDialog();
                        }else {
                            jingDan();
                        }
                    }else {
                        yuGuDialog();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Null until setYuYin builds it; playPa releases it and sets it back to null, and onDestroy
     * releases it when it is non-null.
     */
    private MediaPlayer player;
    // true when the next tap on the voice view starts playback
    private boolean yuyinTemp =true;
    /**
     * Stops the clip if it is playing, releases the player, drops the reference and puts back the
     * idle play icon.
     */
    public void playPa(String videoUrl, LinearLayout viewYuYin, ImageView ivPlay) {
            if (player.isPlaying()) {
                player.stop();
            }

            player.release();
            player = null;
            Glide.with(this).load(R.drawable.ic_play_voice).into(ivPlay);

    }

    /**
     * Creates the player, points it at the URL, shows the animated icon and prepares it
     * asynchronously.
     */
    private void setYuYin(String videoUrl, LinearLayout viewYuYin, ImageView ivPlay) {
        player = new MediaPlayer();
        try {
            player.setDataSource(videoUrl);
            Glide.with(this).load(R.drawable.ic_gif_play).into(ivPlay);
            player.prepareAsync();
        } catch (IOException e) {
            L.e("e.printStackTrace()" +e.toString());
            viewYuYin.setEnabled(true);
            Glide.with(WorkDetialActivity.this).load(R.drawable.ic_play_voice).into(ivPlay);
            return;
        }
        // At the end of the clip the view is enabled again and the idle icon returns.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                viewYuYin.setEnabled(true);
                Glide.with(WorkDetialActivity.this).load(R.drawable.ic_play_voice).into(ivPlay);

            }

        });
        // Prepared off the main thread and started once ready. A source that can't be played
        // ends as the clip's end does (no error listener, so the completion listener runs).
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.start();
            }
        });

    }



    /**
     * The player is released before the superclass teardown so its resources don't outlive the
     * screen.
     */
    @Override
    protected void onDestroy() {
        if (player != null) {
            player.release();
        }
        super.onDestroy();
    }

    /**
     * Sends only orderId; on success it shows the server's message, posts CancelOrderEvent and
     * closes the screen.
     */
    public void deleteOrder() {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        HttpUtils.doPost("https://api.example/jiazheng/orderapi/delOrder", params, new TypeToken<String>() {
        }.getType(), new HttpCallBack(this, true) {

            @Override
            protected void onSuccess(int code, String msg, Object data) {
                T.show(msg);
                EventBus.getDefault().post(new CancelOrderEvent());
                finish();
            }

            @Override
            protected void onError(int code, String msg) {
                AnotherLoginUtils.anotherLogin(baseActivities, WorkDetialActivity.this, code, msg);
            }
        });
    }


    /**
     * builder.show() both displays the dialog and returns it, which is kept in the dialog field.
     */
    public void yuGuDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_write_yugu_jia, null);
        builder.setView(view);
        dialog = builder.show();

        TextView tvDialogTitle = view.findViewById(R.id.tvDialogTitle);
        EditText etYuGuJia = view.findViewById(R.id.etYuGuJia);
        EditText etShiFuName = view.findViewById(R.id.etShiFuName);
        EditText etShiFuPhone = view.findViewById(R.id.etShiFuPhone);
        LinearLayout viewShiFuName = view.findViewById(R.id.viewShiFuName);
        LinearLayout viewShiFuPhone = view.findViewById(R.id.viewShiFuPhone);
        LinearLayout viewYuGuJiaGe = view.findViewById(R.id.viewYuGuJiaGe);
        Button btnQianDan = view.findViewById(R.id.btnQianDan);

        // User type "2" shows the worker name and phone rows and a new title, and keeps the price
        // row only when orderIfYugu is "1".
        if(workDetailResult.getUserType().equals("2")){
            viewShiFuName.setVisibility(View.VISIBLE);
            viewShiFuPhone.setVisibility(View.VISIBLE);
            tvDialogTitle.setText("填写师傅信息");
            if(!workDetailResult.getOrderIfYugu().equals("1")){
                viewYuGuJiaGe.setVisibility(View.GONE);
            }
        }

        btnQianDan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three values are copied to the fields before validation, so a rejected tap
                // still overwrites them.
                yuGuJia = String.valueOf(etYuGuJia.getText());
                shiFuName = String.valueOf(etShiFuName.getText());
                shiFuPhone = String.valueOf(etShiFuPhone.getText());
                // Type "1" requires a price; any other type requires a name, then a phone, and the
                // first empty one stops with its toast.
                if(workDetailResult.getUserType().equals("1")){
                    if(isEmpty(yuGuJia)){
                        T.show("请填写预估价格");
                        return;
                    }
                }else {
                    if(isEmpty(shiFuName)){
                        T.show("请填写师傅姓名");
                        return;
                    }else if(isEmpty(shiFuPhone)){
                        T.show("请填写师傅手机号");
                        return;
                    }
                }
                dialog.dismiss();
                jingDan();
            }
        });

    }

    /**
     * Posts the bid with orderId, userId, the Intent's type and whichever values yuGuDialog
     * collected.
     */
    public void jingDan(){
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("userId", userInfo.getUserId());
        if(!isEmpty(yuGuJia)){
            params.put("workerMoney", yuGuJia);
        }
        if(!isEmpty(shiFuName)){
            params.put("workerName", shiFuName);
        }
        if(!isEmpty(shiFuName)){
            params.put("workerTel", shiFuPhone);
        }
        params.put("type", type);
        HttpUtils.doPost("https://api.example/jiazheng/orderapi/userJieDan", params, new TypeToken<String>() {
        }.getType(), new HttpCallBack(this, true) {

            @Override
            protected void onSuccess(int code, String msg, Object data) {
                T.show(msg);
                // Only type "2" posts MessageNoReadEvent and clears the push notifications before
                // closing.
                if (type.equals("2")) {
                    EventBus.getDefault().post(new MessageNoReadEvent());
                    JPushInterface.clearAllNotifications(WorkDetialActivity.this);
                }
                finish();
            }

            @Override
            protected void onError(int code, String msg) {
                // These two exact server messages open the ticket or skill dialog;
                // AnotherLoginUtils then runs for every error, including these two.
                if (msg.equals("用户工券不足！")) {
                    BuyWorkTicketDialog dialog = new BuyWorkTicketDialog(WorkDetialActivity.this);
                    dialog.show();
                } else if (msg.equals("用户未认证该技能！")) {
                    skillRenZhengDialog.show();
                }

                AnotherLoginUtils.anotherLogin(baseActivities, WorkDetialActivity.this, code, msg);
            }
        });
    }

    /**
     * Dialog.create() exists from API 21, hence the annotation; creating it now makes findViewById
     * work before the first show.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void initDialog() {
        skillRenZhengDialog = new Dialog(this, R.style.MyDialogStyle);
        skillRenZhengDialog.setContentView(R.layout.dialog_jineng_renzheng);
        Window dialogWindow = skillRenZhengDialog.getWindow();
        // The attributes are read and written back while the window's gravity is set to center.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);
        skillRenZhengDialog.create();

        // The skill layout reuses the id btnQianDan; its tap dismisses the dialog and opens
        // SkillSetActivity with type "skillSet".
        btnRenzheng = skillRenZhengDialog.findViewById(R.id.btnQianDan);

        btnRenzheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skillRenZhengDialog.dismiss();
                Intent intent = new Intent(WorkDetialActivity.this, SkillSetActivity.class);
                intent.putExtra("type", "skillSet");
                startActivity(intent);
            }
        });
    }

    /**
     * Declines the order by sending num "1" and type "workerCancel" with the order and user ids;
     * on success it clears the push notifications, posts MessageNoReadEvent and closes the screen.
     */
    public void refuseOrder() {
        Map<String, String> params = new HashMap<>();
        params.put("num", "1");
        params.put("orderId", orderId);
        params.put("userId", userInfo.getUserId());
        params.put("type", "workerCancel");
        HttpUtils.doPost("https://api.example/jiazheng/orderapi/JieDan", params, new TypeToken<String>() {
        }.getType(), new HttpCallBack(this, true) {
            @Override
            protected void onSuccess(int code, String msg, Object data) {
                T.show(msg);
                JPushInterface.clearAllNotifications(WorkDetialActivity.this);
                EventBus.getDefault().post(new MessageNoReadEvent());
                finish();
            }

            @Override
            protected void onError(int code, String msg) {
                AnotherLoginUtils.anotherLogin(baseActivities, WorkDetialActivity.this, code, msg);
            }
        });
    }

}
