/*
 * Shows nearby service providers as map markers, switching between individual workers (type 1) and
 * companies (type 2). initDataAndView reads the stored coordinates and location, wires the search
 * box and category list, and centres the map; doFirstRequest then loads the map points and the
 * categories. getMapData posts the coordinates, type and optional serviceId, and each result
 * becomes a marker whose zIndex is its index in nearbyList. The marker click listener reads that
 * index back into position, and click() reuses it for the detail, head and dial actions. The
 * fields type, serviceId, nearbyList, position, isMap and isShow carry state between these paths.
 */
package com.zaltatro.android.housekeping.fragment;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.android.dclib.net.HttpCallBack;
import com.zaltatro.android.dclib.utils.L;
import com.zaltatro.android.dclib.utils.SP;
import com.zaltatro.android.dclib.utils.T;
import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.activity.MainActivity;
import com.zaltatro.android.housekeping.activity.NearbyWorkerMerchantActivity;
import com.zaltatro.android.housekeping.activity.PersonalMerchantDetailActivity;
import com.zaltatro.android.housekeping.adapter.BigTypeAdapter;
import com.zaltatro.android.housekeping.adapter.NearbyTypeAdapter;
import com.zaltatro.android.housekeping.base.BaseFragment;
import com.zaltatro.android.housekeping.model.BigTypeBean;
import com.zaltatro.android.housekeping.model.NearbyResult;
import com.zaltatro.android.housekeping.model.SkillSetResult;
import com.zaltatro.android.housekeping.model.UserInfo;
import com.zaltatro.android.housekeping.utils.AnotherLoginUtils;
import com.zaltatro.android.housekeping.utils.HttpUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import qiu.niorgai.StatusBarCompat;

/**
 * 周边
 */

