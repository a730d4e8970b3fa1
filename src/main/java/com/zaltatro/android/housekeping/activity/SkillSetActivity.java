/*
 * Lets the user pick service types from a two-level list, in one of two modes set by the "type"
 * extra. In "skillSet" mode several skills can be chosen under a certification rule. In any other
 * mode one work-order category is picked, posted as ChooseClassifyEventBus, and the screen closes.
 * doFirstRequest loads the parent types with their children for the stored user, then selects the
 * first parent and shows its children. Parent taps swap the child list. Child taps add entries to
 * or remove them from list. The submit button either sends a certified skill to
 * SkillZhengShuUpActivity or calls setSkill to post all chosen ids.
 */
package com.zaltatro.android.housekeping.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.zaltatro.android.dclib.net.HttpCallBack;
import com.zaltatro.android.dclib.utils.SP;
import com.zaltatro.android.dclib.utils.T;
import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.adapter.BigTypeAdapter;
import com.zaltatro.android.housekeping.adapter.SmallTypeAdapter;
import com.zaltatro.android.housekeping.base.BaseActivity;
import com.zaltatro.android.housekeping.eventBus.ChooseClassifyEventBus;
import com.zaltatro.android.housekeping.eventBus.SkillRenZhengEvent;
import com.zaltatro.android.housekeping.eventBus.SkillSetBean;
import com.zaltatro.android.housekeping.model.BigTypeBean;
import com.zaltatro.android.housekeping.model.SkillSetResult;
import com.zaltatro.android.housekeping.model.SmallTypeBean;
import com.zaltatro.android.housekeping.model.UserInfo;
import com.zaltatro.android.housekeping.utils.AnotherLoginUtils;
import com.zaltatro.android.housekeping.utils.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 技能设置页面(可多选) || 工单分类（单选）
 */
public class SkillSetActivity extends BaseActivity {

    @BindView(R.id.rvBigType)
    RecyclerView rvBigType;

    UserInfo userInfo;

    //一级标题
    BigTypeAdapter bigTypeAdapter;
    ArrayList<BigTypeBean> bigTypeList = new ArrayList<>();
    //二级标题
    ArrayList<SmallTypeBean> smallTypeList = new ArrayList<>();
    SmallTypeAdapter smallTypeAdapter;
    @BindView(R.id.rvSmallType)
    RecyclerView rvSmallType;

    @BindView(R.id.btnSetSkill)
    Button btnSetSkill;//设置技能

    String skillType;//类型，是技能设置，还是工单分类

    SkillSetResult skillSetResult;

    /**
     * Selection state: 0 means nothing chosen, 1 means one skill with typeIfCheck 1 is chosen, and
     * 2 means one or more other skills are chosen. It stops a certified skill from being mixed
     * with any other.
     */
    int isRenzheng = 0;//1:需要认证    2:不需要认证

    /**
     * Holds typeIfCheck of the last skill added. The submit button uses it to pick the upload path
     * or setSkill.
     */
    int isNeedSkillPic;//技能是否需要认证

    /**
     * Holds one tapped id while selecting. setSkill overwrites it with the comma-joined ids of
     * every entry in list.
     */
    String skillId;//技能Id  || 工单分类id
    /**
     * Comes from the optional "ifFindAll" extra. It is sent to the server only when it has text.
     */
    String isAllSkill;//是否查询全部技能

    /**
     * Collects the skills chosen during this visit, across every parent type. Tapping a different
     * parent does not clear it.
     */
    ArrayList<SkillSetBean> list = new ArrayList<>();//单次选择的技能集合

    private List<BaseActivity> baseActivities;

    @Override
    public int getLayoutId() {
        return R.layout.activity_skill_set;
    }

