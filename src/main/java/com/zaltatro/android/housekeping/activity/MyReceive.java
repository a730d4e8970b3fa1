/*
 * Receives JPush broadcasts and handles each one by its action. It stores the registration id,
 * turns custom messages into EventBus events, and opens an order screen when the user taps a
 * notification. A custom message saves its type and orderId in SP. A later notification tap reads
 * them back from SP rather than from its own extras, so the tap is routed by whichever custom
 * message arrived last. Any exception thrown inside onReceive is caught and the broadcast is
 * dropped with no further action.
 */
package com.zaltatro.android.housekeping.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.zaltatro.android.dclib.utils.L;
import com.zaltatro.android.dclib.utils.SP;
import com.zaltatro.android.housekeping.eventBus.CancelOrderEvent;
import com.zaltatro.android.housekeping.eventBus.JpushOrderDialogEvent;
import com.zaltatro.android.housekeping.eventBus.UpOrderStateEvent;

import java.util.Iterator;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 极光推送广播接收器
 */
public class MyReceive extends BroadcastReceiver {
    private static final String TAG = "JPush";
    /**
     * Overwritten on each broadcast, so these hold only the values of the current or last call.
     */
    String type, orderId, message;
    private Context context;
    /**
     * The notification branch declares a local of the same name, so the id it reads goes to SP,
     * not to this field.
     */
    private int notifactionId;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        try {
            Bundle bundle = intent.getExtras();
            // printBundle runs for every broadcast, before the action is checked.
            Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
                // Saved under "jPushId" so other code can read the registration id later without
                // this receiver.
                SP.put("jPushId", regId);
                L.e("***********1***********");
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                L.e("***********2***********");
                L.e("[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                // The message body must be a JSON object; if parsing fails, control jumps to the
                // outer catch, so nothing is stored or posted.
                JSONObject jsonObject = new JSONObject(bundle.getString("cn.jpush.android.MESSAGE"));
                L.e("message中的数据 == " + jsonObject.toString());
                // get throws when a key is missing; String.valueOf turns a numeric 1 into "1", so
                // {"type":1,"orderId":88} gives type "1" and orderId "88".
                type = String.valueOf(jsonObject.get("type"));
                orderId = String.valueOf(jsonObject.get("orderId"));
                L.e("推送消息类型 == " + type);
                L.e("推送消息订单的id == " + orderId);
                // Stored so that a later NOTIFICATION_OPENED broadcast can route to the right
                // screen.
                SP.put("jPushType", type);
                SP.put("jPushOrderId", orderId);
                Random rand = new Random();
                int color = rand.nextInt(5);
                // Set for every message type before the type check; only a tap on a type "1"
                // notification clears it again.
                SP.put("showOrderDialog",true);
                // The events are posted with no fields set, so the order id travels only through
                // SP.
                if (type.equals("1")) {//订单
                    L.e("发送eventBus");
                    JpushOrderDialogEvent jpushOrderDialogEvent = new JpushOrderDialogEvent();
                    EventBus.getDefault().post(jpushOrderDialogEvent);
                } else if (type.equals("2")) {//改派
                    UpOrderStateEvent upOrderStateEvent = new UpOrderStateEvent();
                    EventBus.getDefault().post(upOrderStateEvent);
                } else if (type.equals("3")) {//取消
                    CancelOrderEvent cancelOrderEvent = new CancelOrderEvent();
                    EventBus.getDefault().post(cancelOrderEvent);
                } else if (type.equals("4")) {//退款

                }
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                // Bundle.getInt returns 0 when the extra is absent, so a missing id is stored as
                // 0.
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
                SP.put("notifactionId", notifactionId);
                L.e("***********3***********");
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                L.e("***********4***********");
                Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
                try {
                    // The alert text is parsed only for logging; message is assigned after a
                    // successful parse, and a non-JSON alert just logs the exception and goes on
                    // to routing.
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.ALERT"));
                    L.e("********MyReceiver*********" + json.toString());
                    message = (String) bundle.get("cn.jpush.android.ALERT");
                } catch (JSONException e) {
                    L.e(e.getMessage());
                }
                // Taken from the last custom message saved in SP, not from this notification's
                // extras.
                type = SP.getString("jPushType");
                orderId = SP.getString("jPushOrderId");
                Random rand = new Random();
                // nextInt(5) gives 0 to 4, so the "color" extra below is 1 to 5; for example 0
                // becomes 1.
                int color = rand.nextInt(5);
                L.e("*****推送消息类型***** == " + type);
                L.e("*****推送消息订单的id***** == " + orderId);

                if (type.equals("1")) {//订单
                    SP.put("showOrderDialog",false);
                    Intent intent2 = new Intent(context, WorkDetialActivity.class);
                    intent2.putExtra("id", orderId);
                    intent2.putExtra("color", color + 1);
                    // Starting an activity from a receiver's context, which is not an activity,
                    // requires FLAG_ACTIVITY_NEW_TASK.
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent2.putExtra("type", "2");
                    context.startActivity(intent2);
                } else if (type.equals("2")) {//改派
                    Intent intent2 = new Intent(context, WorkStateAndDetailActivity.class);
                    intent2.putExtra("id", orderId);
                    intent2.putExtra("color", color + 1);
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent2);

                } else if (type.equals("4")) {//退款
                    Intent intent2 = new Intent(context, WorkStateCancelActivity.class);
                    intent2.putExtra("id", orderId);
                    intent2.putExtra("color", color + 1);
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent2);
                }

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Defaults to false when the extra is absent.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {

        }

    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        // Each entry becomes its own line, starting with a newline; keys are read with the getter
        // that matches the type JPush uses for them.
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty EXTRA is logged and skipped, so it adds no line.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    // Each top-level key of the EXTRA JSON gets its own line, labelled with the
                    // outer key; optString gives "" for null values.
                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // On a parse error only the log is written, and the lines built so far are
                    // kept.
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

}