public class NearbyFragment extends BaseFragment {
    @BindView(R.id.viewPersonal)
    FrameLayout viewPersonal;
    @BindView(R.id.tvPersonal)
    TextView tvPersonal;
    @BindView(R.id.linePersonal)
    View linePersonal;
    @BindView(R.id.viewMerchant)
    FrameLayout viewMerchant;
    @BindView(R.id.tvMerchant)
    TextView tvMerchant;
    @BindView(R.id.lineMerchant)
    View lineMerchant;
    @BindView(R.id.bdMapView)
    TextureMapView bdMapView;
    /**
     * Taken from bdMapView in initDataAndView before initLocation runs; every marker, clear and
     * listener call goes through it.
     */
    BaiduMap mBaiduMap;
    @BindView(R.id.viewRightType)
    LinearLayout viewRightType;
    @BindView(R.id.viewMask)
    View viewMask;
    @BindView(R.id.rvCondition)
    RecyclerView rvCondition;
    /**
     * Starts empty for the adapter and is replaced by the server list in getTypeData.
     */
    ArrayList<BigTypeBean> bigTypeList = new ArrayList<>();
    NearbyTypeAdapter adapter;
    /**
     * Sent as the "type" parameter and also picks the marker icon, the info panel colours and the
     * extras passed to the opened activities.
     */
    int type = 1;//2是企业
    /**
     * Replaced on every successful getMapData; marker zIndex values are indices into this list, so
     * it must stay aligned with the markers currently drawn.
     */
    ArrayList<UserInfo> nearbyList = new ArrayList<>();//地图上的数据
    /**
     * Longitude and latitude as strings read from SP, posted unchanged as "jd" and "wd".
     */
    String jingDu;
    String weiDu;
    /**
     * Stored location read from SP; initLocation uses its latitude, longitude and radius directly.
     */
    BDLocation location;
    /**
     * Null until a category is tapped; once set it is never cleared, including across type
     * switches in click(), so later getMapData calls keep filtering by it.
     */
    String serviceId;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.ivSearch)
    ImageView ivSearch;
    @BindView(R.id.viewMsg)
    RelativeLayout viewMsg;
    @BindView(R.id.ivHead)
    CircleImageView ivHead;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvGrade)
    TextView tvGrade;
    @BindView(R.id.tvJianJie)
    TextView tvJianJie;
    @BindView(R.id.ivPhone)
    ImageView ivPhone;
    @BindView(R.id.tvTypeTitle)
    TextView tvTypeTitle;
    /**
     * True while the info panel opened by a marker tap is showing; it tells the viewMask click
     * which overlay to hide.
     */
    private boolean isMap;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_nearby;
    }

    /**
     * Index into nearbyList of the last tapped marker; it defaults to 0 until a marker is tapped.
     */
    int position;
    /**
     * Mirrors the search box text, so both the keyboard action and the ivSearch click read the
     * same value; null before the first edit.
     */
    private String searchContent;

    @Override
    protected void initDataAndView() {
        jingDu = SP.getString("jingDu");
        weiDu = SP.getString("weiDu");
        location = (BDLocation) SP.getObj("bdLocation", BDLocation.class);

        // Only afterTextChanged does work; the other two callbacks are required by TextWatcher and
        // left empty.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                searchContent = String.valueOf(s);
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Searches on the keyboard's send action or on an Enter key event; event is null
                // for plain keyboard actions, hence the null check. Returning false leaves the
                // default editor handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode())) {
                    if (isEmpty(searchContent)) {
                        T.show("请输您想要的服务");
                    } else {
                        // Same launch as the ivSearch case in click(): the current type and the
                        // typed text go to the search results screen.
                        Intent intent = new Intent(getContext(), NearbyWorkerMerchantActivity.class);
                        intent.putExtra("type", type);
                        intent.putExtra("content", searchContent);
                        startActivity(intent);
                    }
                }
                return false;
            }
        });
        rvCondition.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new NearbyTypeAdapter(getContext(), bigTypeList, R.layout.item_big_type);
        adapter.setType(type);
        adapter.setOnItemClickListen(new BigTypeAdapter.onItemClickListener() {
            @Override
            public void onItemClick(BigTypeBean data, int position) {
                // A category tap records its id, clears the old markers so they don't mix with the
                // filtered results, closes the category panel and mask, then reloads the points.
                serviceId = data.getTypeId();
                mBaiduMap.clear();
                viewRightType.setVisibility(View.GONE);
                viewMask.setVisibility(View.GONE);
                getMapData();
            }
        });
        rvCondition.setAdapter(adapter);
        //地图
        mBaiduMap = bdMapView.getMap();
        //普通地图
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        initLocation();
    }

    @Override
    protected void doFirstRequest() {
        // First load uses type 1 and no serviceId, so it fetches all nearby workers and the full
        // category list.
        getMapData();
        getTypeData();
    }

    public void getTypeData() {
        // Posted with no parameters; the response carries the category list for the adapter.
        String url = "https://api.housekeeping.example/jiazheng/userserverapi/allPTypes";
        Type type = new TypeToken<SkillSetResult>() {
        }.getType();

        HttpUtils.doPost(url, null, type, new HttpCallBack(getContext(), true) {
            @Override
            protected void onSuccess(int code, String msg, Object data) {
                SkillSetResult skillSetResult = (SkillSetResult) data;
                // The field is replaced by the server's list rather than filled, and the first
                // category is marked checked; a null or empty list leaves nothing checked.
                bigTypeList = (ArrayList<BigTypeBean>) skillSetResult.getList();
                if (bigTypeList != null && !bigTypeList.isEmpty()) {
                    bigTypeList.get(0).isChecked = true;
                }
                adapter.setDatas(bigTypeList);
            }

            @Override
            protected void onError(int code, String msg) {
                // Failures of both requests go to AnotherLoginUtils with the server code and
                // message.
                AnotherLoginUtils.anotherLogin(null, MainActivity.activity, code, msg);
            }
        });
    }

    public void getMapData() {
        // Example: type 2 with category id "5" posts jd, wd, type "2" and serviceId "5"; with no
        // category chosen the serviceId key is left out.
        Map<String, String> params = new HashMap<>();
        params.put("jd", jingDu);
        params.put("wd", weiDu);
        params.put("type", String.valueOf(type));
        if (!isEmpty(serviceId)) {
            params.put("serviceId", serviceId);
        }


        String url = "https://api.housekeeping.example/jiazheng/fujinapi/fujinUser";
        // This local type shadows the field, which is why the callback below reads
        // NearbyFragment.this.type.
        Type type = new TypeToken<NearbyResult>() {
        }.getType();
        HttpUtils.doPost(url, params, type, new HttpCallBack(getContext(), true) {
            @Override
            protected void onSuccess(int code, String msg, Object data) {
                NearbyResult nearbyResult = (NearbyResult) data;
                nearbyList = (ArrayList<UserInfo>) nearbyResult.getList();
                // Each result's latitude and longitude strings are parsed to doubles, and its
                // index i is passed as the zIndex that the marker click listener later reads as
                // position.
                for (int i = 0; i < nearbyList.size(); i++) {
                    // The icon follows the type field as it is when the response arrives, not when
                    // the request was sent.
                    if (NearbyFragment.this.type == 1) {
                        setMarker(Double.valueOf(nearbyList.get(i).getUserWeiDu()), Double.valueOf(nearbyList.get(i).getUserJingDu()), R.drawable.ic_small_work, i);
                    } else {
                        setMarker(Double.valueOf(nearbyList.get(i).getUserWeiDu()), Double.valueOf(nearbyList.get(i).getUserJingDu()), R.drawable.ic_small_merchant, i);
                    }
                }
            }

            @Override
            protected void onError(int code, String msg) {
                AnotherLoginUtils.anotherLogin(null, MainActivity.activity, code, msg);
            }
        });
    }

    /**
     * Enables the own-location layer from the stored location, using its radius as accuracy and a
     * fixed direction of 100, centres the map there at zoom 12, and registers the marker click
     * listener.
     */
    public void initLocation() {
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(location.getRadius())
                .direction(100).latitude(location.getLatitude())
                .longitude(location.getLongitude()).build();
        mBaiduMap.setMyLocationData(locData);
        LatLng latlng = new LatLng(location.getLatitude(),
                location.getLongitude());
        MapStatus mMapStatus = new MapStatus.Builder()
                .target(latlng)
                .zoom(12)
                .build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
                .newMapStatus(mMapStatus);
        mBaiduMap.setMapStatus(mMapStatusUpdate);

        // 标记的zIndex即为其在nearbyList中的下标
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                L.e("marker == " + marker.getZIndex());
                // Reads back the index that getMapData stored through setMarker, so nearbyList
                // must not have changed since the markers were drawn.
                position = marker.getZIndex();
                viewMsg.setVisibility(View.VISIBLE);
                viewMask.setVisibility(View.VISIBLE);
                // Marks the info panel as open, so a tap on the mask hides viewMsg instead of the
                // category panel.
                isMap = true;
                // Workers show the user name in the primary colour; companies show the company
                // name in blue with a different phone icon.
                if (type == 1) {
                    Glide.with(getContext()).load(R.drawable.ic_compary_phone).into(ivPhone);
                    tvName.setText(nearbyList.get(position).getUserName());
                    setTvBg(tvGrade, R.color.colorPrimary);
                } else {
                    Glide.with(getContext()).load(R.drawable.ic_blue_phone).into(ivPhone);
                    tvName.setText(nearbyList.get(position).getCompanyName());
                    setTvBg(tvGrade, R.color.blue);
                }
                // The level gets an "L" prefix, so level 3 shows as "L3".
                tvGrade.setText(String.valueOf("L" + nearbyList.get(position).getLevel()));
                Glide.with(getContext()).load(nearbyList.get(position).getUserHeadPic()).into(ivHead);
                tvJianJie.setText(nearbyList.get(position).getService());
                return false;
            }
        });
    }

    /**
     * 设置Marker
     */
    public void setMarker(double weiDu, double jingDu, int icon, int position) {
        //定义Maker坐标点
        LatLng point = new LatLng(weiDu, jingDu);
//构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(icon);
        //构建MarkerOption，用于在地图上添加Marker
        OverlayOptions option = new MarkerOptions()
                .position(point)
                .icon(bitmap)
                .zIndex(position);
        //在地图上添加Marker，并显示
        mBaiduMap.addOverlay(option);
    }

    @Override
    protected boolean hasTitle() {
        return false;
    }

    /**
     * Single handler for every bound click; the binding class routes each view's click here, and
     * the case is chosen by view id.
     */
    @OnClick({R.id.ivHead, R.id.viewPersonal, R.id.viewMerchant, R.id.ivChooseType, R.id.viewMask, R.id.viewMessage, R.id.ivSearch, R.id.ivPhone})
    public void click(View view) {
        switch (view.getId()) {
            // Switching to workers clears the markers, updates the type and the tab colours, then
            // reloads both the categories and the points for the new type.
            case R.id.viewPersonal:
                mBaiduMap.clear();
                type = 1;
                adapter.setType(type);
                setTvBg(tvTypeTitle, R.color.colorPrimary);
                setTvColor(tvPersonal, R.color.colorPrimary);
                linePersonal.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                setTvColor(tvMerchant, R.color.colorFirstTextBlack);
                lineMerchant.setBackgroundColor(getResources().getColor(R.color.white));
                getTypeData();
                getMapData();
                break;
            case R.id.viewMerchant:
                // Mirror of the workers case for companies, using blue as the accent colour.
                mBaiduMap.clear();
                type = 2;
                adapter.setType(type);
                setTvColor(tvPersonal, R.color.colorFirstTextBlack);
                setTvBg(tvTypeTitle, R.color.blue);
                linePersonal.setBackgroundColor(getResources().getColor(R.color.white));
                setTvColor(tvMerchant, R.color.blue);
                lineMerchant.setBackgroundColor(getResources().getColor(R.color.blue));
                getTypeData();
                getMapData();
                break;
            case R.id.ivSearch:
                if (isEmpty(searchContent)) {
                    T.show("请输您想要的服务");
                } else {
                    Intent intent = new Intent(getContext(), NearbyWorkerMerchantActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("content", searchContent);
                    startActivity(intent);
                }
                break;
            // Toggles the category panel and the mask together; isShow records which state they
            // are in.
            case R.id.ivChooseType:
                if (isShow) {
                    viewRightType.setVisibility(View.GONE);
                    viewMask.setVisibility(View.GONE);
                    isShow = false;
                } else {
                    viewRightType.setVisibility(View.VISIBLE);
                    viewMask.setVisibility(View.VISIBLE);
                    isShow = true;
                }
                break;
            case R.id.viewMask:
                // The mask serves both overlays: it hides the info panel if a marker opened it,
                // otherwise the category panel, then resets both flags.
                if (isMap) {
                    viewMsg.setVisibility(View.GONE);
                } else {
                    viewRightType.setVisibility(View.GONE);
                }
                viewMask.setVisibility(View.GONE);
                isShow = false;
                isMap = false;
                break;
            case R.id.viewMessage:
                // Opens the detail screen for the last tapped marker's user, passing the type so
                // that screen knows whether it is a worker or a company.
                Intent intent1 = new Intent(getContext(), PersonalMerchantDetailActivity.class);
                intent1.putExtra("id", nearbyList.get(position).getUserId());
                intent1.putExtra("type", type);
                startActivity(intent1);
                break;
            case R.id.ivHead:
                Intent intent3 = new Intent(getContext(), PersonalMerchantDetailActivity.class);
                // Tapping the head image opens the same detail screen as viewMessage.
                intent3.putExtra("id", nearbyList.get(position).getUserId());
                intent3.putExtra("type", type);
                startActivity(intent3);
                break;
            case R.id.ivPhone:
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call itself.
                Intent intent2 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                        + nearbyList.get(position).getUserPhone()));
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent2);
                break;
        }
    }

    /**
     * True while the category panel and the mask are visible, toggled by ivChooseType and reset by
     * the mask.
     */
    public boolean isShow = false;

    @Override
    public void onResume() {
        super.onResume();
        // The status bar colour is reapplied on every resume.
        StatusBarCompat.setStatusBarColor(getActivity(), getContext().getResources().getColor(R.color.colorDividerBlack));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
