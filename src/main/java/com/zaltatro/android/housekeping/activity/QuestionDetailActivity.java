/*
 * Shows one question and its reply. initDataAndView reads the question id and a type from the
 * launching intent. doFirstRequest then sends that id and fills the question, answer and both
 * times from the returned QuestionListBean. After filling the views it posts
 * UpQuestionFinishedEvent on the default EventBus for any subscriber waiting on this load, and
 * request errors are handed to AnotherLoginUtils with the list from addActivity.
 */
package com.zaltatro.android.housekeping.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.zaltatro.android.dclib.net.HttpCallBack;
import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.base.BaseActivity;
import com.zaltatro.android.housekeping.eventBus.UpQuestionFinishedEvent;
import com.zaltatro.android.housekeping.model.QuestionListBean;
import com.zaltatro.android.housekeping.utils.AnotherLoginUtils;
import com.zaltatro.android.housekeping.utils.HttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class QuestionDetailActivity extends BaseActivity {

    @BindView(R.id.tvQuestion)
    TextView tvQuestion;
    @BindView(R.id.tvQuestionTime)
    TextView tvQuestionTime;
    @BindView(R.id.tvAnswer)
    TextView tvAnswer;
    @BindView(R.id.tvAnswerTime)
    TextView tvAnswerTime;
    @BindView(R.id.viewAnswer)
    LinearLayout viewAnswer;
    /**
     * Taken from the "id" intent extra; it is null when the launcher did not supply one, and it is
     * sent unchanged as tiwenId.
     */
    String id;
    private List<BaseActivity> baseActivities;

    int type;

    @Override
    public int getLayoutId() {
        return R.layout.activity_question_detail;
    }

    @Override
    protected void initDataAndView() {
        setVisiableTitle(true, true, false);
        setTvTitle("提问回复");
        baseActivities = addActivity(this);
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        // Defaults to 0 when the extra is missing. Any value other than 3, including that default,
        // makes the answer block visible; 3 leaves it as the layout defines it.
        type = intent.getIntExtra("type", 0);
        if (type != 3) {
            viewAnswer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void doFirstRequest() {
        Map<String, String> params = new HashMap<>();
        params.put("tiwenId", id);
        // The TypeToken makes the callback receive a QuestionListBean, which the cast in onSuccess
        // relies on.
        HttpUtils.doPost("https://api.housekeeping.example/jiazheng/helpapi/lookToQ", params, new TypeToken<QuestionListBean>() {
        }.getType(), new HttpCallBack(this, true) {
            @Override
            protected void onSuccess(int code, String msg, Object data) {
                QuestionListBean question = (QuestionListBean) data;
                tvQuestion.setText(question.getTiwenask());
                tvQuestionTime.setText(question.getTiwenTime());
                tvAnswer.setText(question.getTiwenanswer());
                tvAnswerTime.setText(question.getAnswertime());
                // Posted only on success and only after the views are set, so subscribers never
                // hear of a load that failed.
                EventBus.getDefault().post(new UpQuestionFinishedEvent());
            }

            @Override
            protected void onError(int code, String msg) {
                AnotherLoginUtils.anotherLogin(baseActivities,QuestionDetailActivity.this, code, msg);
            }
        });
    }

    /**
     * viewLeft is the only bound click target; it closes the screen.
     */
    @OnClick({R.id.viewLeft})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.viewLeft:
                finish();
                break;
        }
    }
}
