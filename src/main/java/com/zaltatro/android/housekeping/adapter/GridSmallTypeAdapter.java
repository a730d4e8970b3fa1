/*
 * A BaseAdapter for a GridView that recycles cells through a ViewHolder stored in each cell's tag.
 * The list is held by reference; setDatas swaps it and tells the grid to redraw.
 */
package com.zaltatro.android.housekeping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.model.SmallTypeBean;

import java.util.ArrayList;

/**
 * Grid of the second-level services of the chosen service type: picture and name in each cell.
 */
public class GridSmallTypeAdapter extends BaseAdapter {

    private Context context;
    /**
     * This is the caller's list, not a copy. Changes made to it show up on the next redraw.
     */
    private ArrayList<SmallTypeBean> smallTypeList;

    public GridSmallTypeAdapter(Context context, ArrayList<SmallTypeBean> smallTypeList) {
        this.context = context;
        this.smallTypeList = smallTypeList;
    }

    /**
     * Replaces the whole list; notifyDataSetChanged makes the grid ask getCount and getView again.
     */
    public void setDatas(ArrayList<SmallTypeBean> smallTypeList) {
        this.smallTypeList = smallTypeList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells.
        return smallTypeList == null ? 0 : smallTypeList.size();
    }

    @Override
    public Object getItem(int i) {
        return smallTypeList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so it stays stable only while the list order does.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A cell is inflated only when no recycled view is offered. Its holder then rides in the
        // tag, so findViewById runs once per cell rather than per bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_small_type, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.ivTypePic = convertView.findViewById(R.id.ivTypePic);
            viewHolder.tvTypeName = convertView.findViewById(R.id.tvTypeName);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SmallTypeBean smallType = smallTypeList.get(position);
        // Glide replaces any earlier load aimed at the same ImageView. A recycled cell therefore
        // never ends up showing the picture of the item it held before.
        Glide.with(context).load(smallType.getTypePic()).into(viewHolder.ivTypePic);
        viewHolder.tvTypeName.setText(smallType.getTypeName());
        return convertView;
    }

    class ViewHolder {
        ImageView ivTypePic;
        TextView tvTypeName;
    }
}
