/*
 * Shows the signed-in user's profile page and its navigation rows. initDataAndView registers for
 * events, sets up the title bar and fills tvLevel and tvNengLi from the UserInfo cached in SP.
 * doFirstRequest then fetches fresh profile data, sets userType and calls bindView for the name,
 * head picture and validity text. Each onResume recolours the status bar and asks the server for
 * the unread-message flag behind the red dot. click sends each row to its screen, with the
 * verification and insurance rows branching on userType. An UpHeadFinishedEvent reruns the profile
 * request.
 */
package com.zaltatro.android.housekeping.fragment;

import android.content.Intent;
import android.view.View;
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
import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.activity.AboutUsActivity;
import com.zaltatro.android.housekeping.activity.GongJuanGongFenJiFenActivity;
import com.zaltatro.android.housekeping.activity.GuiZeActivity;
import com.zaltatro.android.housekeping.activity.KeFuActivity;
import com.zaltatro.android.housekeping.activity.MainActivity;
import com.zaltatro.android.housekeping.activity.MessageActivity;
import com.zaltatro.android.housekeping.activity.MyTakeSendOrderActivity;
import com.zaltatro.android.housekeping.activity.PersonalMessageActivity;
import com.zaltatro.android.housekeping.activity.QiYeRZActivity;
import com.zaltatro.android.housekeping.activity.SkillRenZhengListActivity;
import com.zaltatro.android.housekeping.activity.YuEActivity;
import com.zaltatro.android.housekeping.base.BaseFragment;
import com.zaltatro.android.housekeping.eventBus.UpHeadFinishedEvent;
import com.zaltatro.android.housekeping.model.UserInfo;
import com.zaltatro.android.housekeping.utils.AnotherLoginUtils;
import com.zaltatro.android.housekeping.utils.HttpUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import qiu.niorgai.StatusBarCompat;

public class MineFragment extends BaseFragment {


    @BindView(R.id.ivUserHead)
    CircleImageView ivUserHead;
    @BindView(R.id.tvLevel)
    TextView tvLevel;
    @BindView(R.id.tvNengLi)
    TextView tvNengLi;
    @BindView(R.id.tvValidTime)
    TextView tvValidTime;
    @BindView(R.id.viewAboutUs)
    LinearLayout viewAboutUs;
    @BindView(R.id.viewHelpCenter)
    LinearLayout viewHelpCenter;
    @BindView(R.id.viewRedCircle)
    View viewRedCircle;
    @BindView(R.id.viewSkillRenZheng)
    LinearLayout viewSkillRenZheng;
    @BindView(R.id.viewQiYeRenZheng)
    LinearLayout viewQiYeRenZheng;
    @BindView(R.id.lineQiYe)
    View lineQiYe;

    /**
     * userInfo comes from SP and supplies the userId for both requests, so it must be loaded in
     * initDataAndView before doFirstRequest or getUserState runs. userResult holds the latest
     * server copy and is what bindView reads.
     */
    UserInfo userInfo;
    UserInfo userResult;

    /**
     * Stays 0 until the profile request succeeds, so taps before then take the type-0 paths: the
     * enterprise row opens the rules page and the insurance row does nothing.
     */
    int userType;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initDataAndView() {
        // EventBus throws if the same subscriber registers twice, so this check keeps a repeated
        // initDataAndView from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setVisiableTitle(false,true, true);
        // Placeholder title, shown until bindView replaces it with the fetched user name.
        setTvTitle("未实名");
        setIvRight(R.drawable.ic_message);
        userInfo = (UserInfo) SP.getObj("userInfo", UserInfo.class);

        tvLevel.setText(userInfo.getLevel());
        tvNengLi.setText(userInfo.getNengli());
    }

    @Override
    protected void doFirstRequest() {
        Map<String, String> params = new HashMap<>();
        params.put("userId",userInfo.getUserId());
        HttpUtils.doPost("https://api.example/jiazheng/userapi/myInfo", params, new TypeToken<UserInfo>() {

        }.getType(), new HttpCallBack(getContext(),false) {
            @Override
            protected void onSuccess(int code, String msg, Object data) {
                userResult = (UserInfo) data;
                userType = userResult.getUserType();
                // userType 1 hides the enterprise verification row and its divider. Any other
                // value shows them, so both cases reset the visibility.
                if (userType==1){
                    viewQiYeRenZheng.setVisibility(View.GONE);
                    lineQiYe.setVisibility(View.GONE);
                }else {
                    viewQiYeRenZheng.setVisibility(View.VISIBLE);
                    lineQiYe.setVisibility(View.VISIBLE);
                }
                // bindView reads userResult, so it must run only after that field has been set
                // here.
                bindView();
            }

            @Override
            protected void onError(int code, String msg) {
                AnotherLoginUtils.anotherLogin(null, MainActivity.activity, code, msg);
            }
        });
    }

    public void bindView() {
        // A blank name falls back to the same placeholder title set in initDataAndView.
        if (!isEmpty(userResult.getUserName())) {
            setTvTitle(userResult.getUserName());
        } else {
            setTvTitle("未实名");
        }
        Glide.with(getContext()).load(userResult.getUserHeadPic()).into(ivUserHead);
        tvValidTime.setText(userResult.getBaoxianApplyType());
    }

