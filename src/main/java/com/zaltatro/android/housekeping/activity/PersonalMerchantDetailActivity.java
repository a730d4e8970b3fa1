/*
 * Profile screen for an individual or a company user. Setup reads the user id, the type and, for
 * non-individuals, an order id from the intent; it titles the screen and prepares a comment list
 * that does not scroll. doFirstRequest fetches the user, adding the order id when present. Its
 * success callback stores the user, swaps in the fetched comments, fills the views through
 * bindData and updates the adapter. Clicks open the full comment list or dial a phone number. When
 * an order id is set, the dialed number is the dispatched worker's.
 */
package com.zaltatro.android.housekeping.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.android.dclib.net.HttpCallBack;
import com.zaltatro.android.dclib.utils.L;
import com.zaltatro.android.dclib.utils.T;
import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.adapter.CommentAdapter;
import com.zaltatro.android.housekeping.base.BaseActivity;
import com.zaltatro.android.housekeping.model.CommentBean;
import com.zaltatro.android.housekeping.model.UserInfo;
import com.zaltatro.android.housekeping.utils.AnotherLoginUtils;
import com.zaltatro.android.housekeping.utils.HttpUtils;
import com.zaltatro.android.housekeping.widget.ScrollLinerLayoutManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人或者商家详情
 */
