/*
 * Binds each order-progress step to a row: its picture, title and time, a hint line, and,
 * depending on the step's status code, a location map, a payment amount or a countdown. Each row
 * also gets a nested worker list drawn by ChooseWorkerAdapter. What a row shows depends on outside
 * state: setUserRole decides whether the role-1 extras apply, and the three click interfaces pass
 * worker choice, worker detail and map taps to whoever registered them. initLocation and setMarker
 * draw on mBaiduMap, which convert assigns only while binding a status-4 row.
 */
package com.zaltatro.android.housekeping.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.zaltatro.android.dclib.utils.SP;
import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.model.GongRenInfoBean;
import com.zaltatro.android.housekeping.model.OrderStateInfoBean;
import com.zaltatro.android.housekeping.widget.BaseRecyclerViewAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class OrderStateAdapter extends BaseRecyclerViewAdapter<OrderStateInfoBean> {
    /**
     * Compared with 1 in convert. Role 1 gets the arrow hint for statuses 12 and 3, the countdown,
     * the payment amount and the status-3 time colour.
     */
    private int role;
    private int orderState;
    /**
     * Expanded/collapsed flag flipped by hint taps. It lives on the adapter, not on a row, so
     * every row's hint tap reads and flips this same value.
     */
    private boolean isShowJinDan;
    public checkWorkerClick checkWorkerClick;
    public lookWorkerDetailClick lookWorkerDetailClick;
    /**
     * Map of the most recently bound status-4 row. initLocation and setMarker draw on it, so it
     * must be assigned before either is called.
     */
    private BaiduMap mBaiduMap;
    BDLocation location;
    public baiDuMapClick baiDuMapClick;
    /**
     * Most recently started countdown. Each row's own timer is also kept as the tag of its time
     * view.
     */
    CountDownTimer countDownTimer = null;

    public OrderStateAdapter(Context context, ArrayList<OrderStateInfoBean> datas, int... layoutResIds) {
        super(context, datas, layoutResIds);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final OrderStateInfoBean data, int position) {
        holder.loadImage(R.id.ivLeftPic, data.getOrderPic());
        holder.setText(R.id.tvStateName, data.getTittle());
        holder.setText(R.id.tvTime, data.getTime());
        final TextView tvTime = holder.getView(R.id.tvTime);
        TextView tvOrderHint = holder.getView(R.id.tvOrderHint);
        int childrenState = data.getOrderStatus();
        // A recycled row starts as the layout does: hint shown, no map, no amount, no timer.
        tvOrderHint.setVisibility(View.VISIBLE);
        // The tag holds the timer started when this view last showed a status-12 row. Cancelling
        // it stops that old tick from overwriting this row's time text.
        if (tvTime.getTag() instanceof CountDownTimer) {
            ((CountDownTimer) tvTime.getTag()).cancel();
        }
        // For role 1, statuses 12 and 3 always show the hint with a collapsed arrow, even when the
        // content is empty. Other statuses and roles hide the hint when there is no content.
        if (role == 1) {
            if (childrenState == 12 || childrenState == 3) {
                holder.setText(R.id.tvOrderHint, String.valueOf(data.getContent() + "▶"));
            } else if (!TextUtils.isEmpty(data.getContent())) {
                holder.setText(R.id.tvOrderHint, String.valueOf(data.getContent()));
            } else {
                tvOrderHint.setVisibility(View.GONE);
            }
        } else {
            if (!TextUtils.isEmpty(data.getContent())) {
                holder.setText(R.id.tvOrderHint, String.valueOf(data.getContent()));
            } else {
                tvOrderHint.setVisibility(View.GONE);
            }
        }
        final RecyclerView rvWorker = holder.getView(R.id.rvWorker);
        TextView tvPaymentMoney = holder.getView(R.id.tvPaymentMoney);
        RelativeLayout viewMap = holder.getView(R.id.viewMap);
        TextureMapView baiDuMap = holder.getView(R.id.baiDuMap);
        View mapClick = holder.getView(R.id.viewClickMap);
        // Reset the optional parts because the view may be reused from a row with another status.
        // Only status 4 and, for role 1, status 7 turn them back on.
        viewMap.setVisibility(View.GONE);
        baiDuMap.setVisibility(View.VISIBLE);
        mapClick.setVisibility(View.VISIBLE);
        tvPaymentMoney.setVisibility(View.GONE);
        if (childrenState == 4) {
            // The stored location object is re-read into the location field each time a status-4
            // row binds.
            location = (BDLocation) SP.getObj("bdLocation", BDLocation.class);
            viewMap.setVisibility(View.VISIBLE);
            baiDuMap.showZoomControls(false);
            mBaiduMap = baiDuMap.getMap();
            mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
            // Both coordinates must be present. Then the map replaces the hint and is centred on
            // them, with jd passed as longitude and wd as latitude. Otherwise the map and its
            // click overlay are hidden while the container stays visible.
            if (!TextUtils.isEmpty(data.getJd()) && !TextUtils.isEmpty(data.getWd())) {
                tvOrderHint.setVisibility(View.GONE);
                initLocation(Double.valueOf(data.getJd()), Double.valueOf(data.getWd()));
            } else {
                baiDuMap.setVisibility(View.GONE);
                mapClick.setVisibility(View.GONE);
            }
        }
        if (role == 1) {
            if (childrenState == 1 || childrenState == 2) {

            } else if (childrenState == 3) {
                holder.setTextColor(R.id.tvTime, R.color.hintText);
                // Status 3 stops the most recently started countdown, whichever row started it,
                // and shows the time in the hint colour.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
            } else if (childrenState == 4 || childrenState == 6) {

            } else if (childrenState == 7) {
                tvPaymentMoney.setVisibility(View.VISIBLE);
                tvPaymentMoney.setText(String.valueOf(data.getOrderMoney() + "元"));
            } else if (childrenState == 8) {

            } else if (childrenState == 12) {
                 // getAlltime is parsed as total milliseconds. The timer ticks once per second and
                 // writes the remaining time in red after the countdown prefix.
                 countDownTimer = new CountDownTimer(Long.valueOf(data.getAlltime()), 1 * 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Formats the remaining milliseconds as a clock time showing only minutes
                        // and seconds. With a whole-hour time-zone offset, 90,500 ms shows 01:30,
                        // and anything over an hour wraps around.
                        SimpleDateFormat time = new SimpleDateFormat("mm:ss");
                        String cdTime = time.format(Long.valueOf(millisUntilFinished));
                        tvTime.setText(String.valueOf("订单倒计时" + cdTime));
                        holder.setTextColor(R.id.tvTime, R.color.red);
                    }

                    @Override
                    public void onFinish() {
                        tvTime.setText("");
                    }
                }.start();
                // The tag lets the cancel at the top of convert find this timer when the view is
                // rebound.
                tvTime.setTag(countDownTimer);
            }
        }
        ArrayList<GongRenInfoBean> orderWorkers = (ArrayList<GongRenInfoBean>) data.getFindOrderWorker();
        rvWorker.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        ChooseWorkerAdapter adapter = new ChooseWorkerAdapter(context, orderWorkers, R.layout.item_choose_worker);
        // Tapping the hint toggles the worker list only when the order has one. Each tap switches
        // the arrow between ▶ (collapsed) and ▼ (expanded).
        if (orderWorkers != null) {
            holder.setOnClickListener(R.id.tvOrderHint, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isShowJinDan) {
                        rvWorker.setVisibility(View.GONE);
                        isShowJinDan = false;
                        holder.setText(R.id.tvOrderHint, String.valueOf(data.getContent() + "▶"));
                    } else {
                        rvWorker.setVisibility(View.VISIBLE);
                        isShowJinDan = true;
                        holder.setText(R.id.tvOrderHint, String.valueOf(data.getContent() + "▼"));
                    }
                }

            });
        }
        // The nested adapter's callbacks read this adapter's listeners at tap time, so listeners
        // set after binding still receive them.
        adapter.setCheckWorkerClick(new ChooseWorkerAdapter.checkWorkerClick() {
            @Override
            public void checkWorker(String workerId) {
                if (checkWorkerClick != null) {
                    checkWorkerClick.checkWorker(workerId);
                }
            }
        });
        adapter.setLookWorkerDetailClick(new ChooseWorkerAdapter.lookWorkerDetailClick() {
            @Override
            public void lookWorkerDetail(GongRenInfoBean gongRenInfoBean) {
                if (lookWorkerDetailClick != null) {
                    lookWorkerDetailClick.lookWorkerDetail(gongRenInfoBean);
                }
            }
        });
        rvWorker.setAdapter(adapter);
        // A tap on the overlay above the map hands the whole row's data to baiDuMapClick.
        mapClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (baiDuMapClick != null) {
                    baiDuMapClick.baiDuMapClick(data);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports view type 0, so the RecyclerView treats all rows as one kind when
        // recycling.
        return 0;
    }

    public void setUserRole(int role) {
        this.role = role;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public interface checkWorkerClick {
        void checkWorker(String workerId);
    }
    public interface lookWorkerDetailClick {
        void lookWorkerDetail(GongRenInfoBean gongRenInfoBean);
    }
    public void setCheckWorkerClick(checkWorkerClick checkWorkerClick) {
        this.checkWorkerClick = checkWorkerClick;
    }
    public void setLookWorkerDetailClick(lookWorkerDetailClick lookWorkerDetailClick) {
        this.lookWorkerDetailClick = lookWorkerDetailClick;
    }
    public interface baiDuMapClick {
        void baiDuMapClick(OrderStateInfoBean StateInfoBean);
    }

    public void setBaiDuMapClick(baiDuMapClick baiDuMapClick) {
        this.baiDuMapClick = baiDuMapClick;
    }

    /**
     * Turns on mBaiduMap's location layer and puts the location point at the given coordinates. It
     * then centres the camera there at zoom 16 and draws the point with the worker icon in normal
     * mode, with direction enabled. mBaiduMap is null until a status-4 row has been bound.
     */
    public void initLocation(double longitude, double latitude) {
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        MyLocationData locData = new MyLocationData.Builder()
                .direction(100).latitude(latitude)
                .longitude(longitude).build();
        // 设置定位数据
        mBaiduMap.setMyLocationData(locData);

        LatLng latLng = new LatLng(latitude, longitude); //设置自定义地理位置
        MapStatus mMapStatus = new MapStatus.Builder().target(latLng).zoom(16).build(); //显示地图在指定的位置和地图缩放等级,16为百度地图支持的缩放等级数
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        mBaiduMap.setMapStatus(mMapStatusUpdate);
        MyLocationConfiguration.LocationMode mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromResource(R.drawable.ic_worker_go_xie);
        // 设置定位图层的配置（定位模式，是否允许方向信息，自定义定位图标）
        MyLocationConfiguration config = new MyLocationConfiguration(
                mCurrentMode, true, mCurrentMarker);
        mBaiduMap.setMyLocationConfiguration(config);
    }
    /**
     * 在地图上添加标记点
     *
     * @param latitude
     * @param longitude
     */
    public void setMarker(double latitude, double longitude, int id) {
        // 定义Maker坐标点
        LatLng point = new LatLng(latitude, longitude);
        // 构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(id);
        // 构建MarkerOption，用于在地图上添加Marker
        OverlayOptions option = new MarkerOptions()
                .position(point)
                .icon(bitmap);
        // 在地图上添加Marker，并显示
        mBaiduMap.addOverlay(option);
    }
}
