// Replacement of AndroidPicker's OptionPicker: a dialog listing the options; tapping one closes it and
// gives the listener the option's index and text.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class OptionPicker {

    public interface OnOptionPickListener {
        void onOptionPicked(int index, String item);
    }

    private final Activity activity;
    private final String[] items;
    private OnOptionPickListener listener;
    private boolean lineVisible = true, shadowVisible = true;
    private int textSize = 16;

    public OptionPicker(Activity activity, String[] items) {
        this.activity = activity;
        this.items = items;
    }

    /** A list does not wrap around, so there is nothing to turn off. */
    public void setCycleDisable(boolean cycleDisable) {
    }

    public void setLineVisible(boolean lineVisible) {
        this.lineVisible = lineVisible;
    }

    public void setShadowVisible(boolean shadowVisible) {
        this.shadowVisible = shadowVisible;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        this.listener = listener;
    }

    /**
     * AndroidPicker shows these options on a scrolling wheel in a popup with cancel and confirm
     * buttons, and calls the listener on confirm; this stub shows a plain list dialog instead,
     * with no cancel button, and a tap is the pick.
     */
    public void show() {
        final Dialog dialog = new Dialog(activity);
        ListView list = new ListView(activity);
        if (!lineVisible) list.setDivider(null);
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setTextSize(textSize);
                view.setGravity(Gravity.CENTER);
                return view;
            }
        });
        list.setOnItemClickListener((parent, view, position, id) -> {
            dialog.dismiss();
            if (listener != null) listener.onOptionPicked(position, items[position]);
        });
        dialog.setContentView(list);
        if (!shadowVisible) dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.show();
    }
}