    @Override
    protected void initDataAndView() {
        setVisiableTitle(true, true, false);

        Intent intent = getIntent();
        skillType = intent.getStringExtra("type");
        isAllSkill = intent.getStringExtra("ifFindAll");
        if (skillType.equals("skillSet")) {
            setTvTitle("技能设置");
        } else {
            setTvTitle("工单分类");
        }

        baseActivities = addActivity(this);

        // The stored user is read once here; both doFirstRequest and setSkill take the user id
        // from it.
        userInfo = (UserInfo) SP.getObj("userInfo", UserInfo.class);

        rvBigType.setLayoutManager(new LinearLayoutManager(SkillSetActivity.this, LinearLayoutManager.VERTICAL, false));
        bigTypeAdapter = new BigTypeAdapter(SkillSetActivity.this, bigTypeList, R.layout.item_big_type);

        rvBigType.setAdapter(bigTypeAdapter);
        //点击一级标题
        bigTypeAdapter.setOnItemClickListen(new BigTypeAdapter.onItemClickListener() {
            @Override
            public void onItemClick(BigTypeBean bean, int position) {
                // Shows the tapped parent's children and clears skillId. Entries already in list
                // stay, so earlier choices under other parents are still submitted.
                smallTypeList = (ArrayList<SmallTypeBean>) bean.getChildArray();

                smallTypeAdapter.setDatas(smallTypeList);
                smallTypeAdapter.clearView(true);
                skillId = "";
            }
        });

        rvSmallType.setLayoutManager(new LinearLayoutManager(SkillSetActivity.this, LinearLayoutManager.VERTICAL, false));
        smallTypeAdapter = new SmallTypeAdapter(SkillSetActivity.this, smallTypeList, R.layout.item_small_type);
        rvSmallType.setAdapter(smallTypeAdapter);
        //点击二级标题
        smallTypeAdapter.setOnItemClickListen(new SmallTypeAdapter.onItemClickListener() {
            @Override
            public void onItemClickListen(SmallTypeBean bean) {
                smallTypeAdapter.clearView(false);

                if (skillType.equals("skillSet")) {//技能设置


                    // isCheck tells whether this tap selected or deselected the child. typeIfCheck
                    // set to 1 marks a skill that needs certification.
                    int typeIfCheck = bean.getTypeIfCheck();

                    if (bean.isCheck) {//选中
                        // A certified skill is accepted only while nothing is chosen (state 0); it
                        // then sets state 1, which refuses every later pick. For example, choosing
                        // a plain skill first (state 2) and then a certified one shows the "choose
                        // it alone" message.
                        if (typeIfCheck == 1) {
                            if (isRenzheng == 1) {
                                T.show("已选择认证技能，请先进行认证");
                            } else if (isRenzheng == 2) {
                                T.show("此技能需认证，请单独选择上传");
                            } else {
                                isRenzheng = 1;
                                btnSetSkill.setVisibility(View.VISIBLE);
                                isNeedSkillPic = bean.getTypeIfCheck();
                                skillId = bean.getTypeId();

                                SkillSetBean skillSetBean = new SkillSetBean();
                                skillSetBean.setIsNeedSkillPic(isNeedSkillPic);
                                skillSetBean.setSkillId(skillId);
                                list.add(skillSetBean);
                            }
                        } else {
                            // A plain skill is accepted in state 0 or 2, so several plain skills
                            // can be combined. It is refused only when a certified skill is
                            // already held.
                            if (isRenzheng == 1) {
                                T.show("已选择认证技能，请先进行认证");
                            } else {
                                isRenzheng = 2;
                                btnSetSkill.setVisibility(View.VISIBLE);
                                isNeedSkillPic = bean.getTypeIfCheck();
                                skillId = bean.getTypeId();

                                SkillSetBean skillSetBean = new SkillSetBean();
                                skillSetBean.setIsNeedSkillPic(isNeedSkillPic);
                                skillSetBean.setSkillId(skillId);
                                list.add(skillSetBean);
                            }
                        }
                    } else {//取消选择
                        // Deselection matches by id and removes the matching entries from list.
                        skillId = bean.getTypeId();

                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getSkillId().equals(skillId)) {
                                list.remove(i);
                            }
                        }

                        // Once nothing is left, the button hides and the state returns to 0, so a
                        // certified skill can be chosen again.
                        if (list.size() <= 0) {
                            btnSetSkill.setVisibility(View.GONE);
                            isRenzheng = 0;
                        }
                    }
                } else {//工单分类
                    // Category mode is single-choice: the tapped child's id and name are posted at
                    // once and the screen closes, so no list or button is involved.
                    ChooseClassifyEventBus eventBus = new ChooseClassifyEventBus();
                    eventBus.setClassifyId(bean.getTypeId());
                    eventBus.setClassifyName(bean.getTypeName());
                    EventBus.getDefault().post(eventBus);

                    finish();
                }
            }
        });
    }

    @Override
    protected void doFirstRequest() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userInfo.getUserId());
        // Leaving out an empty value keeps the request to just userId, letting the server apply
        // its own default.
        if (!isEmpty(isAllSkill)) {
            map.put("ifFindAll", isAllSkill);
        }

        HttpUtils.doPost("https://api.example/jiazheng/userserverapi/allService", map, new TypeToken<SkillSetResult>() {
        }.getType(), new HttpCallBack(SkillSetActivity.this, true) {

            @Override
            protected void onSuccess(int code, String msg, Object data) {
                skillSetResult = (SkillSetResult) data;
                bigTypeList = (ArrayList<BigTypeBean>) skillSetResult.getList();
                // After loading, the first parent is marked selected and its children fill the
                // second list. This matches the state a user would reach by tapping it.
                bigTypeList.get(0).isChecked = true;

                smallTypeList = (ArrayList<SmallTypeBean>) bigTypeList.get(0).getChildArray();

                bigTypeAdapter.setDatas(bigTypeList);
                smallTypeAdapter.setDatas(smallTypeList);
            }

            @Override
            protected void onError(int code, String msg) {
                AnotherLoginUtils.anotherLogin(baseActivities, SkillSetActivity.this, code, msg);

            }
        });
    }

    @OnClick({R.id.viewLeft, R.id.btnSetSkill})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.viewLeft:
                finish();
                break;
            case R.id.btnSetSkill:
                // A certified skill goes to the upload screen with its single id (the only entry
                // in list), and this screen closes. Anything else is submitted directly by setSkill.
                if (isNeedSkillPic == 1) {
                    if (list.isEmpty()) {
                        T.show("请先选择技能");
                    } else {
                        Intent intent = new Intent(SkillSetActivity.this, SkillZhengShuUpActivity.class);
                        intent.putExtra("id", list.get(0).getSkillId());
                        intent.putExtra("isNeedPic", isNeedSkillPic);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    setSkill();
                }
                break;
        }
    }

    //设置技能
    public void setSkill() {
        // This checks that a skill is chosen, before skillId is overwritten below with the
        // joined list.
        if (list.isEmpty()) {
            T.show("请先选择技能");
            return;
        }

        // Joins the ids in list order, e.g. entries "12" and "15" give "12,15"; a single entry
        // gives just its id.
        skillId = "";
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                skillId += list.get(i).getSkillId();
            } else {
                skillId += "," + list.get(i).getSkillId();
            }
        }

        Map<String, String> params = new HashMap<>();
        params.put("applyUserId", userInfo.getUserId());
        params.put("applyServerId", skillId);
        // typeIfCheck is taken from the last item added, not from each entry in list.
        params.put("typeIfCheck", String.valueOf(isNeedSkillPic));

        Log.e("技能", skillId+"******");

        // The response is parsed as a String. Only the message is used, shown to the user on
        // success.
        HttpUtils.doPost("https://api.example/jiazheng/userserverapi/commitUserServerApply", params, new TypeToken<String>() {
        }.getType(), new HttpCallBack(SkillSetActivity.this, true) {

            @Override
            protected void onSuccess(int code, String msg, Object data) {
                T.show(msg);
                // SkillRenZhengListActivity subscribes to this event in refresh. The screen closes
                // after posting it.
                EventBus.getDefault().post(new SkillRenZhengEvent());
                finish();
            }

            @Override
            protected void onError(int code, String msg) {
                AnotherLoginUtils.anotherLogin(baseActivities, SkillSetActivity.this, code, msg);

            }
        });
    }
}
