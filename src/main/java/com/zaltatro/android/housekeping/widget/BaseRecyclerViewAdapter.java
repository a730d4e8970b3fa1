/*
 * Generic RecyclerView adapter. A subclass supplies only convert to fill one row. The base
 * inflates the row layout picked by the view type, looks up the item, sets a row click that
 * forwards to the registered listener, and then calls convert. The item list is held by reference,
 * and addDatas and removeData change it in place, each followed by notifyDataSetChanged so every
 * visible row is bound again. BaseViewHolder caches child views by id, and its setters return the
 * holder so convert can chain them.
 */
package com.zaltatro.android.housekeping.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Base of the list adapters. The view type returned by getItemViewType is the index of the row
 * layout in layoutResIds. setDatas keeps the given list itself, so a caller may pass the list it
 * built the adapter with.
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewAdapter.BaseViewHolder> {

    protected Context context;
    protected List<T> datas;
    /**
     * Indexed by viewType in onCreateViewHolder, so a view type outside 0..length-1 throws
     * ArrayIndexOutOfBoundsException when a row is created.
     */
    private int[] layoutResIds;
    /**
     * May stay null, in which case row taps do nothing.
     */
    private OnItemClickListener<T> onItemClickListener;

    public BaseRecyclerViewAdapter(Context context, List<T> datas, int... layoutResIds) {
        this.context = context;
        this.datas = datas;
        this.layoutResIds = layoutResIds;
    }

    /**
     * Runs last in onBindViewHolder, after the row click is installed, so a subclass can still
     * replace the row click or set listeners on child views.
     */
    protected abstract void convert(BaseViewHolder holder, T data, int position);

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is passed so the
        // layout's own layout params are applied.
        return new BaseViewHolder(LayoutInflater.from(context).inflate(layoutResIds[viewType], parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        final T data = datas.get(position);
        // The listener field is read when the tap happens, not at bind time, so a listener set
        // after rows were bound still receives taps.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(data, position);
                }
            }
        });
        convert(holder, data, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so an adapter built with null shows no rows until setDatas
        // supplies one.
        return datas == null ? 0 : datas.size();
    }

    public void setDatas(List<T> datas) {
        // The reference is kept, not copied, so later changes the caller makes to this list appear
        // at the next notify.
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * Appends to the held list in place; a null argument is ignored and triggers no refresh.
     */
    public void addDatas(List<T> datas) {
        if (datas != null) {
            this.datas.addAll(datas);
            notifyDataSetChanged();
        }
    }

    public void removeData(T data) {
        // Removes the first element equal to data by equals; if there is none the list is
        // unchanged but rows are still rebound.
        datas.remove(data);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(T data, int position);
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        /**
         * Maps view id to child view for this holder only.
         */
        private SparseArray<View> views = new SparseArray<>();

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int viewId) {
            View view = views.get(viewId);
            if (view == null) {
                // A missing id stores null, so each later call for that id searches the tree
                // again.
                view = itemView.findViewById(viewId);
                views.put(viewId, view);
            }
            // Unchecked cast: a wrong V only fails as ClassCastException where the caller uses the
            // result.
            return (V) view;
        }

        public BaseViewHolder setText(int viewId, CharSequence text) {
            ((TextView) getView(viewId)).setText(text);
            return this;
        }

        /**
         * colorResId is a color resource id resolved through ContextCompat, not a packed ARGB
         * value; the same holds for setBgColor.
         */
        public BaseViewHolder setTextColor(int viewId, int colorResId) {
            ((TextView) getView(viewId)).setTextColor(ContextCompat.getColor(itemView.getContext(), colorResId));
            return this;
        }

        public BaseViewHolder setBgColor(int viewId, int colorResId) {
            getView(viewId).setBackgroundColor(ContextCompat.getColor(itemView.getContext(), colorResId));
            return this;
        }

        public BaseViewHolder setBgDrawable(int viewId, int drawableResId) {
            getView(viewId).setBackgroundResource(drawableResId);
            return this;
        }

        public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
            getView(viewId).setOnClickListener(listener);
            return this;
        }

        public BaseViewHolder loadImage(int viewId, String url) {
            // Glide loads the URL asynchronously into the ImageView, scoped to the row's context.
            Glide.with(itemView.getContext()).load(url).into((ImageView) getView(viewId));
            return this;
        }

        public BaseViewHolder loadImage(int viewId, int drawableResId) {
            ((ImageView) getView(viewId)).setImageResource(drawableResId);
            return this;
        }
    }
}