public class PersonalMerchantDetailActivity extends BaseActivity {
    @BindView(R.id.ivHead)
    CircleImageView ivHead;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.rbBarPrimary)
    RatingBar rbBarPrimary;
    @BindView(R.id.rbBarBlue)
    RatingBar rbBarBlue;
    @BindView(R.id.tvTakeOrderNum)
    TextView tvTakeOrderNum;
    @BindView(R.id.tvSendOrderNum)
    TextView tvSendOrderNum;
    @BindView(R.id.tvCancelOrderNum)
    TextView tvCancelOrderNum;
    @BindView(R.id.tvSkill)
    TextView tvSkill;
    @BindView(R.id.tvSkillValue)
    TextView tvSkillValue;
    @BindView(R.id.tvNengLi)
    TextView tvNengLi;
    @BindView(R.id.tvNengLiValue)
    TextView tvNengLiValue;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvPhoneValue)
    TextView tvPhoneValue;
    @BindView(R.id.viewLookMore)
    LinearLayout viewLookMore;
    @BindView(R.id.rvComment)
    RecyclerView rvComment;
    @BindView(R.id.tvScore)
    TextView tvScore;
    @BindView(R.id.tvWorkName)
    TextView tvWorkName;
    /**
     * Sent as "userId" in the profile request.
     */
    String id;
    int type;
    ArrayList<CommentBean> commentList = new ArrayList<>();
    CommentAdapter adapter;
    /**
     * Read only when type is not 1, so for individuals it stays null and every order-specific step
     * is skipped: the request parameter, the worker name line and dialing the worker.
     */
    String orderId;
    /**
     * Stays null until the request succeeds; the phone click checks for this.
     */
    UserInfo userInfo;
    private List<BaseActivity> baseActivities;
    private String title;

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_merchant_detail;
    }

    @Override
    protected void initDataAndView() {
        setVisiableTitle(true, true, false);
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        // A missing extra defaults to 0, which takes the company branch below.
        type = intent.getIntExtra("type", 0);
        L.e("type ==" + type);
        baseActivities = addActivity(this);
        if (type == 1) {
            tvTitle.setText("个人详情");
        } else {
            tvTitle.setText("商家详情");
            orderId = intent.getStringExtra("orderId");
        }
        ScrollLinerLayoutManager scrollLinerLayoutManager = new
                ScrollLinerLayoutManager(this);
        // Scrolling is turned off in the layout manager, so the comment list does not scroll on
        // its own.
        scrollLinerLayoutManager.setScrollEnabled(false);
        rvComment.setLayoutManager(scrollLinerLayoutManager);
        // The adapter starts with the empty initial list; the request's success callback replaces
        // it.
        adapter = new CommentAdapter(this, commentList, R.layout.item_comment);
        rvComment.setAdapter(adapter);
    }

    @Override
    protected void doFirstRequest() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", id);
        // The order id is sent only when present, which for individuals is never.
        if (!isEmpty(orderId)) {
            params.put("orderId", orderId);
        }

        HttpUtils.doPost("https://api.example/jiazheng/userapi/userInfo", params, new
                TypeToken<UserInfo>() {
                }.getType(), new HttpCallBack(this, true) {
            @Override
            protected void onSuccess(int code, String msg, Object data) {
                userInfo = (UserInfo) data;
                // commentList is replaced by the server's list, so the "more" click sees the
                // fetched comments rather than the initial empty list.
                commentList = (ArrayList<CommentBean>) userInfo.getOrderPj();
                bindData();
                // The adapter gets the user type before the new list is handed over.
                adapter.setType(userInfo.getUserType());
                adapter.setDatas(commentList);
            }

            @Override
            protected void onError(int code, String msg) {
                AnotherLoginUtils.anotherLogin(baseActivities, PersonalMerchantDetailActivity
                        .this, code, msg);
            }
        });

    }

    /**
     * 绑定数据
     */
    public void bindData() {
        Glide.with(this)
                .load(userInfo.getUserHeadPic())
                .into(ivHead);
        tvName.setText(userInfo.getUserName());
        // User type 1 gets the personal label and primary rating bar. Any other value gets the
        // company label, the blue bar and three company-specific captions.
        if (userInfo.getUserType() == 1) {
            tvType.setText("个人");
            setTvBg(tvType, R.drawable.shape_personal);
            rbBarPrimary.setVisibility(View.VISIBLE);
            rbBarBlue.setVisibility(View.GONE);
            rbBarPrimary.setRating(Float.valueOf(userInfo.getXingji()));
        } else {
            tvType.setText("企业");
            setTvBg(tvType, R.drawable.shape_merchant);
            rbBarPrimary.setVisibility(View.GONE);
            rbBarBlue.setVisibility(View.VISIBLE);
            rbBarBlue.setRating(Float.valueOf(userInfo.getXingji()));
            tvSkill.setText("服务分类");
            tvNengLi.setText("企业能力值");
            tvPhone.setText("企业电话");
        }
        // The value is joined with "分" before display; for example 4.5 becomes "4.5分".
        tvScore.setText(String.valueOf(userInfo.getXingji() + "分"));
        tvTakeOrderNum.setText(String.valueOf(userInfo.getUserjdNum()));
        tvSendOrderNum.setText(String.valueOf(userInfo.getUserfdNum()));
        tvCancelOrderNum.setText(String.valueOf(userInfo.getUserCanelNum()));
        tvSkillValue.setText(userInfo.getService());
        // Same pattern for the ability value: 3 displays as "3级".
        tvNengLiValue.setText(String.valueOf(userInfo.getNengli() + "级"));
        tvPhoneValue.setText(userInfo.getUserPhone());
        // The dispatched-worker line appears only for an order, which means only on the company
        // path.
        if (!isEmpty(orderId)) {
            tvWorkName.setVisibility(View.VISIBLE);
            tvWorkName.setText(String.valueOf("派出师傅 : " + userInfo.getWorkerName()));
        } else {
            tvWorkName.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.viewLeft, R.id.viewLookMore, R.id.tvTakePhone})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.viewLeft:
                finish();
                break;
            case R.id.viewLookMore:
                // commentList can be null after being replaced by the server value, so both null
                // and empty lists show the "no comments" toast.
                if (commentList == null || commentList.size() == 0) {
                    T.show("暂无评论");
                } else {
                    Intent intent = new Intent(PersonalMerchantDetailActivity.this,
                            MoreCommentActivity.class);
                    // A non-empty list can only come from the fetched user, so userInfo is set
                    // here. The fetched id and type are passed on, not the intent values.
                    intent.putExtra("id", userInfo.getUserId());
                    intent.putExtra("type", userInfo.getUserType());
                    startActivity(intent);
                }
                break;
            case R.id.tvTakePhone:
                // Taps before the profile has loaded are ignored, since there is no number to dial
                // yet.
                if (userInfo == null) {
                    break;
                }
                Intent intentPhone;
                // Without an order the user's own phone is dialed; with one, the worker's phone.
                // ACTION_DIAL opens the dialer with the number filled in rather than placing the
                // call.
                if (isEmpty(orderId)) {
                    intentPhone = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + userInfo.getUserPhone()));
                } else {
                    intentPhone = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + userInfo.getWorkerTel()));
                }
                intentPhone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intentPhone);
                break;
        }
    }


}
