/*
 * Lets the user create a new address or edit an existing one. When the screen is started with an
 * AddressMsgBean under the "data" extra, the fields are prefilled and Save posts an update
 * carrying that address's id; otherwise Save posts a new address. The region text comes from the
 * AddressPickTask callback, and the default flag is kept in isDefault as "1" or "2".
 * verification() has to run before the request parameters are built, because it copies the widget
 * text into the name, phone, quYu and address fields that both requests read. A successful save
 * posts AddAddressEventBus and closes the screen.
 */
package com.zaltatro.android.housekeping.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

import com.google.gson.reflect.TypeToken;
import com.zaltatro.android.dclib.net.HttpCallBack;
import com.zaltatro.android.dclib.utils.SP;
import com.zaltatro.android.dclib.utils.T;
import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.base.BaseActivity;
import com.zaltatro.android.housekeping.eventBus.AddAddressEventBus;
import com.zaltatro.android.housekeping.model.AddressMsgBean;
import com.zaltatro.android.housekeping.model.UserInfo;
import com.zaltatro.android.housekeping.utils.AddressPickTask;
import com.zaltatro.android.housekeping.utils.AnotherLoginUtils;
import com.zaltatro.android.housekeping.utils.HttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class EditAddressActivity extends BaseActivity {
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.tvQuYu)
    TextView tvQuYu;
    @BindView(R.id.etAddress)
    EditText etAddress;
    @BindView(R.id.cbIsDefault)
    CheckBox cbIsDefault;
    /**
     * Sent as ifmoren: "1" means default and "2" means not. It starts at "2", so a new address is
     * not the default unless the user toggles it.
     */
    private String isDefault="2";
    /**
     * Activity stack returned by addActivity; it is handed to AnotherLoginUtils.anotherLogin when
     * a request reports an error code.
     */
    private List<BaseActivity> baseActivities;
    /**
     * Filled only by verification() and read while the request parameters are built, so the values
     * are stale until verification has run.
     */
    String name,phone,quYu,address;
    /**
     * Null when creating an address. When it is non-null, Save runs an update instead, and this
     * bean supplies the addressId.
     */
    AddressMsgBean data;
    UserInfo userInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_address;
    }

    @Override
    protected void initDataAndView() {
        setVisiableTitle(true, true, false);
        setTvTitle("编辑地址");
        baseActivities = addActivity(this);
        // The logged-in user is read from SP under the key "userInfo"; its userId is sent as
        // addressUserId on both requests.
        userInfo = (UserInfo) SP.getObj("userInfo", UserInfo.class);
        data = getIntent().getParcelableExtra("data");
        if(data!=null){
            bindData();
        }
    }

    public void bindData(){
        this.etName.setText(data.getName());
        this.etPhone.setText(data.getPhone());
        this.tvQuYu.setText(data.getAddressCounties());
        this.etAddress.setText(data.getAddress());
        // Only the value 1 counts as default. Any other value leaves the box unchecked and
        // isDefault at its initial "2".
        int ifmoren=data.getIfmoren();
        if(ifmoren==1){
            cbIsDefault.setChecked(true);
            isDefault="1";
        }else{
            cbIsDefault.setChecked(false);
        }
    }

    @OnClick({R.id.viewLeft, R.id.viewAddressChoose, R.id.viewDefault, R.id.btnSave, R.id.etAddress})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.viewLeft:
                this.finish();
                break;
            case R.id.viewAddressChoose:
                // The picker is set to show the province and county levels. The callback writes
                // the picked names straight into tvQuYu with no separator, so 江苏, 徐州 and 鼓楼区
                // become "江苏徐州鼓楼区".
                AddressPickTask task = new AddressPickTask(this);
                task.setHideProvince(false);
                task.setHideCounty(false);
                task.setCallback(new AddressPickTask.Callback() {
                    @Override
                    public void onAddressInitFailed() {
                        Toast.makeText(getApplicationContext(), "数据初始化失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onAddressPicked(Province province, City city, County county) {
                        // When the picked city has no county, only the province and city names are
                        // joined.
                        if (county == null) {
                            tvQuYu.setText(province.getAreaName()+ city.getAreaName());
                        } else {
                            tvQuYu.setText(province.getAreaName()+ city.getAreaName()+ county.getAreaName());
                        }
                    }
                });
                task.execute("江苏", "徐州", "鼓楼区");
                break;
            // Tapping the row flips the checkbox by hand and sets isDefault at the same time, so
            // the string that is sent always matches the visible state.
            case R.id.viewDefault:
                if (cbIsDefault.isChecked()) {
                    cbIsDefault.setChecked(false);
                    isDefault="2";
                } else {
                    cbIsDefault.setChecked(true);
                    isDefault="1";
                }
                break;
            case R.id.btnSave:
                // Whether data is present decides between update and create, so upAddress is only
                // reached when data.getAddressId() can be read.
                if(data!=null){
                    upAddress();
                }else{
                    addAddress();
                }
                break;
        }
    }

    /**
     * Validates the form and then posts a new address with status fixed at "1". On success it
     * shows the server message, posts AddAddressEventBus and finishes; if validation fails,
     * nothing is sent.
     */
    public void addAddress() {
        if(verification()){
            Map<String, String> params = new HashMap<>();
            params.put("addressUserId", userInfo.getUserId());
            params.put("address", address);
            params.put("name", name);
            params.put("phone", phone);
            params.put("status", "1");
            params.put("addressCounties", quYu);
            params.put("ifmoren", isDefault);
            HttpUtils.doPost("https://api.housekeeping.example/jiazheng/userapi/addAddress", params,
                    new TypeToken<String>() {
                    }.getType(), new HttpCallBack(this, true) {
                        @Override
                        protected void onSuccess(int code, String msg, Object data) {
                            T.show(msg);
                            EventBus.getDefault().post(new AddAddressEventBus());
                            finish();
                        }

                        // This overload, which has a show flag, only toasts the error text.
                        @Override
                        public void onError(int code, boolean show, String errMsg) {
                            T.show(errMsg);
                        }

                        // This overload passes the code and message, together with the activity
                        // stack, to AnotherLoginUtils.anotherLogin.
                        @Override
                        protected void onError(int code, String msg) {
                            AnotherLoginUtils.anotherLogin(baseActivities, EditAddressActivity.this, code, msg);
                        }
                    });
        }

    }
    /**
     * Builds the same parameters as addAddress plus addressId taken from the bean being edited,
     * and handles success and both error overloads the same way.
     */
    public void upAddress(){
        if(verification()){
            Map<String, String> params = new HashMap<>();
            params.put("addressUserId", userInfo.getUserId());
            params.put("addressId", data.getAddressId());
            params.put("address", address);
            params.put("name", name);
            params.put("phone", phone);
            params.put("status", "1");
            params.put("addressCounties", quYu);
            params.put("ifmoren", isDefault);
            HttpUtils.doPost("https://api.housekeeping.example/jiazheng/userapi/updateAddress", params,
                    new TypeToken<String>() {
                    }.getType(), new HttpCallBack(this, true) {
                        @Override
                        protected void onSuccess(int code, String msg, Object data) {
                            T.show(msg);
                           EventBus.getDefault().post(new AddAddressEventBus());
                            finish();
                        }

                        @Override
                        public void onError(int code, boolean show, String errMsg) {
                            T.show(errMsg);
                        }

                        @Override
                        protected void onError(int code, String msg) {
                            AnotherLoginUtils.anotherLogin(baseActivities, EditAddressActivity.this, code, msg);
                        }
                    });
        }
    }

    /**
     * Copies all four inputs into fields and checks them in a fixed order: name, phone, phone
     * length, region, detail. The first failure toasts its prompt and returns false, so only one
     * message appears at a time.
     */
    public boolean verification(){
        boolean canDo = false;
        // String.valueOf turns the widget text into a String; an empty field gives "".
        name = String.valueOf(etName.getText());
        phone = String.valueOf(etPhone.getText());
        quYu = String.valueOf(tvQuYu.getText());
        address = String.valueOf(etAddress.getText());

        if (isEmpty(name)) {
            T.show("请输入姓名");
        } else if (isEmpty(phone)) {
            T.show("请输入手机号");
        } else if (phone.length() != 11) {
            T.show("请输入11位有效手机号");
        } else if (isEmpty(quYu)) {
            T.show("请选择区域");
        } else if (isEmpty(address)) {
            T.show("请填写详细地址");
        } else {
            canDo = true;
        }
        return canDo;
    }

}
