/*
 * Screen where the user types a question and submits it. Setup loads the stored user from SP.
 * Tapping the right-hand title button disables it, checks the text, and posts it along with the
 * user's id. On success it posts an UpQuestionFinishedEvent on EventBus and closes the screen; on
 * failure it re-enables the button and passes the error on. While a request is in flight the
 * button stays disabled, which blocks duplicate submissions.
 */
package com.zaltatro.android.housekeping.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.zaltatro.android.dclib.net.HttpCallBack;
import com.zaltatro.android.dclib.utils.SP;
import com.zaltatro.android.dclib.utils.T;
import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.base.BaseActivity;
import com.zaltatro.android.housekeping.eventBus.UpQuestionFinishedEvent;
import com.zaltatro.android.housekeping.model.UserInfo;
import com.zaltatro.android.housekeping.utils.AnotherLoginUtils;
import com.zaltatro.android.housekeping.utils.HttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 在线提问
 */

public class OnlineUpQuesionActivity extends BaseActivity {
    @BindView(R.id.viewTvRight)
    View viewTvRight;
    UserInfo userInfo;
    @BindView(R.id.etQuestionContent)
    EditText etQuestionContent;

    private List<BaseActivity> baseActivities;

    @Override
    public int getLayoutId() {
        return R.layout.activity_online_up_question;
    }

    @Override
    protected void initDataAndView() {
        setVisiableTitle(true, true, false);
        setTvTitle("在线提问");
        setTvRightText("提交");
        baseActivities = addActivity(this);
        // submitQuestion reads the user id from this object, so it must be loaded before the user
        // can submit.
        userInfo = (UserInfo) SP.getObj("userInfo", UserInfo.class);
    }

    @OnClick({R.id.viewLeft, R.id.viewTvRight})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.viewLeft:
                finish();
                break;
            case R.id.viewTvRight:
                // Disabled before submitting so repeated taps cannot send the same question twice;
                // every outcome of submitQuestion (empty input, success or error) turns it back
                // on.
                viewTvRight.setEnabled(false);
                submitQuestion();
                break;
        }
    }

    /**
     * 提交提问内容
     */
    public void submitQuestion() {
        String questionContent = String.valueOf(etQuestionContent.getText());
        // Empty input only shows a prompt and re-enables the button; no request is sent.
        if (isEmpty(questionContent)) {
            T.show("请输入您要提问的问题");
            viewTvRight.setEnabled(true);
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("tiwenask", questionContent);
            params.put("userId", userInfo.getUserId());

            // The response is typed as String, but the success path never reads the payload; only
            // the fact of success matters.
            HttpUtils.doPost("https://api.example/jiazheng/helpapi/helpToQ", params, new
                    TypeToken<String>() {
                    }.getType(), new HttpCallBack(this, true) {
                @Override
                protected void onSuccess(int code, String msg, Object data) {
                    T.show("提交成功");
                    // Posted before finish(), so any subscriber learns that a question was added
                    // while this screen is still closing.
                    EventBus.getDefault().post(new UpQuestionFinishedEvent());
                    viewTvRight.setEnabled(true);
                    finish();
                }

                @Override
                protected void onError(int code, String msg) {
                    viewTvRight.setEnabled(true);
                    // Failures pass the code and message, along with the activity list from
                    // addActivity, to AnotherLoginUtils.
                    AnotherLoginUtils.anotherLogin(baseActivities, OnlineUpQuesionActivity.this,
                            code, msg);
                }
            });
        }

    }

}
