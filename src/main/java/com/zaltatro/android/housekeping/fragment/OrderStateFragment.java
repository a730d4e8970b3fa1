/*
 * Loads one order's progress from the server, shows it as a non-scrolling list and sets up the two
 * bottom buttons from the viewer's role, the order status and the worker type. A button click is
 * dispatched by the button's current label: it either opens another screen or posts a new status
 * through setState. Every successful status post, worker choice or UpOrderStateEvent calls
 * doFirstRequest again, so the list and buttons are rebuilt from the fresh response. The response,
 * the worker picked in the list and the pending state, money and cancel values are kept in fields
 * that the click and dialog handlers share.
 */
package com.zaltatro.android.housekeping.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.reflect.TypeToken;
import com.zaltatro.android.dclib.net.HttpCallBack;
import com.zaltatro.android.dclib.utils.L;
import com.zaltatro.android.dclib.utils.SP;
import com.zaltatro.android.dclib.utils.T;
import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.activity.CancelOrderActivity;
import com.zaltatro.android.housekeping.activity.CommentActivity;
import com.zaltatro.android.housekeping.activity.LookDistanceActivity;
import com.zaltatro.android.housekeping.activity.PaymentActivity;
import com.zaltatro.android.housekeping.activity.PersonalMerchantDetailActivity;
import com.zaltatro.android.housekeping.activity.YiWaiXianActivity;
import com.zaltatro.android.housekeping.adapter.OrderStateAdapter;
import com.zaltatro.android.housekeping.base.BaseFragment;
import com.zaltatro.android.housekeping.eventBus.UpOrderStateEvent;
import com.zaltatro.android.housekeping.model.GongRenInfoBean;
import com.zaltatro.android.housekeping.model.OrderStateInfoBean;
import com.zaltatro.android.housekeping.model.OrderStateResult;
import com.zaltatro.android.housekeping.model.UserInfo;
import com.zaltatro.android.housekeping.utils.AnotherLoginUtils;
import com.zaltatro.android.housekeping.utils.HttpUtils;
import com.zaltatro.android.housekeping.widget.ScrollLinerLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 订单状态
 */

public class OrderStateFragment extends BaseFragment {
    /**
     * These views are bound by ButterKnife from fragment_order_state. Their text and visibility
     * are only changed where doFirstRequest names them and are never reset, so a button hidden for
     * one status stays hidden after a later fetch unless that status's branch shows it again.
     */
    @BindView(R.id.rvOrderState)
    RecyclerView rvOrderState;
    @BindView(R.id.btnState)
    Button btnState;
    @BindView(R.id.btnChooseWorker)
    Button btnChooseWorker;
    @BindView(R.id.viewBottomBtn)
    LinearLayout viewBottomBtn;


    /**
     * Holds the last successful fetch. The click handlers read the phone numbers, worker type,
     * insurance flag and worker name and picture from it, so those actions depend on at least one
     * fetch having succeeded.
     */
    OrderStateResult orderStateResult;
    /**
     * Starts empty for the adapter's constructor. Each fetch replaces it with the server's list,
     * and the new list is then passed to the adapter through setDatas.
     */
    ArrayList<OrderStateInfoBean> orderStateList = new ArrayList<>();
    OrderStateAdapter adapter;

    String orderId;
    /**
     * Set only by the adapter's checkWorker callback when a worker row is picked; chooseWorker
     * sends it when the "选择师傅" button is pressed.
     */
    private String workerId;

