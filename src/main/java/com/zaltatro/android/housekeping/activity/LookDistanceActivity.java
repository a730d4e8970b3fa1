/*
 * Map screen for one order. It posts the logged-in user's id and the order id from the intent to
 * the goToAddress endpoint, then centres the map on the returned user coordinates. It places a car
 * marker there and a house marker at the returned wd/jd point, and fills in the avatar, name,
 * distance and order-taking time. The response is kept in userInfo, which the dial button needs,
 * so that button does nothing until the request succeeds.
 */
package com.zaltatro.android.housekeping.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.android.dclib.net.HttpCallBack;
import com.zaltatro.android.dclib.utils.SP;
import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.base.BaseActivity;
import com.zaltatro.android.housekeping.model.UserInfo;
import com.zaltatro.android.housekeping.utils.AnotherLoginUtils;
import com.zaltatro.android.housekeping.utils.HttpUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LookDistanceActivity extends BaseActivity {
    @BindView(R.id.baiDuMap)
    TextureMapView baiDuMap;
    @BindView(R.id.ivHead)
    CircleImageView ivHead;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvDistance)
    TextView tvDistance;
    @BindView(R.id.tvTakeOrderTime)
    TextView tvTakeOrderTime;
    @Override
    public int getLayoutId() {
        return R.layout.activity_look_distance;
    }
    private List<BaseActivity> baseActivities;
    @Override
    protected void initDataAndView() {
        setVisiableTitle(true,true,false);
        setTvTitle("查看距离");
        baseActivities = addActivity(this);
        // The user saved by LoginActivity; doFirstRequest reads its id, so it must be non-null by
        // then.
        loginUser = (UserInfo) SP.getObj("userInfo",UserInfo.class);
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        jingDu = intent.getStringExtra("jingDu");
        weiDu = intent.getStringExtra("weiDu");
        // Fetched here because initLocation and setMarker both draw on this map object.
        mBaiduMap = baiDuMap.getMap();
    }

    BaiduMap mBaiduMap;
    UserInfo userInfo;
    UserInfo loginUser;
    @Override
    protected void doFirstRequest() {
        Map<String,String> params = new HashMap<>();
        params.put("userId",loginUser.getUserId());
        params.put("orderId",orderId);
        HttpUtils.doPost("https://housekeeping.example/jiazheng/orderapi/goToAddress", params, new TypeToken<UserInfo>() {
        }.getType(), new HttpCallBack<UserInfo>(this, true) {
            @Override
            protected void onSuccess(int code, String msg, UserInfo data) {
              userInfo=  data;
                // Latitude goes first in every call below, matching the (latitude, longitude)
                // order of LatLng.
                String userWd = String.valueOf(userInfo.getUserWeiDu());
                String userJd = String.valueOf(userInfo.getUserJingDu());
                String wd = String.valueOf(userInfo.getWd());
                String jd = String.valueOf(userInfo.getJd());
                initLocation(Double.valueOf(userWd),Double.valueOf(userJd));
                // The car marks the returned user position, which is also where the map was
                // centred.
                setMarker(Double.valueOf(userWd),Double.valueOf(userJd),R.drawable.ic_car);
                setMarker(Double.valueOf(wd),Double.valueOf(jd),R.drawable.ic_house);
                bindData();
            }

            @Override
            protected void onError(int code, String msg) {
                // Failures are handed, with their code, message and the tracked activity list, to
                // AnotherLoginUtils.anotherLogin.
                AnotherLoginUtils.anotherLogin(baseActivities,LookDistanceActivity.this,code,msg);
            }
        });
    }

    public void bindData() {
        Glide.with(this).load(userInfo.getUserHeadPic()).into(ivHead);
        tvName.setText(userInfo.getUserName());
        // The distance is shown as returned with km appended, e.g. 3.2 becomes 距离您3.2km.
        tvDistance.setText(String.valueOf("距离您"+userInfo.getDistance()+"km"));

        tvTakeOrderTime.setText(String.valueOf("接单时间："+userInfo.getWorkerQdTime()));
    }
    //纬度
    String weiDu;
    //经度
    String jingDu;
    String orderId;
    /**
     * 初始化定位
     */
    public void initLocation(Double wd,Double  jd) {
        LatLng latlng = new LatLng(wd,jd);
        // Zoom level 12 is fixed; only the centre follows the arguments.
        MapStatus mMapStatus = new MapStatus.Builder().target(latlng).zoom(12).build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        mBaiduMap.setMapStatus(mMapStatusUpdate);
    }

    /**
     * 设置覆盖物
     */
    public void setMarker(double weiDu, double jingDu,int icon) {
        LatLng point = new LatLng(weiDu, jingDu);
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(icon);
        OverlayOptions option = new MarkerOptions().position(point).icon(bitmap);
        mBaiduMap.addOverlay(option);
    }
    @OnClick({R.id.viewLeft, R.id.btnTakePhone})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.viewLeft:
                finish();
                break;
            case R.id.btnTakePhone:
                // Guards against taps before doFirstRequest has succeeded, while userInfo is still
                // null.
                if (userInfo == null) {
                    break;
                }
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                        + userInfo.getUserPhone()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The map view is destroyed before the base class's onDestroy runs.
        baiDuMap.onDestroy();
        super.onDestroy();
    }
}
