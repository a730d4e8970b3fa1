/*
 * Shows one image per address in a grid. A cell is inflated once and reused, but it has no holder,
 * so ivPic is looked up on every bind.
 */
package com.zaltatro.android.housekeping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zaltatro.android.housekeping.R;

import java.util.List;

/**
 * Grid of an order's or a review's pictures, by address. A null list shows nothing.
 */
public class OrderPicAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held as given; the list is never copied.
     */
    private List<String> picList;

    public OrderPicAdapter(Context context, List<String> picList) {
        this.context = context;
        this.picList = picList;
    }

    @Override
    public int getCount() {
        return picList == null ? 0 : picList.size();
    }

    @Override
    public Object getItem(int i) {
        return picList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // Inflation happens only when the grid has no recycled cell to offer.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_pic, viewGroup, false);
        }
        // item_order_pic must contain an ImageView with id ivPic, or the cast fails. Glide drops
        // the cell's earlier request before loading the new address.
        Glide.with(context).load(picList.get(position)).into((ImageView) convertView.findViewById(R.id.ivPic));
        return convertView;
    }
}
