/*
 * Lets a user fill in a housekeeping service order and hands it to PaymentActivity. Setup records
 * the current time, registers with EventBus, asks for the audio permission and fetches the user's
 * default address over HTTP. Other screens then send back the chosen category, address, uploaded
 * voice clip and picture list through EventBus subscribers, which fill fields and views. Pictures
 * come from an ImagePicker grid, date and time come from system pickers, and taps on the voice
 * bubble alternately start and release a MediaPlayer. On Next, verification copies the views into
 * fields and checks them in order; only when it passes are those fields packed into intent extras.
 */
package com.zaltatro.android.housekeping.activity;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.android.dclib.net.HttpCallBack;
import com.zaltatro.android.dclib.utils.DensityUtils;
import com.zaltatro.android.dclib.utils.L;
import com.zaltatro.android.dclib.utils.SP;
import com.zaltatro.android.dclib.utils.T;
import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.adapter.GridAddPicAdapter;
import com.zaltatro.android.housekeping.base.BaseActivity;
import com.zaltatro.android.housekeping.dialog.YuYinLuZhiDialog;
import com.zaltatro.android.housekeping.eventBus.AddAddressEventBus;
import com.zaltatro.android.housekeping.eventBus.ChooseClassifyEventBus;
import com.zaltatro.android.housekeping.eventBus.EventSend;
import com.zaltatro.android.housekeping.eventBus.GetAddressEvent;
import com.zaltatro.android.housekeping.eventBus.MessOb;
import com.zaltatro.android.housekeping.eventBus.UpYuYinFinishedEventBus;
import com.zaltatro.android.housekeping.eventBus.UserAddress;
import com.zaltatro.android.housekeping.model.UserInfo;
import com.zaltatro.android.housekeping.utils.AnotherLoginUtils;
import com.zaltatro.android.housekeping.utils.DateUtils;
import com.zaltatro.android.housekeping.utils.HttpUtils;
import com.zaltatro.android.housekeping.utils.MediaRecorderUtils;
import com.zaltatro.android.housekeping.widget.GlideImageLoader;
import com.zaltatro.android.housekeping.widget.MyGridView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.suke.widget.SwitchButton;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SendOrderActivity extends BaseActivity {


    @BindView(R.id.sbRealTimeOrder)
    SwitchButton sbRealTimeOrder;
    @BindView(R.id.sbYuGu)
    SwitchButton sbYuGu;
    @BindView(R.id.gvAddPic)
    MyGridView gvAddPic;
    @BindView(R.id.btnNext)
    Button btnNext;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.viewChooseDate)
    LinearLayout viewChooseDate;
    @BindView(R.id.viewChooseTime)
    LinearLayout viewChooseTime;
    @BindView(R.id.tvServerAdd)
    TextView tvServerAdd;
    @BindView(R.id.viewFinishedYuYin)
    LinearLayout viewFinishedYuYin;
    @BindView(R.id.viewStartYuYin)
    LinearLayout viewStartYuYin;
    @BindView(R.id.tvYuYinTime)
    TextView tvYuYinTime;
    @BindView(R.id.tvClassifyName)
    TextView tvClassifyName;
    @BindView(R.id.viewPlayYuYin)
    LinearLayout viewPlayYuYin;
    @BindView(R.id.ivPlay)
    ImageView ivPlay;
    @BindView(R.id.etNeed)
    EditText etNeed;
    @BindView(R.id.etNeedDetail)
    EditText etNeedDetail;
    /**
     * Created anew by setYuYin on each play tap and released by playPa or onDestroy; it is null
     * after playPa.
     */
    private MediaPlayer player;
    /**
     * Request code passed to startActivityForResult and matched again in onActivityResult.
     */
    private static final int IMAGE_PICKER = 9;
    GridAddPicAdapter addPicAdapter;
    /**
     * Paths shown in the picture grid, where the marker string "addPic" stands for the add tile;
     * the click handler and mEventSh read and replace this list directly.
     */
    List<String> imgPath = new ArrayList<>();
    /**
     * Holds only the latest batch returned by the image picker, since onActivityResult replaces it
     * on each result.
     */
    List<String> addPath = new ArrayList<>();
    List<String> resPath = new ArrayList<>();
    List<String> upPicPath = new ArrayList<>();
    private int width;
    /**
     * "1" means a real-time order with no date or time, "2" a scheduled order that needs both; it
     * starts as scheduled to match the visible pickers.
     */
    private String isRealTimeOder = "2";
    MediaRecorderUtils mediaRecorderUtils = new MediaRecorderUtils();
    /**
     * True when the next tap on the voice bubble should start playback, false when it should stop
     * and release.
     */
    private boolean yuyinTemp = true;
    private List<BaseActivity> baseActivities;
    /**
     * Stays null until the estimate switch is toggled once, and is then "1" or "2"; it is passed
     * to PaymentActivity as it stands.
     */
    private String isYuGu;
    UserInfo userInfo;

    /**
     * The select fields come from the date and time dialogs, with selectMonth zero-based; the
     * current fields are captured once in initDataAndView, with currentMonth one-based.
     */
    int selectYear;
    int selectMonth;
    int selectDay;
    int currentMonth;
    int currentDay;
    int currentYear;
    int selectHour;
    int selectMinute;
    int currentHour;
    int currentMinute;
    String nowDate;
    /**
     * Number of months ahead that a scheduled order may be booked, used to build lateDate.
     */
    private int lateMonth = 6;
    String lateDate;
    /**
     * Filled either by the default-address request or by an AddAddressEventBus event, whichever
     * arrives last.
     */
    String addressId;
    String name;
    String phone;


    @Override
    public int getLayoutId() {
        return R.layout.activity_send_order;
    }

    @Override
    protected void initDataAndView() {
        // Loaded before getUserAddress runs at the end of this method, which reads
        // userInfo.getUserId(), so it must be present in SP.
        userInfo = (UserInfo) SP.getObj("userInfo", UserInfo.class);
        // Screen width in pixels, later used to cap the voice bubble at 70% of the screen.
        width = getWindowManager().getDefaultDisplay().getWidth();
        // The pattern yields six dash-separated parts, so index 0 is the year, 1 the one-based
        // month (for example 9), 2 the day, 3 the hour and 4 the minute; the seconds are dropped.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = formatter.format(curDate);
        String[] date = str.split("-");
        currentYear = Integer.valueOf(date[0]);
        currentMonth = Integer.valueOf(date[1]);
        currentDay = Integer.valueOf(date[2]);
        currentHour = Integer.valueOf(date[3]);
        currentMinute = Integer.valueOf(date[4]);
        // Built at minute precision with seconds fixed at "00", in the same form verification uses
        // for the chosen time, so the two results can be compared as integers.
        nowDate = DateUtils.dataOne(currentYear + "-" + currentMonth + "-" + currentDay + "-" + currentHour + "-" + currentMinute + "-00");
        // EventBus throws if a subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // 运行时申请录音权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
        }

        setVisiableTitle(true, true, false);
        setTvTitle("发布");
        // The activity list is kept for AnotherLoginUtils, which receives it when a request fails.
        baseActivities = addActivity(this);
        initSwitchButton();
        initGridView();
        getUserAddress();
    }

    private void getUserAddress() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userInfo.getUserId());
        Log.e("userId", "" + userInfo.getUserId());
        // The reply is parsed into GetAddressEvent through the TypeToken and reaches onSuccess as
        // data.
        HttpUtils.doPost("https://housekeeping.example/jiazheng/userapi/getUserMrAddress", params, new TypeToken<GetAddressEvent>() {
        }.getType(), new HttpCallBack(this, true) {
            @Override
            protected void onSuccess(int code, String msg, Object data) {
                GetAddressEvent userInfo = (GetAddressEvent) data;
                // Only type 1 fills the address; any other type leaves tvServerAdd empty, so
                // verification asks the user to choose an address.
                if (userInfo.getType() == 1) {
                    UserAddress address = userInfo.getAddress();
                    tvServerAdd.setText(address.getAddress());
                    addressId = address.getAddressId();
                    name = address.getName();
                    phone = address.getPhone();
                }
            }

            @Override
            protected void onError(int code, String msg) {
                AnotherLoginUtils.anotherLogin(baseActivities, SendOrderActivity.this, code, msg);
            }
        });
    }

    /**
     * Both switches keep the string flags that btnNext forwards. Turning real-time on hides the
     * date and time rows, and verification then skips their checks.
     */
    public void initSwitchButton() {
        sbRealTimeOrder.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    isRealTimeOder = "1";
                    viewChooseDate.setVisibility(View.GONE);
                    viewChooseTime.setVisibility(View.GONE);
                } else {
                    isRealTimeOder = "2";
                    viewChooseDate.setVisibility(View.VISIBLE);
                    viewChooseTime.setVisibility(View.VISIBLE);
                }
            }
        });
        sbYuGu.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    isYuGu = "1";
                } else {
                    isYuGu = "2";
                }
            }
        });


    }

    public void initGridView() {
        // The adapter is built over imgPath and then given the "addPic" marker as its first item,
        // which shows the add tile.
        addPicAdapter = new GridAddPicAdapter(this, imgPath);
        addPicAdapter.addData("addPic");
        gvAddPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int posSize = imgPath.size() - 1;
                // Only the add tile opens the picker; taps on picture items do nothing here.
                if (imgPath.get(position).equals("addPic")) {
                    ImagePicker imagePicker = ImagePicker.getInstance();
                    imagePicker.setImageLoader(new GlideImageLoader());
                    imagePicker.setShowCamera(true);
                    imagePicker.setMultiMode(true);
                    // The limit leaves room for up to ten grid items in total; for example, a
                    // count of 4 allows 6 more picks.
                    imagePicker.setSelectLimit(10 - addPicAdapter.getCount());
                    imagePicker.setCrop(false);
                    imagePicker.setSaveRectangle(true);
                    imagePicker.setFocusWidth(800);
                    imagePicker.setFocusHeight(800);
                    imagePicker.setOutPutX(1000);
                    imagePicker.setOutPutY(1000);
                    Intent intent = new Intent(SendOrderActivity.this, ImageGridActivity.class);
                    startActivityForResult(intent, IMAGE_PICKER);
                }
            }
        });
        gvAddPic.setAdapter(addPicAdapter);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result that carries no Intent is ignored.
        if (data != null) {
            switch (requestCode) {
                case IMAGE_PICKER:
                    //添加图片返回
                    ArrayList<ImageItem> imageItems = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                    addPath = new ArrayList<>();
                    for (ImageItem imageItem : imageItems) {
                        addPath.add(imageItem.path);
                    }
                    // When exactly 9 paths come back, they are added without the add tile; any
                    // other count gets the "addPic" marker appended after the new paths.
                    if (addPath.size() > 8 && addPath.size() < 10) {
                        addPicAdapter.addDatas(addPath);
                    } else {
                        addPath.add("addPic");
                        addPicAdapter.addDatas(addPath);
                    }
                    break;
            }
        }
    }

    @OnClick({R.id.viewPlayYuYin, R.id.viewClassify, R.id.viewChooseDate, R.id.viewChooseTime, R.id.viewStartYuYin, R.id.tvDeleteYuYin, R.id.viewServeAddress, R.id.btnNext, R.id.viewLeft})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.viewPlayYuYin:
                // yuyinTemp alternates on every tap, whether or not the clip has already finished
                // playing.
                if (yuyinTemp) {
                    setYuYin(yuYinUrl, viewPlayYuYin, ivPlay);
                    yuyinTemp = false;
                } else {
                    playPa(yuYinUrl, viewPlayYuYin, ivPlay);
                    yuyinTemp = true;
                }
                break;
            case R.id.viewClassify:
                Intent intent = new Intent(this, SkillSetActivity.class);
                // SkillSetActivity reports the choice back through a ChooseClassifyEventBus event,
                // which chooseClassify handles.
                intent.putExtra("ifFindAll", "1");
                intent.putExtra("type", "sendOrder");
                startActivity(intent);
                break;
            case R.id.viewChooseDate:
                // The calendar only supplies today's date as the dialog's starting value.
                final Calendar calendar = Calendar.getInstance();
                DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        calendar.set(year, month, dayOfMonth);
                        String today;
                        String Month;
                        selectYear = year;
                        selectMonth = month;
                        selectDay = dayOfMonth;
                        // DatePicker months are zero-based, so month 2 is shown as "03"; a day of
                        // 7 is shown as "07".
                        if ((month + 1) < 10)
                            Month = String.valueOf("0" + (month + 1));
                        else
                            Month = String.valueOf(month + 1);
                        if (dayOfMonth < 10)
                            today = String.valueOf("0" + (dayOfMonth));
                        else
                            today = String.valueOf(dayOfMonth);
                        tvDate.setText(String.valueOf(year + "-" + Month + "-" + today));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

                datePickerDialog.show();
                break;
            case R.id.viewChooseTime:
                TimePickerDialog timePicker = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        String Hour;
                        String Minute;
                        selectHour = hourOfDay;
                        selectMinute = minute;
                        if (hourOfDay < 10)
                            Hour = String.valueOf("0" + hourOfDay);
                        else
                            Hour = String.valueOf(hourOfDay);
                        if (minute < 10)
                            Minute = String.valueOf("0" + (minute));
                        else
                            Minute = String.valueOf(minute);
                        tvTime.setText(String.valueOf(Hour + ":" + Minute));
                    }
                }, 00, 00, true);
                timePicker.show();
                break;
            case R.id.viewStartYuYin:
                // The permission request is asynchronous, so the recording dialog opens at once,
                // whatever the user answers.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
                YuYinLuZhiDialog dialog = new YuYinLuZhiDialog(this);
                dialog.show();
                break;
            case R.id.tvDeleteYuYin:
                viewFinishedYuYin.setVisibility(View.GONE);
                viewStartYuYin.setVisibility(View.VISIBLE);
                // Clearing the URL means verification treats the voice message as absent and
                // btnNext leaves out the voice extras.
                yuYinUrl = "";
                timeLong = "";
                break;
            case R.id.viewServeAddress:
                startActivity(ChooseServeAddActivity.class);
                break;
            case R.id.btnNext:
                if (verification()) {
                    // The adapter supplies the picture paths to upload, which may differ from
                    // imgPath because that list holds the marker.
                    upPicPath = addPicAdapter.getUpPicData();
                    Log.e("图片地址",upPicPath+"");
                    Intent intent1 = new Intent(this, PaymentActivity.class);
                    intent1.putExtra("type", "sendOrder");
                    intent1.putExtra("name", name);
                    intent1.putExtra("phone", phone);
                    intent1.putExtra("address", serverAdd);
                    intent1.putExtra("title", need);
                    // Optional extras are only added when they are non-empty, so PaymentActivity
                    // finds null for any that are missing.
                    if (!isEmpty(needDetail)) {
                        intent1.putExtra("content", needDetail);
                    }
                    if (upPicPath.size() != 0 && upPicPath != null) {
                        intent1.putStringArrayListExtra("picPath", (ArrayList<String>) upPicPath);
                    }
                    if (!isEmpty(yuYinUrl)) {
                        intent1.putExtra("yuYin", yuYinUrl);
                        intent1.putExtra("LONG", timeLong);
                    }
                    intent1.putExtra("classify", classifyName);
                    if (!isEmpty(date)) {
                        intent1.putExtra("date", date);
                    }
                    if (!isEmpty(time)) {
                        intent1.putExtra("time", time);
                    }
                    intent1.putExtra("id", classifyId);
                    // The date and time extras can also be present for a real-time order if they
                    // were picked before the switch was turned on; isRealTime tells the two kinds
                    // of order apart.
                    intent1.putExtra("isRealTime", isRealTimeOder);
                    intent1.putExtra("isYuGu", isYuGu);
                    intent1.putExtra("addressId", addressId);
                    startActivity(intent1);
                }
                break;
            case R.id.viewLeft:
                finish();
                break;
        }
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void mEventSh(MessOb event) {
        // As a sticky subscriber it also receives the last MessOb posted before registration; the
        // grid is rebuilt from the event's paths followed by the "addPic" marker.
        imgPath.clear();
        imgPath.addAll(event.getPicPath());
        imgPath.add("addPic");
        addPicAdapter.notifyDataSetChanged();

    }

    /**
     * Because it is sticky, an EventSend posted before this screen registered is also delivered at
     * registration and closes the screen.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void mEventShua(EventSend event) {
        finish();
    }


    /**
     * If setDataSource throws, the icon is reset and the method returns before any listener is
     * attached, so the new player is left unprepared until playPa or onDestroy releases it.
     */
    private void setYuYin(String videoUrl, final LinearLayout viewYuYin, final ImageView ivPlay) {
        player = new MediaPlayer();
        try {
            player.setDataSource(videoUrl);
            Glide.with(this).load(R.drawable.ic_gif_play).into(ivPlay);
            player.prepareAsync();
        } catch (IOException e) {
            L.e("e.printStackTrace()" + e.toString());
            viewYuYin.setEnabled(true);
            Glide.with(SendOrderActivity.this).load(R.drawable.ic_play_voice).into(ivPlay);
            return;
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                viewYuYin.setEnabled(true);
                Glide.with(SendOrderActivity.this).load(R.drawable.ic_play_voice).into(ivPlay);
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
     * Depends on setYuYin having run first, because it dereferences player; the yuyinTemp toggle
     * in click keeps the two calls alternating. videoUrl and viewYuYin are not read here.
     */
    public void playPa(String videoUrl, final LinearLayout viewYuYin, final ImageView ivPlay) {
        if (player.isPlaying()) {
            player.stop();
        }
        player.release();
        player = null;
        Glide.with(this).load(R.drawable.ic_play_voice).into(ivPlay);
    }

    String classifyName;
    String date;
    String time;
    String need;
    String needDetail;
    String serverAdd;

    /**
     * Copies every view into its field, then checks the category, the date and time for scheduled
     * orders, the summary, the detail or voice message, and the address, in that order. The first
     * failure shows a toast and returns false. The fields filled here are the ones btnNext sends.
     */
    public boolean verification() {
        boolean isValid = false;
        classifyName = String.valueOf(tvClassifyName.getText());
        date = String.valueOf(tvDate.getText());
        time = String.valueOf(tvTime.getText());
        need = String.valueOf(etNeed.getText());
        needDetail = String.valueOf(etNeedDetail.getText());
        serverAdd = String.valueOf(tvServerAdd.getText());
        if (isEmpty(classifyName)) {
            T.show("请选择分类");
        } else {
            // Real-time orders ("1") skip all date and time checks.
            if (isRealTimeOder.equals("2")) {
                if (isEmpty(date)) {
                    T.show("请选择预约日期");
                    return isValid;
                } else if (isEmpty(time)) {
                    T.show("请选择预约时间");
                    return isValid;
                }
                // selectMonth is zero-based, so 1 is added to match the one-based currentMonth
                // used in nowDate and lateDate.
                String selectDate = DateUtils.dataOne(selectYear + "-" + (selectMonth + 1) + "-" + selectDay + "-" + selectHour + "-" + selectMinute + "-00");
                // The upper bound is six months ahead: currentMonth 4 gives month 10 of the same
                // year, while currentMonth 9 gives 15, which rolls over to month 3 of the next
                // year.
                if (currentMonth + lateMonth <= 12) {
                    lateDate = DateUtils.dataOne(currentYear + "-" + (currentMonth + lateMonth) + "-" + currentDay + "-" + currentHour + "-" + currentMinute + "-00");
                } else {
                    int lateYear = currentYear + 1;
                    int shengYuMonth = currentMonth + lateMonth - 12;
                    lateDate = DateUtils.dataOne(lateYear + "-" + shengYuMonth + "-" + currentDay + "-" + currentHour + "-" + currentMinute + "-00");
                }
                // Both strings come from DateUtils.dataOne and are compared numerically;
                // Integer.valueOf throws NumberFormatException if the result is not a plain
                // decimal integer.
                if (Integer.valueOf(selectDate) < Integer.valueOf(nowDate)) {
                    T.show("不能预约所选时间");
                    return isValid;
                } else if (Integer.valueOf(selectDate) > Integer.valueOf(lateDate)) {
                    T.show("请预约当前时间后六个月以内的时间");
                    return isValid;
                }
            }
            if (isEmpty(need)) {
                T.show("请填写需求简介");
            } else if (isEmpty(needDetail) && isEmpty(yuYinUrl)) {
                T.show("请输入您的需求详情或语音留言");
            } else if (isEmpty(serverAdd)) {
                T.show("请选择服务地址");
            } else {
                isValid = true;
            }
        }
        return isValid;
    }

    String classifyId;

    ///eventBus 传值
    @Subscribe
    public void chooseClassify(ChooseClassifyEventBus chooseClassifyEventBus) {
        // Kept for btnNext, which sends it as the "id" extra next to the displayed name.
        classifyId = chooseClassifyEventBus.getClassifyId();
        tvClassifyName.setText(chooseClassifyEventBus.getClassifyName());
    }

    String yuYinUrl;
    String timeLong;

    @Subscribe
    public void finishedUpLoadYuYin(UpYuYinFinishedEventBus upYuYinFinishedEventBus) {
        yuYinUrl = upYuYinFinishedEventBus.getUrl();
        timeLong = upYuYinFinishedEventBus.getTimeLong();
        viewStartYuYin.setVisibility(View.GONE);
        // With a length of "0" both the start and finished rows stay hidden.
        if (!timeLong.equals("0")) {
            viewFinishedYuYin.setVisibility(View.VISIBLE);
            tvYuYinTime.setText(timeLong);
        }
        // Width grows by 4dp for each second on top of 60dp, so "10" gives 100dp in pixels; it is
        // capped at 70% of the screen, which is 756 px on a 1080 px screen.
        int lengthW = DensityUtils.dp2px(this, 60) + (Integer.valueOf(timeLong) * DensityUtils.dp2px(this, 4));
        Log.d("语言的长度 = ", lengthW + "----" + width);
        if (lengthW > (width * 0.7)) {
            lengthW = (int) (width * 0.7);
        }
        ViewGroup.LayoutParams params = viewPlayYuYin.getLayoutParams();
        // The cast requires the bubble's parent to be a LinearLayout.
        LinearLayout.LayoutParams yuyin = (LinearLayout.LayoutParams) params;
        // Lengths of 1 or 2 get the 60dp minimum; lengths over 30 use the capped width; lengths
        // from 3 to 30 use the uncapped formula, for example 30 gives 180dp.
        if (timeLong.equals("1") || timeLong.equals("2")) {
            yuyin.width = DensityUtils.dp2px(this, 60);
        } else if (Integer.valueOf(timeLong) > 30) {
            yuyin.width = lengthW;
        } else {
            yuyin.width = DensityUtils.dp2px(this, 60) + (Integer.valueOf(timeLong) * DensityUtils.dp2px(this, 4));
        }
        viewPlayYuYin.setLayoutParams(yuyin);
    }

    @Subscribe
    public void finishedServerAddress(AddAddressEventBus addAddressEventBus) {
        // Replaces the name, phone and id set by getUserAddress, so the order uses the address
        // picked last.
        name = addAddressEventBus.getName();
        phone = addAddressEventBus.getPhone();
        addressId = addAddressEventBus.getAddressId();
        tvServerAdd.setText(addAddressEventBus.getAddressName());
    }

    /**
     * The subscriber is unregistered so EventBus stops delivering to this finished screen. The
     * recorder is paused only when a voice URL was received; a voice player is released.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mediaRecorderUtils != null) {
            if (!isEmpty(yuYinUrl))
                mediaRecorderUtils.playPause();
        }
        if (player != null) {
            player.release();
        }
    }


}
