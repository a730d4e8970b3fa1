/*
 * Backs one GridView of first-level service tiles with a fixed list given at construction. Each
 * cell is inflated once and reused through a ViewHolder in its tag. There is no setter, so new
 * data needs a new adapter, which is how the hall screen refreshes it.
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
import com.zaltatro.android.housekeping.model.DaTingMenuBean;

import java.util.ArrayList;

/**
 * One page of the order hall's service menu: each cell shows a first-level service's icon and
 * name.
 */
public class JieDanFenLeiAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, so list indexes and grid positions stay aligned for the click handler
     * that reads the same list.
     */
    private ArrayList<DaTingMenuBean> menuList;

    public JieDanFenLeiAdapter(Context context, ArrayList<DaTingMenuBean> menuList) {
        this.context = context;
        this.menuList = menuList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return menuList == null ? 0 : menuList.size();
    }

    @Override
    public Object getItem(int i) {
        return menuList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id equals the position.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Cells are inflated only when the grid offers no recycled view. The holder caches both
        // child views in the cell's tag for later binds.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_jie_dan_fen_lei, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.ivMenuPic = convertView.findViewById(R.id.ivMenuPic);
            viewHolder.tvMenuName = convertView.findViewById(R.id.tvMenuName);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        DaTingMenuBean menu = menuList.get(position);
        // Glide loads the icon address into the cell. Loading into a reused ImageView cancels the
        // request it had before.
        Glide.with(context).load(menu.getMenuPic()).into(viewHolder.ivMenuPic);
        viewHolder.tvMenuName.setText(menu.getMenuName());
        return convertView;
    }

    class ViewHolder {
        ImageView ivMenuPic;
        TextView tvMenuName;
    }
}
