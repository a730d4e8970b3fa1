/*
 * Hall screen. Setup reads the saved user from SP, shows its city, wires the service grid, starts
 * location updates that save coordinates back to SP, and may open a guide. doFirstRequest then
 * fires three independent POSTs: hall data, the user's userIsSh and order-taking state, and the
 * push id. The hall reply fills the banner, grid and counters, and the state reply sets userState
 * and ifOpenWork. Those two fields are read later by the take-order entry and the on/off toggle.
 * Each tile in click opens another screen, and the take-order and send-order tiles also open a
 * first-run guide.
 */
package com.zaltatro.android.housekeping.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.android.dclib.net.HttpCallBack;
import com.zaltatro.android.dclib.utils.SP;
import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.activity.AgentApplyActivity;
import com.zaltatro.android.housekeping.activity.CityActivity;
import com.zaltatro.android.housekeping.activity.DialogActivity;
import com.zaltatro.android.housekeping.activity.GetAddressActivity;
import com.zaltatro.android.housekeping.activity.GuiZeActivity;
import com.zaltatro.android.housekeping.activity.JieDanActivity;
import com.zaltatro.android.housekeping.activity.JieDanListActivity;
import com.zaltatro.android.housekeping.activity.MainActivity;
import com.zaltatro.android.housekeping.activity.SendOrderActivity;
import com.zaltatro.android.housekeping.activity.SheBaoOnlinePaymentActivity;
import com.zaltatro.android.housekeping.activity.TouSuActivity;
import com.zaltatro.android.housekeping.activity.WebViewActivity;
import com.zaltatro.android.housekeping.activity.TiXianActivity;
import com.zaltatro.android.housekeping.activity.YuanGongZhiJiaActivity;
import com.zaltatro.android.housekeping.adapter.JieDanFenLeiAdapter;
import com.zaltatro.android.housekeping.base.BaseFragment;
import com.zaltatro.android.housekeping.config.Key;
import com.zaltatro.android.housekeping.dialog.StartTakeOrderDialog;
import com.zaltatro.android.housekeping.eventBus.EventRen;
import com.zaltatro.android.housekeping.eventBus.EventSend;
import com.zaltatro.android.housekeping.model.BannerBean;
import com.zaltatro.android.housekeping.model.DaTingDataResult;
import com.zaltatro.android.housekeping.model.DaTingMenuBean;
import com.zaltatro.android.housekeping.model.UserInfo;
import com.zaltatro.android.housekeping.utils.AnotherLoginUtils;
import com.zaltatro.android.housekeping.utils.HttpUtils;
import com.zaltatro.android.housekeping.widget.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 大厅
 */
public class DaTingFragment extends BaseFragment {
    @BindView(R.id.tvCity)
    TextView tvCity;
    @BindView(R.id.banner)
    ConvenientBanner banner;
    @BindView(R.id.gvMenu)
    MyGridView gvMenu;
    @BindView(R.id.tvCount)
    TextView tvCount;
    @BindView(R.id.tvJieOrderMonth)
    TextView tvJieOrderMonth;
    @BindView(R.id.tvFaOrderMonth)
    TextView tvFaOrderMonth;
    @BindView(R.id.tvTakeOrderState)
    TextView tvTakeOrderState;

