/*
 * Offers a choice between personal verification and a rules page, and stays open until a
 * CloseRenZhengEventBus event is posted or the user leaves. The personal row opens
 * ShenFenRenZhengActivity with an empty type extra. The other row opens GuiZeActivity with the
 * rules title and id "2". The activity registers with EventBus on setup and unregisters in
 * onDestroy.
 */
package com.zaltatro.android.housekeping.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import butterknife.OnClick;

import com.zaltatro.android.dclib.utils.SP;
import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.base.BaseActivity;
import com.zaltatro.android.housekeping.eventBus.CloseRenZhengEventBus;
import com.zaltatro.android.housekeping.model.UserInfo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RenZhengActivity extends BaseActivity {

    UserInfo userInfo;
    private List<BaseActivity> baseActivities;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ren_zheng;
    }

    @Override
    protected void initDataAndView() {
        setVisiableTitle(true, true, false);
        setTvTitle("认证");
        baseActivities = addActivity(this);

        userInfo = (UserInfo) SP.getObj("userInfo",UserInfo.class);
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @OnClick({R.id.viewLeft, R.id.viewPersonal,R.id.viewQiYe})
    public void click(View view){
        Intent intent ;
        switch (view.getId()){
            case R.id.viewPersonal:
                intent = new Intent(this,ShenFenRenZhengActivity.class);
                // The type extra is an empty string rather than being left out.
                intent.putExtra("type","");
                startActivity(intent);
                break;
            case R.id.viewQiYe:
                intent = new Intent(this, GuiZeActivity.class);
                intent.putExtra("title","认证规则");
                intent.putExtra("id","2");
                startActivity(intent);
                break;
            case R.id.viewLeft:
                finish();
                break;
        }
    }

    @Subscribe
    public void closeCurrentXml(CloseRenZhengEventBus closeRenZhengEventBus){
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity explicitly, and the key event still goes to the base handler
        // afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
