/*
 * Loads one order from the order-info endpoint and shows it in a fragment. The factory stores an
 * order id and a color code in the arguments, initDataAndView reads them along with the cached
 * user and sets up the horizontal worker list, and doFirstRequest posts all three values. On
 * success the response is copied into fields, the worker adapter gets the new list, and then
 * bindData and initGridView fill the views from those fields. bindData picks a layout from the
 * status string: "1" or "2" show the registration section, while "3" to "8" hide it and show
 * contact, order number and time rows. Taps on the voice row play the recording, and the worker
 * link opens the worker list for the order.
 */
package com.zaltatro.android.housekeping.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.android.dclib.net.HttpCallBack;
import com.zaltatro.android.dclib.utils.L;
import com.zaltatro.android.dclib.utils.SP;
import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.activity.LookBigPicActivity;
import com.zaltatro.android.housekeping.activity.ShiFuListActivity;
import com.zaltatro.android.housekeping.adapter.OrderPicAdapter;
import com.zaltatro.android.housekeping.adapter.WorkAdapter;
import com.zaltatro.android.housekeping.base.BaseFragment;
import com.zaltatro.android.housekeping.model.UserInfo;
import com.zaltatro.android.housekeping.model.WorkDetailResult;
import com.zaltatro.android.housekeping.utils.AnotherLoginUtils;
import com.zaltatro.android.housekeping.utils.HttpUtils;
import com.zaltatro.android.housekeping.utils.MediaRecorderUtils;
import com.zaltatro.android.housekeping.widget.MyGridView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderDetailFragment extends BaseFragment {
    @BindView(R.id.ivWork)
    ImageView ivWork;
    @BindView(R.id.tvWorkName)
    TextView tvWorkName;
    @BindView(R.id.tvWorkTitle)
    TextView tvWorkTitle;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.viewYuDingTime)
    LinearLayout viewYuDingTime;
    @BindView(R.id.lineYuYue)
    View lineYuYue;
    @BindView(R.id.tvYuDingTime)
    TextView tvYuDingTime;
    @BindView(R.id.tvYuYueName)
    TextView tvYuYueName;
    @BindView(R.id.viewName)
    LinearLayout viewName;
    @BindView(R.id.lineName)
    View lineName;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.viewPhone)
    LinearLayout viewPhone;
    @BindView(R.id.linePhone)
    View linePhone;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvDaoJiShi)
    TextView tvDaoJiShi;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.gvWorkOrder)
    MyGridView gvWorkOrder;
    @BindView(R.id.viewPlayYuYin)
    LinearLayout viewPlayYuYin;
    @BindView(R.id.tvYuYinTime)
    TextView tvYuYinTime;
    @BindView(R.id.viewYuYin)
    LinearLayout viewYuYin;
    @BindView(R.id.ivUserHead)
    CircleImageView ivUserHead;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvLevel)
    TextView tvLevel;
    @BindView(R.id.rbStart)
    RatingBar rbStart;
    @BindView(R.id.tvScore)
    TextView tvScore;
    @BindView(R.id.tvWorkNum)
    TextView tvWorkNum;
    @BindView(R.id.rvBaoMing)
    RecyclerView rvBaoMing;
    @BindView(R.id.tvOrderNum)
    TextView tvOrderNum;
    @BindView(R.id.viewOrderNum)
    LinearLayout viewOrderNum;
    @BindView(R.id.tvOrderTime)
    TextView tvOrderTime;
    @BindView(R.id.viewOrderTime)
    LinearLayout viewOrderTime;
    @BindView(R.id.viewSendPeople)
    LinearLayout viewSendPeople;
    @BindView(R.id.viewAlreadyBaoMing)
    LinearLayout viewAlreadyBaoMing;
    @BindView(R.id.tvLookWorkerDetail)
    TextView tvLookWorkerDetail;
    @BindView(R.id.ivPlayYuYin)
    ImageView ivPlayYuYin;
    @BindView(R.id.btnSingle)
    Button btnSingle;

    /**
     * Read from SP in initDataAndView. doFirstRequest calls getUserId on it, so it must be
     * non-null by then.
     */
    UserInfo userInfo;
    String orderId;
    /**
     * Status string from the response. bindData calls equals on it, so a null status would throw
     * there.
     */
    String status;
    /**
     * color is the argument from newInstance and is only sent as a request parameter. isShiShi and
     * resultColor come from the response: isShiShi 1 hides the scheduled-time row, and resultColor
     * chooses the background image.
     */
    int color, isShiShi, resultColor;


    /**
     * Replaced by the response's image list on success. It feeds the grid adapter and the
     * full-size viewer.
     */
    List<String> picPath = new ArrayList<>();
    OrderPicAdapter adapter;
    String type, orderType;

    WorkAdapter workAdapter;
    /**
     * Starts empty so the adapter has a list before the response arrives. onSuccess replaces it
     * with the response's worker list.
     */
    ArrayList<UserInfo> workList = new ArrayList<>();
    /**
     * Null until the first successful response. bindData and both click branches read from it.
     */
    WorkDetailResult workDetailResult;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_detail;
    }

    /**
     * Stores the id under "id" and the color under "color", which are the keys initDataAndView
     * reads back. If "color" is absent the fragment falls back to 0.
     */
    public static OrderDetailFragment newInstance(String orderId, int color) {

        OrderDetailFragment orderDetailFragment = new OrderDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", orderId);
        bundle.putInt("color", color);
        orderDetailFragment.setArguments(bundle);
        return orderDetailFragment;
    }

    @Override
    protected void initDataAndView() {
        userInfo = (UserInfo) SP.getObj("userInfo", UserInfo.class);
        orderId = getArguments().getString("id");
        color = getArguments().getInt("color", 0);

        // The button starts hidden. bindData only changes its label and never its visibility.
        btnSingle.setVisibility(View.GONE);
        rvBaoMing.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The adapter is built on the initial empty list. onSuccess later hands it the real list
        // through setDatas.
        workAdapter = new WorkAdapter(getContext(), workList, R.layout.item_work);
        rvBaoMing.setAdapter(workAdapter);

    }

    @Override
    protected void doFirstRequest() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userInfo.getUserId());
        params.put("orderId", orderId);
        params.put("color", String.valueOf(color));
        // The type token names the result class, and onSuccess casts data to that class.
        HttpUtils.doPost("https://api.example/jiazheng/orderapi/orderInfo", params, new TypeToken<WorkDetailResult>() {
        }.getType(), new HttpCallBack(getContext(), false) {

            @Override
            protected void onSuccess(int code, String msg, Object data) {
                // Every field is assigned before bindData and initGridView run, because both
                // methods read fields rather than the response.
                workDetailResult = (WorkDetailResult) data;

                status = workDetailResult.getOrderStatus();
                isShiShi = workDetailResult.getOrderIfShishi();
                resultColor = workDetailResult.getColor();
                picPath = workDetailResult.getOrderImgUrl();
                workList = (ArrayList<UserInfo>) workDetailResult.getOrderWorker();
                // This must run before bindData, which reads workList.size() to build the worker
                // count.
                workAdapter.setDatas(workList);
                bindData();
                initGridView();
            }

            @Override
            protected void onError(int code, String msg) {
                // Passes the failure code and message to AnotherLoginUtils with a null first
                // argument. No view is changed on error.
                AnotherLoginUtils.anotherLogin(null, getActivity(), code, msg);
            }
        });
    }

    /**
     * Expects workDetailResult and status to be set, so it is only called from onSuccess.
     */
    public void bindData() {
        L.e("状态 ==" + status);
        // Maps 1 to 6 onto six background images. Example: 4 gives purple, while 0, 7 or any other
        // value falls back to green, the same image as 2.
        if (resultColor == 1) {
            setIvBackground(ivWork, R.drawable.ic_bg_blue);
        } else if (resultColor == 2) {
            setIvBackground(ivWork, R.drawable.ic_bg_green);
        } else if (resultColor == 3) {
            setIvBackground(ivWork, R.drawable.ic_bg_orange);
        } else if (resultColor == 4) {
            setIvBackground(ivWork, R.drawable.ic_bg_purple);
        } else if (resultColor == 5) {
            setIvBackground(ivWork, R.drawable.ic_bg_red);
        } else if (resultColor == 6) {
            setIvBackground(ivWork, R.drawable.ic_bg_yellow);
        } else {
            setIvBackground(ivWork, R.drawable.ic_bg_green);
        }

        tvWorkTitle.setText(workDetailResult.getOrderTitle());
        tvTime.setText(String.valueOf(workDetailResult.getOrderAddTime() + "发布"));
        L.e("是否是实施订单==" + isShiShi);
        // When isShiShi is 1, the scheduled-time row and its divider are hidden. Otherwise day and
        // time are joined with one space, so a day "D" and a time "T" show as "D T".
        if (isShiShi == 1) {
            viewYuDingTime.setVisibility(View.GONE);
            lineYuYue.setVisibility(View.GONE);
        } else {
            tvYuDingTime.setText(String.valueOf(workDetailResult.getOrderDay() + " " + workDetailResult.getOrderTime()));
        }
        tvWorkName.setText(workDetailResult.getTypeMeiName());
        tvAddress.setText(workDetailResult.getAddress());
        // An empty details value leaves the text the layout already holds.
        if (!isEmpty(workDetailResult.getOrderDetails())) {
            tvContent.setText(workDetailResult.getOrderDetails());
        }

        // With no voice URL the whole voice section is hidden. Otherwise it is shown with the
        // length text from the response.
        if (isEmpty(workDetailResult.getOrderYuYin())) {
            viewYuYin.setVisibility(View.GONE);
        } else {
            viewYuYin.setVisibility(View.VISIBLE);
            tvYuYinTime.setText(workDetailResult.getOrderYuYinHowLong());
        }

        if (status.equals("1") || status.equals("2")) {
            // The count comes from the list set in onSuccess. Example: three workers give the
            // prefix followed by "(3)".
            tvWorkNum.setText(String.valueOf("已报名师傅(" + workList.size() + ")"));
            btnSingle.setVisibility(View.GONE);
            // The worker link is only made visible when at least one worker exists. With zero
            // workers it keeps its layout visibility.
            if (workList.size() != 0) {
                tvLookWorkerDetail.setVisibility(View.VISIBLE);
            }
            Glide.with(this).load(workDetailResult.getUserHeadPic()).into(ivUserHead);
            tvUserName.setText(workDetailResult.getUserName());
            // The same level value drives both the star rating and the text with its suffix.
            rbStart.setRating(workDetailResult.getLevel());
            tvScore.setText(String.valueOf(workDetailResult.getLevel() + "级"));
        } else if (status.equals("3") || status.equals("4") || status.equals("5") || status.equals("6") || status.equals("7") || status.equals("8")) {
            if (status.equals("8")) {
                btnSingle.setText("去评价");
            } else {
                btnSingle.setText("取消订单");
            }
            viewSendPeople.setVisibility(View.GONE);
            viewAlreadyBaoMing.setVisibility(View.GONE);
            viewName.setVisibility(View.VISIBLE);
            lineName.setVisibility(View.VISIBLE);
            viewPhone.setVisibility(View.VISIBLE);
            linePhone.setVisibility(View.VISIBLE);
            viewOrderNum.setVisibility(View.VISIBLE);
            viewOrderTime.setVisibility(View.VISIBLE);


            tvYuYueName.setText(workDetailResult.getUserName());
            tvPhone.setText(workDetailResult.getUserPhone());
            tvOrderNum.setText(workDetailResult.getOrderNo());
            tvOrderTime.setText(workDetailResult.getOrderAddTime());

        }

    }

    /**
     * Builds a new adapter over the picPath list current at call time. The click listener reads
     * the picPath field when tapped and sends the whole list plus the tapped position as "index".
     */
    public void initGridView() {
        adapter = new OrderPicAdapter(getContext(), picPath);
        gvWorkOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getContext(), LookBigPicActivity.class);
                // The extra requires an ArrayList, so the list field is cast to one.
                intent.putStringArrayListExtra("picPath", (ArrayList<String>) picPath);
                intent.putExtra("index", i);
                startActivity(intent);
            }
        });

        gvWorkOrder.setAdapter(adapter);
    }

    /**
     * Bound to both ids by the binding class, which forwards clicks here. The switch on the view
     * id chooses the action.
     */
    @OnClick({R.id.tvLookWorkerDetail, R.id.viewPlayYuYin})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.viewPlayYuYin:
                // The row is disabled before playback starts so further taps on it are ignored.
                // The row and its icon are then handed to playUrl, and nothing in this class
                // re-enables it.
                viewPlayYuYin.setEnabled(false);
                MediaRecorderUtils recorder = new MediaRecorderUtils();
                recorder.playUrl(getContext(), workDetailResult.getOrderYuYin(), viewPlayYuYin, ivPlayYuYin);

                break;
            case R.id.tvLookWorkerDetail:
                Intent intent = new Intent(getContext(), ShiFuListActivity.class);
                // Uses the order id from the response, not the orderId argument.
                intent.putExtra("orderId", workDetailResult.getOrderId());
                startActivity(intent);
                break;
        }
    }
}
