/*
 * Backs a picture-picking grid whose list holds image paths plus an optional "addPic" string that
 * stands for the add-button cell. getView shows that cell as a fixed icon with no delete control,
 * loads every other entry with Glide and wires its delete icon to removeData. removeData, addDatas
 * and getUpPicData put the add cell back or take it out as pictures come and go, and each change
 * ends with notifyDataSetChanged.
 */
package com.zaltatro.android.housekeping.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zaltatro.android.housekeping.R;

import java.util.List;

public class GridAddPicAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<String> picList;

    public GridAddPicAdapter(Context context, List<String> picList) {
        this.context = context;
        this.picList = picList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return picList == null ? 0 : picList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the path stored there.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        ViewHolder viewHolder;

        // Each recycled cell is inflated once and its holder is kept in the view's tag, so later
        // calls for that view only rebind the images and the delete listener.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_grid_add_pic, viewGroup, false);

            viewHolder.ivPic = convertView.findViewById(R.id.ivPic);
            viewHolder.ivDelete = convertView.findViewById(R.id.ivDelete);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (picList.get(position).equals("addPic")) {
            Glide.with(context).load(R.drawable.ic_add_pic).into(viewHolder.ivPic);
            viewHolder.ivDelete.setVisibility(View.GONE);
        } else {
            viewHolder.ivDelete.setVisibility(View.VISIBLE);
            Glide.with(context).load(picList.get(position)).into(viewHolder.ivPic);

            viewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // List.remove(Object) drops the first matching string, so with duplicate paths
                    // the earliest copy is removed, which is not necessarily this cell.
                    removeData(picList.get(position));
                    if (picList == null || picList.size() == 0) {
                        picList.add("addPic");
                    }
                    notifyDataSetChanged();
                }
            });
        }

        return convertView;
    }

    class ViewHolder {
        ImageView ivPic;
        ImageView ivDelete;
    }

    public void removeData(String path) {
        if (!TextUtils.isEmpty(path)) {
            // Example with nine pictures and no add cell: the inner branch removes one picture and
            // appends "addPic", giving eight pictures plus the button. With eight pictures and the
            // add cell last (size 9), this outer test fails and the path is simply removed.
            if (picList.size() >= 9 && (!picList.get(picList.size() - 1).equals("addPic") || picList.size() != 9)) {
                if (picList.size() == 9 && !picList.get(picList.size() - 1).equals("addPic")) {
                    //列表已满时删除后补回添加图片按钮
                    picList.remove(path);
                    picList.add(picList.size(), "addPic");
                    notifyDataSetChanged();
                } else {
                    picList.remove(path);
                    notifyDataSetChanged();
                }
            } else {
                picList.remove(path);
                notifyDataSetChanged();
            }
        }
    }

    public void addData(String url) {
        // A null path is ignored; otherwise the path is appended after any existing "addPic" cell,
        // so that cell is then no longer last.
        if (url != null) {
            picList.add(url);
            notifyDataSetChanged();
        }
    }

    public void addDatas(List<String> urls) {
        // Null or empty input changes nothing. Otherwise the "addPic" cell, if there is one, is
        // removed before the new paths are appended.
        if (urls == null || urls.size() == 0) {
            return;
        }

        //移除添加图片按钮
        picList.remove("addPic");

        picList.addAll(urls);

        Log.e("图片地址",picList.get(0)+"");

        //控制默认数量
        if (picList.size() > 9) {
            picList.remove(9);
        }
        notifyDataSetChanged();
    }

    public List<String> getUpPicData() {
        // The "addPic" cell is removed, leaving the pictures. The list returned is the adapter's
        // own list, so the grid loses that cell too.
        picList.remove("addPic");
        return picList;
    }
}
