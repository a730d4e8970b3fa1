/*
 * Shows a two-level category picker: a vertical list of top-level categories, a banner image, and
 * a grid of the chosen category's children. Tapping a child opens JieDanListActivity for it.
 * initDataAndView reads the launch extras and wires both adapters to the shared list fields.
 * doFirstRequest then posts the stored user's id to fetch the categories, picks which top-level
 * entry starts selected, and fills both adapters. The list fields are replaced rather than
 * mutated, and the grid's click handler reads smallTypeList, so it indexes whichever list was last
 * assigned. doFirstRequest reads userInfo and type, which only initDataAndView sets, so it must
 * run after that method.
 */
package com.zaltatro.android.housekeping.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.android.dclib.net.HttpCallBack;
import com.zaltatro.android.dclib.utils.L;
import com.zaltatro.android.dclib.utils.SP;
import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.adapter.BigTypeAdapter;
import com.zaltatro.android.housekeping.adapter.GridSmallTypeAdapter;
import com.zaltatro.android.housekeping.base.BaseActivity;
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

public class JieDanTypeActivity extends BaseActivity {
    @BindView(R.id.rvBigType)
    RecyclerView rvBigType;
    @BindView(R.id.ivTopPic)
    ImageView ivTopPic;
    @BindView(R.id.gvSmallType)
    GridView gvSmallType;
    BigTypeAdapter bigTypeAdapter;
    GridSmallTypeAdapter smallTypeAdapter;
    UserInfo userInfo;
    /**
     * type comes from the launch intent. "1" means a top-level category id was passed and that
     * category starts selected; "2" means the first category starts selected.
     */
    String bigTypeId,type;
    SkillSetResult skillSetResult;
    /**
     * Holds the list returned by addActivity, which is passed to AnotherLoginUtils when a request
     * fails.
     */
    private List<BaseActivity> baseActivities;
    /**
     * Both lists start empty so the adapters can be built before the request returns. Later
     * assignments swap in new list objects.
     */
    ArrayList<BigTypeBean> bigTypeList=new ArrayList<>();
    ArrayList<SmallTypeBean> smallTypeList=new ArrayList<>();
    @Override
    public int getLayoutId() {
        return R.layout.activity_jie_dan_type;
    }
    @Override
    protected void initDataAndView() {
        setVisiableTitle(true,true,false);
        setTvTitle("接单");
        baseActivities=addActivity(this);
        Intent intent= getIntent();
        type= intent.getStringExtra("type");
        L.e("type == "+type);
        // Only type "1" carries a top-level category id. For other types, bigTypeId stays null.
        if (type.equals("1")){
            bigTypeId=intent.getStringExtra("id");
            L.e("banner bigTypeId =="+bigTypeId);
        }

        // Reads the stored user object. doFirstRequest takes its user id for the request.
        userInfo= (UserInfo) SP.getObj("userInfo", UserInfo.class);
          rvBigType.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
          bigTypeAdapter=new BigTypeAdapter(this,bigTypeList,R.layout.item_big_type);
          bigTypeAdapter.setOnItemClickListen(new BigTypeAdapter.onItemClickListener() {
              @Override
              public void onItemClick(BigTypeBean data,int position) {
                  Glide.with(getApplicationContext())
                          .load(data.getTypeBannerPic())
                          .into(ivTopPic);
                  // Reassigns the field, not only the adapter data, because the grid click handler
                  // below looks up positions in smallTypeList.
                  smallTypeList= (ArrayList<SmallTypeBean>) data.getChildArray();
                  smallTypeAdapter.setDatas(smallTypeList);
                  gvSmallType.setAdapter(smallTypeAdapter);
              }
          });
          rvBigType.setAdapter(bigTypeAdapter);
          // Created after the top-level listener is registered but before any tap can arrive, so
          // smallTypeAdapter is already set when that listener runs.
          smallTypeAdapter=new GridSmallTypeAdapter(this,smallTypeList);
          gvSmallType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
              @Override
              public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                  // Opens the order list for the tapped child category with type "2", passing its
                  // id and name.
                  Intent intent=new Intent(JieDanTypeActivity.this, JieDanListActivity.class);
                  intent.putExtra("id",smallTypeList.get(position).getTypeId());
                  intent.putExtra("name",smallTypeList.get(position).getTypeName());
                  intent.putExtra("type","2");
                  startActivity(intent);
              }
          });
    }

    @Override
    protected void doFirstRequest() {
        Map<String,String> params=new HashMap<>();
        params.put("userId",userInfo.getUserId());
        params.put("ifFindAll","1");
        // The TypeToken tells the HTTP helper to parse the response as SkillSetResult. onSuccess
        // receives that object as data and casts it back.
        HttpUtils.doPost("https://api.housekeeping.example/jiazheng/userserverapi/allService", params, new TypeToken<SkillSetResult>() {
        }.getType(), new HttpCallBack(this,true) {
            @Override
            protected void onSuccess(int code, String msg, Object data) {
                skillSetResult= (SkillSetResult) data;
                bigTypeList= (ArrayList<BigTypeBean>) skillSetResult.getList();
                // For type "2", the first top-level category is marked checked and its children
                // and banner are shown.
                if (type.equals("2")) {
                    smallTypeList= (ArrayList<SmallTypeBean>) bigTypeList.get(0).getChildArray();
                    bigTypeList.get(0).isChecked=true;
                    Glide.with(getApplicationContext())
                            .load(skillSetResult.getList().get(0).getTypeBannerPic())
                            .into(ivTopPic);
                }else {//1
                    // For any other type, each category whose id equals bigTypeId is marked
                    // checked. For example, with ids [a, b, c] and bigTypeId b, index 1 is checked
                    // and its children and banner are shown. If several match, the last one's
                    // children and banner win; if none match, smallTypeList keeps its previous
                    // contents.
                    for (int i = 0; i <bigTypeList.size() ; i++) {
                        if (bigTypeId.equals(bigTypeList.get(i).getTypeId())){
                            L.e("data bigTypeId =="+bigTypeList.get(i).getTypeId());
                            smallTypeList= (ArrayList<SmallTypeBean>) bigTypeList.get(i).getChildArray();
                            bigTypeList.get(i).isChecked=true;
                            Glide.with(getApplicationContext())
                                    .load(skillSetResult.getList().get(i).getTypeBannerPic())
                                    .into(ivTopPic);
                        }

                    }

                }
                // The adapters receive the new lists only after the selection flag is set, so the
                // checked row is drawn on the first bind.
                bigTypeAdapter.setDatas(bigTypeList);
                smallTypeAdapter.setDatas(smallTypeList);
                gvSmallType.setAdapter(smallTypeAdapter);
            }

            @Override
            protected void onError(int code, String msg) {
                // Errors go to AnotherLoginUtils, together with the list from addActivity, instead
                // of being handled here.
                AnotherLoginUtils.anotherLogin(baseActivities,JieDanTypeActivity.this, code, msg);
            }
        });

    }
    @OnClick({R.id.viewLeft})
    public void click(View view){
        // Only the back view has a case; any other id falls through with no action.
        switch (view.getId()){
            case R.id.viewLeft:
                finish();
                break;
        }
    }

}