    int state;      //订单状态
    int role;       //角色，1为业主
    /**
     * The status code last received from the server, unlike state, which is the code about to be
     * posted.
     */
    int orderState;
    AlertDialog dialog;         //点击“开始工作”弹出的dialog
    AlertDialog qingKuanDialog; //点击“发起付款”弹出的dialog
    String money;               //用于状态修改上传的金额
    String cancelCase;          //取消订单原因
    String qingKuanMoney;
    UserInfo userInfo;          //存放userId


    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_state;
    }

    /**
     * The order id is stored under the argument key "id" and read back in initDataAndView, so the
     * fragment should be created through this factory rather than a bare constructor.
     */
    public static OrderStateFragment newInstance(String id) {
        OrderStateFragment fragment = new OrderStateFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initDataAndView() {
        // The guard stops the same subscriber from being registered twice, which greenrobot
        // EventBus rejects; it is matched by the unregister in onDestroy.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        orderId = getArguments().getString("id");

        // The stored user supplies the userId sent with every fetch and status change, so it has
        // to be present before either request runs.
        userInfo = (UserInfo) SP.getObj("userInfo", UserInfo.class);

        // Scrolling is switched off on the layout manager, so the list shows its rows without
        // scrolling on its own.
        ScrollLinerLayoutManager scrollLinerLayoutManager = new ScrollLinerLayoutManager(getContext());
        scrollLinerLayoutManager.setScrollEnabled(false);
        rvOrderState.setLayoutManager(scrollLinerLayoutManager);
        adapter = new OrderStateAdapter(getContext(), orderStateList, R.layout.item_order_state);

        // Picking a worker in the list only records the id; nothing is sent to the server until
        // the "选择师傅" button is pressed.
        adapter.setCheckWorkerClick(new OrderStateAdapter.checkWorkerClick() {
            @Override
            public void checkWorker(String id) {
                workerId = id;
            }
        });

        //查看该订单工人信息
        adapter.setLookWorkerDetailClick(new OrderStateAdapter.lookWorkerDetailClick() {
            @Override
            public void lookWorkerDetail(GongRenInfoBean gongRenInfoBean) {
                Intent intent = new Intent(getContext(), PersonalMerchantDetailActivity.class);
                // The order id is added only when the worker's user type is 2; the type and user
                // id are always passed.
                if (gongRenInfoBean.getUserType() == 2) {
                    intent.putExtra("orderId", gongRenInfoBean.getOrderId());
                }
                intent.putExtra("type", gongRenInfoBean.getUserType());
                intent.putExtra("id", gongRenInfoBean.getUserId());
                startActivity(intent);
            }
        });


        // Opens the distance screen with this fragment's order id and the tapped row's jd and wd
        // values, passed as jingDu and weiDu.
        adapter.setBaiDuMapClick(new OrderStateAdapter.baiDuMapClick() {
            @Override
            public void baiDuMapClick(OrderStateInfoBean orderStateInfoBean) {
                Intent intent = new Intent(getContext(), LookDistanceActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("jingDu", orderStateInfoBean.getJd());
                intent.putExtra("weiDu", orderStateInfoBean.getWd());
                startActivity(intent);
            }
        });


        rvOrderState.setAdapter(adapter);
    }

    @Override
    protected void doFirstRequest() {

        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("userId", userInfo.getUserId());

        HttpUtils.doPost("https://api.example/jiazheng/orderapi/toOrderStates", params, new TypeToken<OrderStateResult>() {
                }.getType(),
                new HttpCallBack(getContext(), true) {
                    @Override
                    protected void onSuccess(int code, String msg, Object data) {
                        orderStateResult = (OrderStateResult) data;
                        orderStateList = (ArrayList<OrderStateInfoBean>) orderStateResult.getList();
                        role = orderStateResult.getStatus();
                        orderState = orderStateResult.getOrderStatus();

                        adapter.setDatas(orderStateList);

                        adapter.setUserRole(role);
                        adapter.setOrderState(orderState);

                        // Role 1 is the owner. Each case changes only the properties it names; for
                        // example, status 3 keeps whatever label btnState already had and only
                        // restyles it.
                        if (role == 1) {
                            switch (orderState) {
                                case 1:
                                case 2:
                                    btnState.setText("取消订单");
                                    break;
                                case 3:
                                    btnChooseWorker.setVisibility(View.GONE);
                                    btnState.setBackgroundDrawable(getResources().getDrawable(R.color.colorPrimary));
                                    btnState.setTextColor(getResources().getColor(R.color.white));
                                    break;
                                case 4:
                                    btnState.setText("确认到达");
                                    break;
                                case 5:
                                    btnState.setText("取消订单");
                                    break;
                                case 6:
                                    btnState.setVisibility(View.GONE);
                                    break;
                                // Status 7 turns btnState back to visible, because status 6 may
                                // have hidden it in an earlier fetch.
                                case 7:
                                    btnState.setText("去付款");
                                    btnState.setVisibility(View.VISIBLE);
                                    break;
                                // For worker type "1", the review action goes on btnState. For any
                                // other type, btnState is hidden and btnChooseWorker carries the
                                // "去评价" label, which the btnChooseWorker branch of click handles.
                                case 8:
                                    btnState.setVisibility(View.VISIBLE);
                                    if (orderStateResult.getWorkerUserType().equals("1")) {
                                        //去评价
                                        btnChooseWorker.setVisibility(View.GONE);
                                        btnState.setVisibility(View.VISIBLE);
                                        btnState.setText("去评价");
                                    } else {
                                        btnState.setText("取消订单");
                                        btnState.setVisibility(View.GONE);
                                        btnState.setBackgroundDrawable(getResources().getDrawable(R.color.white));
                                        btnState.setTextColor(getResources().getColor(R.color.colorPrimary));
                                        btnChooseWorker.setVisibility(View.VISIBLE);
                                        //去评价
                                        btnChooseWorker.setText("去评价");
                                    }
                                    break;
                                case 12:
                                    btnState.setBackgroundDrawable(getResources().getDrawable(R.color.white));
                                    btnState.setTextColor(getResources().getColor(R.color.colorPrimary));
                                    btnChooseWorker.setVisibility(View.VISIBLE);
                                    break;
                                // Status 10, and any status not listed, leaves both buttons
                                // exactly as the previous fetch or the layout set them.
                                case 10:
                                    break;
                            }
                        } else {
                            //工人
                            if (orderStateResult.getWorkerUserType().equals("1")) {
                                switch (orderState) {
                                    case 3:
                                        btnState.setText("立即出发");
                                        break;
                                    case 4:
                                        btnState.setText("电话联系");
                                        break;
                                    case 5:
                                        btnState.setText("取消订单");
                                        btnState.setTextColor(getResources().getColor(R.color.colorPrimary));
                                        btnState.setBackgroundDrawable(getResources().getDrawable(R.color.white));
                                        btnChooseWorker.setVisibility(View.VISIBLE);
                                        btnChooseWorker.setText("开始工作");
                                        break;
                                    // Status 6 shows two actions: "发起付款" opens the amount dialog,
                                    // and "完成交易" posts status 13.
                                    case 6:
                                        btnChooseWorker.setText("发起付款");
                                        btnChooseWorker.setVisibility(View.VISIBLE);

                                        btnState.setText("完成交易");
                                        btnState.setTextColor(getResources().getColor(R.color.colorPrimary));
                                        btnState.setBackgroundDrawable(getResources().getDrawable(R.color.white));
                                        break;
                                    case 7:
                                        btnChooseWorker.setVisibility(View.GONE);
                                        btnState.setVisibility(View.GONE);
                                        viewBottomBtn.setVisibility(View.GONE);
                                        break;
                                    default:
                                        btnChooseWorker.setVisibility(View.GONE);
                                        btnState.setVisibility(View.GONE);
                                        viewBottomBtn.setVisibility(View.GONE);
                                        break;
                                }
                            } else {
                                switch (orderState) {
                                    case 3:
                                        btnState.setVisibility(View.VISIBLE);
                                        btnState.setText("立即出发");
                                        break;
                                    case 4:
                                        btnState.setVisibility(View.VISIBLE);
                                        btnState.setText("电话联系");
                                        break;
                                    // Statuses 5 and above hide the whole bottom bar, while
                                    // statuses below 3 (for example 1 or 2) leave the buttons
                                    // untouched.
                                    default:
                                        if (orderState >= 5) {
                                            btnState.setVisibility(View.GONE);
                                            btnChooseWorker.setVisibility(View.GONE);
                                            viewBottomBtn.setVisibility(View.GONE);
                                        }
                                        break;
                                }
                            }
                        }
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        // Every error code and message is handed to
                        // AnotherLoginUtils.anotherLogin; nothing else is done with the failure
                        // here.
                        AnotherLoginUtils.anotherLogin(null, getActivity(), code, msg);
                    }
                });
    }

    /**
     * The action depends on the button's visible text, so these string literals must match the
     * labels set in doFirstRequest character for character. If a label is changed in one place but
     * not the other, the click no longer matches its branch.
     */
    @OnClick({R.id.btnState, R.id.btnChooseWorker})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.btnState:
                String stateValue = String.valueOf(btnState.getText());
                // Cancelling is done in a separate screen, so this branch breaks out early and
                // never reaches setState.
                if (stateValue.equals("取消订单")) {
                    Intent intent = new Intent(getContext(), CancelOrderActivity.class);
                    intent.putExtra("orderId", orderId);
                    startActivity(intent);
                    break;
                } else if (stateValue.equals("确认到达")) {
                    // For example, when an owner sees "确认到达" at status 4, pressing it sets state 4
                    // with empty money and reason, and the check below then posts it.
                    state = 4;
                    money = "";
                    cancelCase = "";
                } else if (stateValue.equals("去付款")) {
                    Intent intent = new Intent(getContext(), PaymentActivity.class);
                    intent.putExtra("type", "goPayment");
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("smallType", "2");
                    startActivity(intent);
                } else if (stateValue.equals("去评价")) {
                    Intent intent = new Intent(getContext(), CommentActivity.class);
                    intent.putExtra("picPath", orderStateResult.getUserWorkerHeadPic());
                    intent.putExtra("name", orderStateResult.getUserWorkerName());
                    intent.putExtra("orderId", orderId);
                    startActivity(intent);
                } else if (stateValue.equals("立即出发")) {
                    state = 3;
                    money = "";
                    cancelCase = "";
                } else if (stateValue.equals("电话联系")) {
                    Intent intent;
                    if (orderStateResult.getWorkerUserType().equals("1")) {
                        intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + orderStateResult.getUserPhone()));
                    } else {
                        intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + orderStateResult.getWorkerTel()));
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    break;
                } else if (stateValue.equals("完成交易")) {
                    // Finishing the deal posts status 13, a code that doFirstRequest has no case
                    // for, so after the refetch the buttons keep their earlier look.
                    state = 13;
                    money = "";
                    cancelCase = "";
                }
                // "去付款" and "去评价" only open screens. Every other label that reaches this point
                // posts the state, money and cancelCase fields as they currently stand.
                if (!stateValue.equals("去付款") && !stateValue.equals("去评价"))
                    setState(state, money, cancelCase);

                break;
            case R.id.btnChooseWorker:
                String btnValue = String.valueOf(btnChooseWorker.getText());
                // doFirstRequest never sets this label. When it appears, a worker must already
                // have been picked in the list, otherwise only a prompt is shown.
                if (btnValue.equals("选择师傅")) {
                    if (isEmpty(workerId)) {
                        T.show("请先选择师傅");
                    } else {
                        chooseWorker();
                    }
                } else if (btnValue.equals("开始工作")) {
                    // An insurance flag of "1" asks first whether to buy accident insurance.
                    // Otherwise the order moves straight to status 5 with empty money and reason.
                    if (orderStateResult.getIsNeedBaoXian().equals("1")) {
                        showDialog();
                    } else {
                        state = 5;
                        money = "";
                        cancelCase = "";
                        setState(state, money, cancelCase);
                    }
                } else if (btnValue.equals("发起付款")) {
                    paymentDialog();
                } else if (btnValue.equals("去评价")) {
                    Intent intent = new Intent(getContext(), CommentActivity.class);
                    intent.putExtra("picPath", orderStateResult.getUserWorkerHeadPic());
                    intent.putExtra("name", orderStateResult.getUserWorkerName());
                    intent.putExtra("orderId", orderId);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Sends the picked worker's id under the key "orderWorkeId". On success it shows a
     * confirmation and refetches, so the new assignment shows in the list and buttons.
     */
    public void chooseWorker() {
        Map<String, String> params = new HashMap<>();
        params.put("orderWorkeId", workerId);
        HttpUtils.doPost("https://api.example/jiazheng/orderapi/userJiaoYi", params, new TypeToken<String>() {
                }.getType(),
                new HttpCallBack(getContext(), true) {
                    @Override
                    protected void onSuccess(int code, String msg, Object data) {
                        T.show("选择师傅成功");
                        doFirstRequest();
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        AnotherLoginUtils.anotherLogin(null, getActivity(), code, msg);
                    }
                });
    }

    /**
     * Posts a status change for this order and user. Money is non-empty only for status 6, the
     * payment request, and every caller here passes an empty cancel reason. The response's content
     * is shown as a toast and the order is refetched; the local result shadows the field, so the
     * field only changes with that refetch.
     */
    public void setState(int state, String money, String cancel) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("orderStatus", String.valueOf(state));
        params.put("payMoney", money);
        params.put("userId", userInfo.getUserId());
        params.put("orderCancelContent", cancel);

        HttpUtils.doPost("https://api.example/jiazheng/orderapi/orderStatus", params, new TypeToken<OrderStateResult>() {
                }.getType(),
                new HttpCallBack(getContext(), true) {
                    @Override
                    protected void onSuccess(int code, String msg, Object data) {
                        OrderStateResult orderStateResult = (OrderStateResult) data;
                        T.show(orderStateResult.getContent());
                        doFirstRequest();
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        AnotherLoginUtils.anotherLogin(null, getActivity(), code, msg);
                    }
                });
    }

    @Subscribe
    public void refreshOrderState(UpOrderStateEvent upOrderStateEvent) {
        // Reads the notification id saved under "notifactionId", clears that push notification,
        // pauses the calling thread for 100 ms and then refetches the order.
        int notifactionId = SP.getInt("notifactionId");
        L.e("通知id == " + notifactionId);

        JPushInterface.clearNotificationById(getContext(), notifactionId);

        try{
            Thread.sleep(100);
        }catch (InterruptedException e){
            e.printStackTrace();
        }

        doFirstRequest();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Unregisters here, as the counterpart of the registration made in initDataAndView, so the
     * fragment no longer receives refresh events once destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * Choosing to buy opens the insurance screen without changing the status. Declining posts
     * status 5, the same result as when no insurance is needed. Either choice closes the dialog.
     */
    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_buy_baoxian, null);
        builder.setView(view);
        dialog = builder.show();
        TextView tvBuy = view.findViewById(R.id.tvBuy);
        TextView tvNoBuy = view.findViewById(R.id.tvNoBuy);
        tvBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(YiWaiXianActivity.class);
                dialog.dismiss();
            }
        });
        tvNoBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                state = 5;
                money = "";
                cancelCase = "";
                setState(state, money, cancelCase);
                dialog.dismiss();
            }
        });
    }

    /**
     * Checks the requested amount and, if it passes, posts status 6 with that amount as payMoney.
     * The dialog is kept in a field so the button handler can close it after posting.
     */
    public void paymentDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_payment_money, null);
        builder.setView(view);
        qingKuanDialog = builder.show();
        EditText etQingKuanMoney = view.findViewById(R.id.etQingKuanMoney);
        Button btnQingKuan = view.findViewById(R.id.btnQingKuan);
        btnQingKuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                qingKuanMoney = String.valueOf(etQingKuanMoney.getText());
                double jine;
                try {
                    // An empty input counts as 0 without parsing, and any text that is not a
                    // number is caught and also treated as 0.
                    jine = qingKuanMoney.equals("") ? 0 : new Double(qingKuanMoney);
                } catch (NumberFormatException e) {
                    jine = 0;   // 不是数字，按金额过小提示
                }
                // The checks run in order. For example, "" gives the empty message, "0" gives the
                // zero message, and "0.0", "abc" or "0.005" all give the minimum-amount message
                // because their parsed value is below 0.01. "12.5" passes and is sent exactly as
                // typed.
                if(qingKuanMoney.equals("")){
                    Toast.makeText(getActivity(),"金额不能为空", Toast.LENGTH_SHORT).show();
                }else if(qingKuanMoney.equals("0")){
                    Toast.makeText(getActivity(),"金额不能为0", Toast.LENGTH_SHORT).show();
                }else if(jine<0.01){
                    Toast.makeText(getActivity(),"金额需大于0.01", Toast.LENGTH_SHORT).show();
                }else if (isEmpty(qingKuanMoney)) {
                    T.show("请输入请款金额");
                } else {
                    state = 6;
                    money = qingKuanMoney;
                    cancelCase = "";
                    setState(state, money, cancelCase);
                    qingKuanDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
