/*
 * Shows the user's saved service addresses and lets them pick, add, edit or delete one.
 * doFirstRequest() loads the list for the stored user id and hands it to the adapter, and adapter
 * callbacks drive selection, editing and deletion. Picking an address sends its name, phone, id
 * and text as an AddAddressEventBus and closes the screen. The same event type is also received
 * here by refreshData(), which reloads the list. For that reason the screen unregisters from
 * EventBus before posting its own event, and onDestroy() only unregisters if it is still
 * registered.
 */
package com.zaltatro.android.housekeping.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.zaltatro.android.dclib.net.HttpCallBack;
import com.zaltatro.android.dclib.utils.SP;
import com.zaltatro.android.dclib.utils.T;
import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.adapter.ChooseServeAdapter;
import com.zaltatro.android.housekeping.base.BaseActivity;
import com.zaltatro.android.housekeping.eventBus.AddAddressEventBus;
import com.zaltatro.android.housekeping.model.AddressMsgBean;
import com.zaltatro.android.housekeping.model.ReceiveAddressResult;
import com.zaltatro.android.housekeping.model.UserInfo;
import com.zaltatro.android.housekeping.utils.AnotherLoginUtils;
import com.zaltatro.android.housekeping.utils.HttpUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChooseServeAddActivity extends BaseActivity {

    @BindView(R.id.rvChooseAddress)
    RecyclerView rvChooseAddress;
    @BindView(R.id.ivHint)
    ImageView ivHint;
    /**
     * Starts empty so the adapter has a list before the first response; doFirstRequest() replaces
     * it with the server list.
     */
    ArrayList<AddressMsgBean> addMsgList = new ArrayList<>();
    ChooseServeAdapter adapter;
    UserInfo userInfo;
    /**
     * The next four fields hold the last address chosen in the list; setDefaultAddress() reads
     * them.
     */
    private String name;
    private String phone;
    private String addressName;
    private String addressId;
    private List<BaseActivity> baseActivities;

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_serve_add;
    }

    @Override
    protected void initDataAndView() {
        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Stored user object; doFirstRequest() sends its userId as addressUserId.
        userInfo = (UserInfo) SP.getObj("userInfo", UserInfo.class);
        setVisiableTitle(true, true, false);
        setTvTitle("我的地址");
//        设置activity集合
        baseActivities = addActivity(this);
        rvChooseAddress.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new ChooseServeAdapter(this, addMsgList, R.layout.item_choose_serve_address);
        // A tap on a row copies the row's name, phone, id and address into an event and returns it
        // to the listener.
        adapter.setOnitemClickListen(new ChooseServeAdapter.onItemClickListener() {
            @Override
            public void onItemClick(AddressMsgBean data, int position) {
                name = data.getName();
                phone = data.getPhone();
                addressId = data.getAddressId();
                addressName = data.getAddress();
                AddAddressEventBus addressEventBus = new AddAddressEventBus();
                addressEventBus.setName(name);
                addressEventBus.setPhone(phone);
                addressEventBus.setAddressId(addressId);
                addressEventBus.setAddressName(addressName);
                // This screen is closing, so it doesn't reload the list on its own event.
                EventBus.getDefault().unregister(ChooseServeAddActivity.this);
                // Posted only after unregistering, so refreshData() here does not receive it.
                EventBus.getDefault().post(addressEventBus);
                finish();
            }
        });

        adapter.setEditAddressClick(new ChooseServeAdapter.editAddressClick() {
            @Override
            public void onEditAddressClick(AddressMsgBean data) {
                Intent intent = new Intent(ChooseServeAddActivity.this, EditAddressActivity.class);
                // Edit passes the selected bean under "data"; the add button puts an empty string
                // under the same key.
                intent.putExtra("data",data);
                startActivity(intent);
            }
        });

        adapter.setDeleteAddressClick(new ChooseServeAdapter.deleteAddressClick() {
            @Override
            public void onDeleteAddressClick(AddressMsgBean data) {
                deleteServerAddress(data);
            }
        });
        rvChooseAddress.setAdapter(adapter);

    }

    @Override
    protected void doFirstRequest() {
        Map<String, String> params = new HashMap<>();
        params.put("addressUserId", userInfo.getUserId());
        Type type = new TypeToken<ReceiveAddressResult>() {
        }.getType();
        // Loads every address of the user, parsed into ReceiveAddressResult.
        HttpUtils.doPost("https://api.homeservice.example/jiazheng/userapi/allAddress", params, type, new HttpCallBack(this, true) {
            @Override
            protected void onSuccess(int code, String msg, Object data) {
                ReceiveAddressResult result = (ReceiveAddressResult) data;
                addMsgList = (ArrayList<AddressMsgBean>) result.getList();
                // A null or empty list shows the hint image; any entries hide it.
                if (addMsgList == null || addMsgList.size() == 0) {
                    ivHint.setVisibility(View.VISIBLE);
                } else {
                    ivHint.setVisibility(View.GONE);
                }
                // The adapter receives the new list on every load, including reloads after delete
                // or an event.
                adapter.setDatas(addMsgList);
            }

            @Override
            protected void onError(int code, String msg) {
                AnotherLoginUtils.anotherLogin(baseActivities, ChooseServeAddActivity.this, code, msg);
            }
        });
    }

    @OnClick({R.id.viewLeft, R.id.btnAdd})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.viewLeft:
                finish();
                break;
            case R.id.btnAdd:
                Intent intent = new Intent(this, EditAddressActivity.class);
                intent.putExtra("data","");
                startActivity(intent);
                break;
        }
    }

    /**
     * Sends the last chosen addressId with ifmoren "1". On success it posts the chosen address the
     * same way a row tap does and closes the screen.
     */
    public void setDefaultAddress() {
        Map<String, String> params = new HashMap<>();
        params.put("addressId", addressId);
        params.put("ifmoren", "1");
        Type type = new TypeToken<String>() {
        }.getType();
        HttpUtils.doPost("https://api.homeservice.example/jiazheng/userapi/updateAddress", params, type, new HttpCallBack(this, true) {
            @Override
            protected void onSuccess(int code, String msg, Object data) {
                AddAddressEventBus addressEventBus = new AddAddressEventBus();
                addressEventBus.setName(name);
                addressEventBus.setPhone(phone);
                addressEventBus.setAddressId(addressId);
                addressEventBus.setAddressName(addressName);
                // This screen is closing, so it doesn't reload the list on its own event.
                EventBus.getDefault().unregister(ChooseServeAddActivity.this);
                EventBus.getDefault().post(addressEventBus);
                finish();
            }

            @Override
            protected void onError(int code, String msg) {
                AnotherLoginUtils.anotherLogin(baseActivities, ChooseServeAddActivity.this, code, msg);
            }
        });
    }

    /**
     * Deletes one address on the server. On success the row is removed from the adapter at once,
     * and doFirstRequest() then reloads the full list, which also updates the hint image.
     */
    public void deleteServerAddress(AddressMsgBean removeData) {
        Map<String, String> params = new HashMap<>();
        params.put("addressId", removeData.getAddressId());
        Type type = new TypeToken<String>() {
        }.getType();
        HttpUtils.doPost("https://api.homeservice.example/jiazheng/userapi/delUserAddress", params, type, new HttpCallBack(this, true) {
            @Override
            protected void onSuccess(int code, String msg, Object data) {
                T.show(msg);
                adapter.removeData(removeData);
                doFirstRequest();
            }

            @Override
            protected void onError(int code, String msg) {
                AnotherLoginUtils.anotherLogin(baseActivities, ChooseServeAddActivity.this, code, msg);
            }
        });
    }

    /**
     * Receives any AddAddressEventBus posted while this screen is registered and reloads the
     * address list.
     */
    @Subscribe
    public void refreshData(AddAddressEventBus addAddressEventBus) {
        doFirstRequest();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Item selection and setDefaultAddress() may already have unregistered, so the check
        // avoids a second unregister.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
