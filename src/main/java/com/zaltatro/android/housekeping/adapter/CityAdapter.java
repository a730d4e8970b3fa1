/*
 * IndexableAdapter asks for two row kinds, letter title rows and city rows. Both are built as
 * TextHolder from their own layouts, and each only sets one text.
 */
package com.zaltatro.android.housekeping.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.model.CityEntity;

import me.yokeyword.indexablerv.IndexableAdapter;

/**
 * City list grouped by the first letter of the pinyin: a letter row heads each group, then one row
 * per city name.
 */
public class CityAdapter extends IndexableAdapter<CityEntity> {
    /**
     * Created once from the constructor's context and reused for every row.
     */
    private LayoutInflater inflater;

    public CityAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        // Title rows use item_city_index, so that layout must contain R.id.tvText.
        return new TextHolder(inflater.inflate(R.layout.item_city_index, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        // City rows use item_city, which also needs R.id.tvText.
        return new TextHolder(inflater.inflate(R.layout.item_city, parent, false));
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        ((TextHolder) holder).tvText.setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, CityEntity entity) {
        ((TextHolder) holder).tvText.setText(entity.getName());
    }

    /**
     * Shared by both row kinds. It finds tvText once, at creation, so binding never looks it up
     * again.
     */
    private static class TextHolder extends RecyclerView.ViewHolder {
        TextView tvText;

        TextHolder(View itemView) {
            super(itemView);
            tvText = itemView.findViewById(R.id.tvText);
        }
    }
}
