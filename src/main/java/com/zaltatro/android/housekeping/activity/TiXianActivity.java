/*
 * Withdrawal screen that lets the user pick a bank card and shows the chosen card's name and last
 * digits. Tapping the bank row opens MyBankActivity, and the selection arrives as a
 * ChooseBankEvent through EventBus. The activity registers for these events during setup and
 * unregisters on destroy.
 */
package com.zaltatro.android.housekeping.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.base.BaseActivity;
import com.zaltatro.android.housekeping.eventBus.ChooseBankEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TiXianActivity extends BaseActivity {
    @BindView(R.id.tvBankName)
    TextView tvBankName;
    @BindView(R.id.tvEndNum)
    TextView tvEndNum;
    private List<BaseActivity> baseActivities;
    /**
     * Id of the chosen bank card, set only by chooseBank.
     */
    String bankId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ti_xian;
    }

    @Override
    protected void initDataAndView() {
        setVisiableTitle(true, true, false);
        setTvTitle("提现");
        baseActivities = addActivity(this);
        // The isRegistered check keeps a repeated setup from registering twice, which EventBus
        // rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @OnClick({R.id.viewLeft, R.id.viewChooseBank})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.viewLeft:
                finish();
                break;
            case R.id.viewChooseBank:
                startActivity(MyBankActivity.class);
                break;
        }
    }

    @Subscribe
    public void chooseBank(ChooseBankEvent chooseBankEvent) {
        bankId = chooseBankEvent.getBankId();
        tvBankName.setText(chooseBankEvent.getBankName());
        // The end number and the card type are appended after the prefix, e.g. end number 1234
        // with type 储蓄卡 gives 尾号1234储蓄卡.
        tvEndNum.setText(String.valueOf("尾号" + chooseBankEvent.getBankEndNum() + chooseBankEvent.getBankType()));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
