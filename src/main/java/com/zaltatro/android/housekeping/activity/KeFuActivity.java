/*
 * Menu screen that sets its title, registers itself through addActivity, and turns taps on four
 * entries into navigation. Three entries open ShuoMingWenTiPhoneActivity with a type extra of "1",
 * "2" or "3", which selects what that screen shows. The online entry opens OnlineQuestionActivity,
 * and the back view closes this screen.
 */
package com.zaltatro.android.housekeping.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.base.BaseActivity;

import java.util.List;

public class KeFuActivity extends BaseActivity {
    @BindView(R.id.viewShuoMing)
    LinearLayout viewShuoMing;
    @BindView(R.id.viewQuestion)
    LinearLayout viewQuestion;
    @BindView(R.id.viewOnline)
    LinearLayout viewOnline;
    @BindView(R.id.viewKeFuPhone)
    LinearLayout viewKeFuPhone;
    private List<BaseActivity> baseActivities;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ke_fu;
    }

    @Override
    protected void initDataAndView() {
        setVisiableTitle(true,true,false);
        setTvTitle("客服中心");
        baseActivities=addActivity(this);

    }

    /**
     * Each id bound here has a matching case below, including viewLeft, so the back tap is also
     * handled by this method.
     */
    @OnClick({R.id.viewShuoMing, R.id.viewQuestion, R.id.viewOnline,R.id.viewKeFuPhone,R.id.viewLeft})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.viewShuoMing://说明
                // Type "1" here, "2" and "3" below are the only difference between the three
                // intents to the same activity.
                Intent intent=new Intent(this,ShuoMingWenTiPhoneActivity.class);
                intent.putExtra("type","1");
                startActivity(intent);
                break;
            case R.id.viewQuestion://问题
                Intent intent2=new Intent(this,ShuoMingWenTiPhoneActivity.class);
                intent2.putExtra("type","2");
                startActivity(intent2);
                break;
            case R.id.viewOnline://在线提问
                // Uses the base class's startActivity(Class) form, since no extra is needed.
                startActivity(OnlineQuestionActivity.class);
                break;
            case R.id.viewKeFuPhone://客服电话
                Intent intent3=new Intent(this,ShuoMingWenTiPhoneActivity.class);
                intent3.putExtra("type","3");
                startActivity(intent3);
                break;
            case R.id.viewLeft:
                finish();
                break;
        }
    }
}
