/*
 * Lists the user's saved addresses, each with a default-address checkbox, a row tap to pick the
 * address, and edit and delete buttons that pass the row's bean to listeners. Until the user taps
 * a checkbox, the checked box comes from each bean's ifmoren value, where 1 means default. After a
 * tap, defaultTapped is true and only the row at mPos is drawn as checked. A checkbox tap also
 * copies that address's id, text, name and phone into fields, posts them as an AddAddressEventBus
 * event and calls setDefaultAddress. setDefaultAddress sends the id with ifmoren 1 to the server
 * and posts the same event again on success.
 */
package com.zaltatro.android.housekeping.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import com.google.gson.reflect.TypeToken;
import com.zaltatro.android.dclib.net.HttpCallBack;
import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.eventBus.AddAddressEventBus;
import com.zaltatro.android.housekeping.model.AddressMsgBean;
import com.zaltatro.android.housekeping.utils.AnotherLoginUtils;
import com.zaltatro.android.housekeping.utils.HttpUtils;
import com.zaltatro.android.housekeping.widget.BaseRecyclerViewAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ChooseServeAdapter extends BaseRecyclerViewAdapter<AddressMsgBean> {
    /**
     * Nothing in this class sets it back to false, so once a checkbox has been tapped, later binds
     * ignore ifmoren and follow mPos alone.
     */
    private boolean defaultTapped = false;
    public onItemClickListener onItemClickListener;
    public editAddressClick editAddressClick;
    public deleteAddressClick deleteAddressClick;
    /**
     * Position of the row last tapped as default; only read while defaultTapped is true.
     */
    private int mPos;
    /**
     * These four fields hold the address chosen by the last checkbox tap. setDefaultAddress and
     * its success callback read them when they run, not at the time of the tap.
     */
    private String addressId;
    private String addressName;
    private String name;
    private String phone;

    public ChooseServeAdapter(Context context, ArrayList<AddressMsgBean> datas, int... layoutResIds) {
        super(context, datas, layoutResIds);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final AddressMsgBean data, final int position) {
        holder.setText(R.id.tvName, data.getName())
                .setText(R.id.tvPhone, data.getPhone())
                .setText(R.id.tvAddress, String.valueOf(data.getAddressCounties() + data.getAddress()));
        final CheckBox cbDefault = holder.getView(R.id.cbDefault);

        if (defaultTapped) {
            //如果点击了设置默认地址选项
            if (position == mPos) {
                cbDefault.setChecked(true);
                holder.setTextColor(R.id.tvDefault, R.color.orange);
            } else {
                cbDefault.setChecked(false);
                holder.setTextColor(R.id.tvDefault, R.color.colorSecondTextBlack);
            }

        } else {
            //下载完Json后
            if (data.getIfmoren() == 1) {
                //默认地址选定
                cbDefault.setChecked(true);
                holder.setTextColor(R.id.tvDefault, R.color.orange);
            } else {
                // Any ifmoren other than 1, including the 2 written by the tap handlers, draws the
                // row unchecked with the secondary text colour.
                cbDefault.setChecked(false);
                holder.setTextColor(R.id.tvDefault, R.color.colorSecondTextBlack);
            }
        }
        //设置默认地址
        cbDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting every bean to 2 before setting the tapped one to 1 leaves exactly one
                // default in the data.
                for (AddressMsgBean beanTemp : datas) {
                    beanTemp.setIfmoren(2);
                    cbDefault.setChecked(false);
                }
                // The redraw requested here runs after this handler returns, so it already sees
                // the new mPos and defaultTapped.
                mPos  = position;
                notifyDataSetChanged();
                defaultTapped = true;
                data.setIfmoren(1);
                // The tapped row's checkbox and label are also updated directly, so the row shows
                // as checked before the full redraw runs.
                cbDefault.setChecked(true);
                holder.setTextColor(R.id.tvDefault, R.color.orange);
                // The chosen address's fields are copied out so that setDefaultAddress can send
                // the id and its callback can rebuild the event.
                addressId = datas.get(position).getAddressId();
                addressName = datas.get(position).getAddress();
                name = datas.get(position).getName();
                phone = datas.get(position).getPhone();
                Log.e("地址", "" + addressName);
                AddAddressEventBus addAddressEventBus = new AddAddressEventBus();
                addAddressEventBus.setName(name);
                addAddressEventBus.setPhone(phone);
                addAddressEventBus.setAddressId(addressId);
                addAddressEventBus.setAddressName(addressName);
                // This event is posted straight away, before the server has answered the update
                // request.
                EventBus.getDefault().post(addAddressEventBus);
                setDefaultAddress();


            }
        });

        //选定收货地址而已
        holder.setOnClickListener(R.id.viewChooseAdd, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Picking an address with a row tap only sets ifmoren to 2 on every bean in
                // memory. It requests no redraw and sends nothing to the server before handing the
                // bean and position to the listener.
                for (AddressMsgBean beanTemp : datas) {
                    beanTemp.setIfmoren(2);
                }
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(data, position);
                }
            }
        });

        holder.setOnClickListener(R.id.tvEditAddress, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (editAddressClick != null) {
                    editAddressClick.onEditAddressClick(data);
                }
            }
        });
        holder.setOnClickListener(R.id.tvDeleteAddress, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (deleteAddressClick != null) {
                    deleteAddressClick.onDeleteAddressClick(data);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public void setOnitemClickListen(onItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setEditAddressClick(ChooseServeAdapter.editAddressClick editAddressClick) {
        this.editAddressClick = editAddressClick;
    }

    public void setDeleteAddressClick(ChooseServeAdapter.deleteAddressClick deleteAddressClick) {
        this.deleteAddressClick = deleteAddressClick;
    }

    public interface onItemClickListener {
        void onItemClick(AddressMsgBean addressMsgBean, int position);
    }

    public interface editAddressClick {
        void onEditAddressClick(AddressMsgBean addressMsgBean);
    }

    public interface deleteAddressClick {
        void onDeleteAddressClick(AddressMsgBean addressMsgBean);
    }

    /**
     * Sends the last tapped addressId with ifmoren "1" to the update endpoint and expects a String
     * result, which is not used. On success it rebuilds and posts the AddAddressEventBus event
     * from the stored fields. On error it passes the code and message to
     * AnotherLoginUtils.anotherLogin.
     */
    public void setDefaultAddress() {

        Map<String, String> params = new HashMap<>();
        params.put("addressId", addressId);
        params.put("ifmoren", "1");

        Type type = new TypeToken<String>() {
        }.getType();
        HttpUtils.doPost("https://api.housekeeping.example/jiazheng/userapi/updateAddress", params, type, new HttpCallBack(context, true) {
            @Override
            protected void onSuccess(int code, String msg, Object data) {
                AddAddressEventBus addAddressEventBus = new AddAddressEventBus();
                addAddressEventBus.setName(name);
                addAddressEventBus.setPhone(phone);
                addAddressEventBus.setAddressId(addressId);
                addAddressEventBus.setAddressName(addressName);
                EventBus.getDefault().post(addAddressEventBus);
            }

            @Override
            protected void onError(int code, String msg) {
                AnotherLoginUtils.anotherLogin(null, null, code, msg);
            }
        });
    }
}
