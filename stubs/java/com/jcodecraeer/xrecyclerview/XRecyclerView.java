// Replacement of XRecyclerView: a RecyclerView that shows header views above the adapter's items,
// refreshes on a pull at the top or on refresh(), and asks for more when scrolled to its end.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private final List<View> headers = new ArrayList<>();
    /**
     * The refresh header is one line of text whose height follows the pull; XRecyclerView draws an
     * arrow, a progress wheel and the last refresh time there.
     */
    private final TextView refreshHeader;
    private final TextView footer;
    private final int refreshHeight;
    private Adapter inner;
    private LoadingListener listener;
    private boolean pullRefreshEnabled = true, loadingMoreEnabled = true;
    private boolean refreshing, loadingMore, noMore;
    private String loadingText = "", noMoreText = "";
    private float lastY = -1, pulled;

    private final Adapter<ViewHolder> wrapper = new Adapter<ViewHolder>() {
        @Override
        public int getItemCount() {
            return headers.size() + 2 + (inner == null ? 0 : inner.getItemCount());
        }

        @Override
        public int getItemViewType(int position) {
            // Negative view types select the refresh header (-1), the footer (-2) or header views
            // (-3 and below), so the inner adapter's types must not be negative; this class does
            // not check them, while XRecyclerView throws for the view types it reserves.
            if (position == 0) return -1;
            if (position == getItemCount() - 1) return -2;
            if (position <= headers.size()) return -2 - position;
            return inner.getItemViewType(position - headers.size() - 1);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType >= 0) return inner.onCreateViewHolder(parent, viewType);
            View v = viewType == -1 ? refreshHeader : viewType == -2 ? footer : headers.get(-3 - viewType);
            ViewHolder holder = new ViewHolder(v) {
            };
            holder.setIsRecyclable(false);
            return holder;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (holder.getItemViewType() >= 0) inner.onBindViewHolder(holder, position - headers.size() - 1);
        }
    };

    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            wrapper.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            onChanged();
        }
    };

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshHeight = (int) (50 * getResources().getDisplayMetrics().density);
        refreshHeader = line(context);
        setRefreshHeight(0);
        footer = line(context);
        footer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, refreshHeight));
        footer.setVisibility(GONE);
    }

    private static TextView line(Context context) {
        TextView v = new TextView(context);
        v.setGravity(Gravity.CENTER);
        v.setTextColor(0xFF999999);
        return v;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (inner != null) inner.unregisterAdapterDataObserver(observer);
        inner = adapter;
        adapter.registerAdapterDataObserver(observer);
        super.setAdapter(wrapper);
    }

    public void addHeaderView(View view) {
        headers.add(view);
        wrapper.notifyDataSetChanged();
    }

    public void setLoadingListener(LoadingListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) footer.setVisibility(GONE);
    }

    public void setFootViewText(String loading, String noMore) {
        loadingText = loading;
        noMoreText = noMore;
    }

    /** Shows the refresh header and calls onRefresh, as a pull at the top does. */
    public void refresh() {
        if (!pullRefreshEnabled || listener == null) return;
        refreshing = true;
        refreshHeader.setText("正在刷新...");
        setRefreshHeight(refreshHeight);
        scrollToPosition(0);
        listener.onRefresh();
    }

    public void refreshComplete() {
        refreshing = false;
        setRefreshHeight(0);
        setNoMore(false);
    }

    public void loadMoreComplete() {
        loadingMore = false;
        updateFooter();
    }

    public void setNoMore(boolean noMore) {
        loadingMore = false;
        this.noMore = noMore;
        updateFooter();
    }

    private void updateFooter() {
        footer.setText(noMore ? noMoreText : loadingText);
        footer.setVisibility(loadingMoreEnabled && (noMore || loadingMore) ? VISIBLE : GONE);
    }

    private void setRefreshHeight(int height) {
        // keeps the attached header's own LayoutParams, which hold its ViewHolder
        ViewGroup.LayoutParams params = refreshHeader.getLayoutParams();
        if (params == null) params = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        params.height = height;
        refreshHeader.setLayoutParams(params);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) checkLoadMore();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy > 0) checkLoadMore();
    }

    private void checkLoadMore() {
        if (!loadingMoreEnabled || listener == null || loadingMore || noMore || refreshing) return;
        LayoutManager lm = getLayoutManager();
        if (!(lm instanceof LinearLayoutManager) || wrapper.getItemCount() <= headers.size() + 2
                || ((LinearLayoutManager) lm).findLastVisibleItemPosition() < wrapper.getItemCount() - 1) return;
        loadingMore = true;
        updateFooter();
        listener.onLoadMore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!pullRefreshEnabled || refreshing || listener == null) return super.onTouchEvent(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = lastY == -1 ? 0 : e.getRawY() - lastY;
                lastY = e.getRawY();
                if (!canScrollVertically(-1) && (dy > 0 || pulled > 0)) {
                    pulled = Math.max(0, pulled + dy / 2);
                    refreshHeader.setText(pulled > refreshHeight ? "释放立即刷新" : "下拉刷新");
                    setRefreshHeight((int) pulled);
                    if (pulled > 0) return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (pulled > refreshHeight) {
                    pulled = 0;
                    refresh();
                } else if (pulled > 0) {
                    pulled = 0;
                    setRefreshHeight(0);
                }
                break;
        }
        return super.onTouchEvent(e);
    }
}