    /**
     * Loaded in initDataAndView; every request reads its user id.
     */
    UserInfo userInfo;
    /**
     * Replaced whole by each hall reply. The click listeners read the field at click time, so they
     * see the latest list.
     */
    List<BannerBean> bannerList = new ArrayList<>();
    ArrayList<DaTingMenuBean> menuList = new ArrayList<>();
    /**
     * Stays null until getUserState succeeds. A take-order tap before then passes null on.
     */
    private String userState;
    /**
     * Starts at 0 and changes only through showTakeOrderState, after a state reply or a successful
     * toggle.
     */
    private int ifOpenWork;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_da_ting;
    }

    @Override
    protected boolean hasTitle() {
        return false;
    }

    /**
     * Requires a UserInfo already saved under Key.USER_INFO, since the city label and all three
     * requests call methods on it.
     */
    @Override
    protected void initDataAndView() {
        userInfo = (UserInfo) SP.getObj(Key.USER_INFO, UserInfo.class);
        tvCity.setText(userInfo.getUserNowCity());
        // position indexes menuList, the same list handed to the grid's adapter in getDaTingData,
        // so tiles and ids match. The tile's menu id goes to JieDanListActivity with type "1".
        gvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), JieDanListActivity.class);
                intent.putExtra(Key.ID, menuList.get(position).getMenuId());
                intent.putExtra(Key.TYPE, "1");
                startActivity(intent);
            }
        });
        initLocation();
        // The guide opens on every setup until Key.Ren_Step1 reads true; this fragment only reads
        // that flag.
        if (!SP.getboolean(Key.Ren_Step1)) {
            showGuide("1");
        }
    }

    /**
     * The three calls don't depend on each other, so their replies may arrive in any order.
     */
    @Override
    protected void doFirstRequest() {
        getDaTingData();
        getUserState();
        upPushId();
    }

    /**
     * 定位，保存经纬度
     */
    private void initLocation() {
        // Built on the application context, so the client keeps no reference to the hosting
        // activity.
        LocationClient locationClient = new LocationClient(getContext().getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        // Coordinates arrive in the bd09ll system, and the stored longitude and latitude are in
        // that system too.
        option.setCoorType("bd09ll");
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // 61 GPS and 161 network are the located results; anything else keeps the last position.
                if (location.getLocType() != 61 && location.getLocType() != 161) {
                    return;
                }
                // Longitude and latitude are stored as strings under JINGDU and WEIDU, which the
                // take-order tile reads back. Before the first usable fix they read "".
                SP.put(Key.JINGDU, String.valueOf(location.getLongitude()));
                SP.put(Key.WEIDU, String.valueOf(location.getLatitude()));
                // The whole BDLocation object is also saved, as JSON through putObj.
                SP.putObj(Key.BDLOCATION, location);
            }
        });
        // Fixes arrive on the registered listener only after start.
        locationClient.start();
    }

    /**
     * 首次进入的引导页
     */
    private void showGuide(String type) {
        // A sticky post keeps the last EventRen in EventBus, so DialogActivity still receives it
        // when it subscribes after being started.
        EventBus.getDefault().postSticky(new EventRen(type));
        startActivity(DialogActivity.class);
    }

    public void getDaTingData() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userInfo.getUserId());
        // The reply is parsed into DaTingDataResult through the TypeToken's type. The callback's
        // second argument is true here and in the toggle, false for the state and push-id
        // requests.
        HttpUtils.doPost("https://api.example/jiazheng/bannerapi/allBanner", params, new TypeToken<DaTingDataResult>() {
        }.getType(), new HttpCallBack(getContext(), true) {
            @Override
            protected void onSuccess(int code, String msg, Object data) {
                DaTingDataResult result = (DaTingDataResult) data;
                bannerList = result.getBanner();
                // The cast works because Gson builds List fields as ArrayList.
                menuList = (ArrayList<DaTingMenuBean>) result.getMenu();
                bindBanner();
                // A fresh adapter is set on each reply, since JieDanFenLeiAdapter has no data
                // setter.
                gvMenu.setAdapter(new JieDanFenLeiAdapter(getContext(), menuList));
                tvCount.setText(result.getCount());
                // The monthly counts go through String.valueOf; passing an int straight to setText
                // would be read as a resource id.
                tvJieOrderMonth.setText(String.valueOf(result.getAlljieOrderMonth()));
                tvFaOrderMonth.setText(String.valueOf(result.getAllfaOrderMonth()));
            }

            @Override
            protected void onError(int code, String msg) {
                // Failures pass the code and message to AnotherLoginUtils, along with
                // MainActivity's static activity.
                AnotherLoginUtils.anotherLogin(null, MainActivity.activity, code, msg);
            }
        });
    }

    /**
     * 用户认证状态与接单状态
     */
    public void getUserState() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userInfo.getUserId());
        // The reply is parsed as UserInfo, but only userIsSh and ifOpenWork are used.
        HttpUtils.doPost("https://api.example/jiazheng/userapi/userIsShTwo", params, new TypeToken<UserInfo>() {
        }.getType(), new HttpCallBack(getContext(), false) {
            @Override
            protected void onSuccess(int code, String msg, Object data) {
                UserInfo result = (UserInfo) data;
                userState = result.getUserIsSh();
                // This sets ifOpenWork and the toggle label together.
                showTakeOrderState(result.getIfOpenWork());
            }

            @Override
            protected void onError(int code, String msg) {
                AnotherLoginUtils.anotherLogin(null, MainActivity.activity, code, msg);
            }
        });
    }

    /**
     * 上传推送id
     */
    private void upPushId() {
        String pushId = SP.getString(Key.JPUSHID);
        // SP.getString gives "" for a missing key, so with no stored push id no request is sent.
        if (isEmpty(pushId)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", userInfo.getUserId());
        params.put("pushId", pushId);
        // The null type means the reply is not parsed into anything. Both callbacks are empty, so
        // success and failure are equally silent.
        HttpUtils.doPost("https://api.example/jiazheng/userapi/userPushId", params, null, new HttpCallBack(getContext(), false) {
            @Override
            protected void onSuccess(int code, String msg, Object data) {
            }

            @Override
            protected void onError(int code, String msg) {
            }
        });
    }

    /**
     * 开启，关闭接单
     */
    private void onOffTakeOrder() {
        // The requested state is the opposite of the current one. If ifOpenWork is 1 the request
        // sends 0; if it is 0, including before any state reply, it sends 1.
        final int state = ifOpenWork == 1 ? 0 : 1;
        Map<String, String> params = new HashMap<>();
        params.put("userId", userInfo.getUserId());
        params.put("ifOpenWork", String.valueOf(state));
        HttpUtils.doPost("https://api.example/jiazheng/userapi/beginOrder", params, null, new HttpCallBack(getContext(), true) {
            @Override
            protected void onSuccess(int code, String msg, Object data) {
                // The new state is applied only after success, so a failed request leaves the
                // field and the label as they were.
                showTakeOrderState(state);
                // The start dialog appears only when switching on.
                if (state == 1) {
                    new StartTakeOrderDialog(getContext(), R.style.dialog).show();
                }
            }

            @Override
            protected void onError(int code, String msg) {
                AnotherLoginUtils.anotherLogin(null, MainActivity.activity, code, msg);
            }
        });
    }

    /**
     * The label names what the next tap will do: while state is 1 (taking orders) it reads 停止接单,
     * otherwise 开始接单.
     */
    private void showTakeOrderState(int state) {
        ifOpenWork = state;
        tvTakeOrderState.setText(state == 1 ? "停止接单" : "开始接单");
    }

    /**
     * Rebuilds the banner from bannerList on each hall reply. The two indicator drawables are the
     * normal and focused dots, and pages turn every 3 * 1000 = 3000 ms. A tap opens
     * WebViewActivity with that banner's id and the title 详情.
     */
    public void bindBanner() {
        banner.setPages(new CBViewHolderCreator<BannerHolderView>() {
            @Override
            public BannerHolderView createHolder() {
                return new BannerHolderView();
            }
        }, bannerList)
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .startTurning(3 * 1000)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Intent intent = new Intent(getContext(), WebViewActivity.class);
                        // bindBanner runs right after bannerList is assigned, so position here
                        // indexes the same list the pages were built from.
                        intent.putExtra(Key.ID, bannerList.get(position).getBannerId());
                        intent.putExtra(Key.TITLE, "详情");
                        startActivity(intent);
                    }
                });
    }

    /**
     * All listed views share this handler, and switch dispatches on the clicked view's id.
     */
    @OnClick({R.id.tvCity, R.id.viewTakeOrder, R.id.viewSendOrder, R.id.tvTakeOrderState, R.id.viewTouSu, R.id.viewGetAddress,
            R.id.viewGeRenSheBao, R.id.viewQiYeSheBao, R.id.viewSheBaoPayment, R.id.viewYuanGongZhiJia, R.id.viewTiXian, R.id.viewAgentApply})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tvCity:
                Intent cityIntent = new Intent(getContext(), CityActivity.class);
                // The city label's current text is passed to CityActivity.
                cityIntent.putExtra(Key.CITY, String.valueOf(tvCity.getText()));
                startActivity(cityIntent);
                break;
            case R.id.viewTakeOrder:
                Intent intent = new Intent(getContext(), JieDanActivity.class);
                // Coordinates come from SP and are "" before the first location fix. userState is
                // whatever the last state reply set.
                intent.putExtra(Key.JINGDU, SP.getString(Key.JINGDU));
                intent.putExtra(Key.WEIDU, SP.getString(Key.WEIDU));
                intent.putExtra(Key.USER_STATE, userState);
                startActivity(intent);
                // The guide starts after JieDanActivity, so it opens on top of it. It keeps
                // opening until Key.Get_Step1 reads true.
                if (!SP.getboolean(Key.Get_Step1)) {
                    showGuide("12");
                }
                break;
            case R.id.viewSendOrder:
                // A payment leaves a sticky EventSend that would close the new send screen at once.
                EventBus.getDefault().removeStickyEvent(EventSend.class);
                startActivity(SendOrderActivity.class);
                if (!SP.getboolean(Key.Send_Step1)) {
                    // Guide type "3" is shown until Key.Send_Step1 reads true.
                    showGuide("3");
                }
                break;
            case R.id.tvTakeOrderState:
                onOffTakeOrder();
                break;
            case R.id.viewTouSu:
                startActivity(TouSuActivity.class);
                break;
            case R.id.viewGetAddress:
                startActivity(GetAddressActivity.class);
                break;
            case R.id.viewGeRenSheBao:
            case R.id.viewQiYeSheBao:
                Intent ruleIntent = new Intent(getContext(), GuiZeActivity.class);
                // Both tiles open GuiZeActivity with the tapped view's text as title, so these
                // views must be TextViews. The id sent is "3" for viewGeRenSheBao and "4" for
                // viewQiYeSheBao.
                ruleIntent.putExtra("title", String.valueOf(((TextView) view).getText()));
                ruleIntent.putExtra("id", view.getId() == R.id.viewGeRenSheBao ? "3" : "4");
                startActivity(ruleIntent);
                break;
            case R.id.viewSheBaoPayment:
                startActivity(SheBaoOnlinePaymentActivity.class);
                break;
            case R.id.viewYuanGongZhiJia:
                startActivity(YuanGongZhiJiaActivity.class);
                break;
            case R.id.viewTiXian:
                startActivity(TiXianActivity.class);
                break;
            case R.id.viewAgentApply:
                startActivity(AgentApplyActivity.class);
                break;
        }
    }

    /**
     * One holder per banner page. createView must run before UpdateUI, because UpdateUI loads into
     * the ImageView that createView stored.
     */
    public class BannerHolderView implements Holder<BannerBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            // FIT_XY stretches each picture to fill the page, whatever its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, BannerBean data) {
            // Glide loads the banner's picture address into this page's ImageView.
            Glide.with(context).load(data.getBannerPic()).into(imageView);
        }
    }
}