    @OnClick({R.id.viewRight, R.id.viewYuE, R.id.viewTakeOrder, R.id.viewUserMsg, R.id.viewSkillRenZheng, R.id.viewQiYeRenZheng,
            R.id.viewHelpCenter, R.id.viewAboutUs, R.id.viewYiWaiXian, R.id.viewSendOrder,R.id.viewGongJuan,R.id.viewGongFen, R.id.viewJiFen})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.viewRight:
                startActivity(MessageActivity.class);
                break;
            case R.id.viewUserMsg:
                startActivity(PersonalMessageActivity.class);
                break;
            case R.id.viewYuE:
                startActivity(YuEActivity.class);
                break;
            case R.id.viewSkillRenZheng:
                startActivity(SkillRenZhengListActivity.class);
                break;
            case R.id.viewGongJuan:
                // The three GongJuanGongFenJiFenActivity rows differ only in the type extra: "3"
                // for viewGongJuan, "1" for viewGongFen and "2" for viewJiFen.
                Intent intent0 = new Intent(getContext(),GongJuanGongFenJiFenActivity.class);
                intent0.putExtra("type","3");
                startActivity(intent0);
                break;
            case R.id.viewGongFen:
                Intent intent1 = new Intent(getContext(),GongJuanGongFenJiFenActivity.class);
                intent1.putExtra("type","1");
                startActivity(intent1);
                break;
            case R.id.viewJiFen:
                Intent intent2 = new Intent(getContext(),GongJuanGongFenJiFenActivity.class);
                intent2.putExtra("type","2");
                startActivity(intent2);

                break;
            case R.id.viewQiYeRenZheng:
                // userType 0 opens the rules page with id "2", userType 1 only shows a toast, and
                // any other value opens QiYeRZActivity.
                if (userType==0){
                    Intent intent = new Intent(getContext(), GuiZeActivity.class);
                    intent.putExtra("title", "认证规则");
                    intent.putExtra("id", "2");
                    startActivity(intent);
                }else if (userType==1){
                    T.show("您已进行了个人认证");
                }else {
                    startActivity(QiYeRZActivity.class);
                }
                break;

            case R.id.viewYiWaiXian:
                // Only userType 1 opens the insurance rules page with id "6". userType 2 shows a
                // toast, and any other value, including 0 before the profile loads, does nothing.
                if (userType==1){
                    Intent intent = new Intent(getContext(), GuiZeActivity.class);
                    intent.putExtra("title", "意外伤害险");
                    intent.putExtra("id", "6");
                    startActivity(intent);
                }else if (userType==2){
                    T.show("企业不能购买意外险");
                }
                break;
            case R.id.viewHelpCenter:
                startActivity(KeFuActivity.class);
                break;
            case R.id.viewAboutUs:
                startActivity(AboutUsActivity.class);
                break;
            case R.id.viewTakeOrder:
                // Both order rows open MyTakeSendOrderActivity; the title extra and the type
                // extra, "1" or "2", are what tell the two entries apart.
                Intent intent = new Intent(getContext(),MyTakeSendOrderActivity.class);
                intent.putExtra("title","我的接单");
                intent.putExtra("type","1");
                startActivity(intent);
                break;
            case R.id.viewSendOrder:
                Intent intent3 = new Intent(getContext(),MyTakeSendOrderActivity.class);
                intent3.putExtra("title","我的发单");
                intent3.putExtra("type","2");
                startActivity(intent3);
                break;
        }
    }

    /**
     * 获取消息红点
     * userIsShTwo
     */
    public void getUserState() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userInfo.getUserId());
        HttpUtils.doPost("https://api.example/jiazheng/userapi/userIsShTwo", params, new TypeToken<UserInfo>() {

        }.getType(), new HttpCallBack(getContext(), true) {
            @Override
            protected void onSuccess(int code, String msg, Object data) {
                UserInfo userInfo = (UserInfo) data;
                // The red dot is hidden only when the flag is exactly "1"; any other value shows
                // it.
                if (userInfo.getUserMsgIsRead().equals("1")) {
                    viewRedCircle.setVisibility(View.GONE);
                } else {
                    viewRedCircle.setVisibility(View.VISIBLE);
                }
            }

            @Override
            protected void onError(int code, String msg) {
                AnotherLoginUtils.anotherLogin(null, MainActivity.activity, code, msg);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        StatusBarCompat.setStatusBarColor(getActivity(), getContext().getResources().getColor(R.color.colorPrimary));
        // Because this runs on every resume, the red dot is re-queried whenever the page comes
        // back into view, for example after returning from MessageActivity.
        getUserState();
    }


    @Subscribe
    public void upDataHead(UpHeadFinishedEvent upHeadFinishedEvent) {
        L.e("修改用户头像");
        doFirstRequest();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering on destroy stops events from reaching a fragment whose views are gone; the
        // check mirrors the guarded register.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
