// Replacement of indexablerv's IndexableLayout: a list of items sorted and grouped by the first letter of
// their pinyin, each group under a title row, header groups on top, and an index bar on the right that
// scrolls to a group (showing its letter in the centre if setOverlayStyle_Center was called).
package me.yokeyword.indexablerv;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.promeg.pinyinhelper.Pinyin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IndexableLayout extends FrameLayout {
    private final RecyclerView recyclerView;
    private final LinearLayout indexBar;
    private TextView overlay;
    private final List<SimpleHeaderAdapter<?>> headers = new ArrayList<>();
    private final List<EntityWrapper<IndexableEntity>> rows = new ArrayList<>();
    private IndexableAdapter<IndexableEntity> adapter;
    private int compareMode;

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> rowAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public int getItemCount() {
            return rows.size();
        }

        @Override
        public int getItemViewType(int position) {
            return rows.get(position).data == null ? 0 : 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return viewType == 0 ? adapter.onCreateTitleViewHolder(parent) : adapter.onCreateContentViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            EntityWrapper<IndexableEntity> row = rows.get(position);
            if (row.data == null) adapter.onBindTitleViewHolder(holder, row.indexTitle);
            else adapter.onBindContentViewHolder(holder, row.data);
            holder.itemView.setOnClickListener(v -> onRowClick(v, holder.getAdapterPosition()));
        }
    };

    public IndexableLayout(Context context) {
        this(context, null);
    }

    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indexBar = new LinearLayout(context);
        indexBar.setOrientation(LinearLayout.VERTICAL);
        indexBar.setGravity(Gravity.CENTER);
        addView(indexBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
        indexBar.setOnTouchListener((v, e) -> onIndexTouch(e));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    /** 0: items keep their given order inside a letter group; otherwise they are sorted by pinyin. */
    public void setCompareMode(int mode) {
        compareMode = mode;
    }

    public void setOverlayStyle_Center() {
        int size = (int) (80 * getResources().getDisplayMetrics().density);
        overlay = new TextView(getContext());
        overlay.setGravity(Gravity.CENTER);
        overlay.setTextSize(36);
        overlay.setTextColor(0xFFFFFFFF);
        overlay.setBackgroundColor(0x99000000);
        overlay.setVisibility(GONE);
        addView(overlay, new LayoutParams(size, size, Gravity.CENTER));
    }

    @SuppressWarnings("unchecked")
    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> adapter) {
        this.adapter = (IndexableAdapter<IndexableEntity>) adapter;
        adapter.layout = this;
        recyclerView.setAdapter(rowAdapter);
        update();
    }

    /** The group added last is shown first. */
    public void addHeaderAdapter(SimpleHeaderAdapter<?> header) {
        headers.add(0, header);
        update();
    }

    void update() {
        if (adapter == null) return;
        rows.clear();
        for (SimpleHeaderAdapter<?> header : headers) {
            rows.add(new EntityWrapper<>(header.index, header.indexTitle, null, -1));
            for (IndexableEntity data : header.datas) {
                rows.add(new EntityWrapper<>(header.index, header.indexTitle, data, -1));
            }
        }
        List<EntityWrapper<IndexableEntity>> items = new ArrayList<>();
        for (int i = 0; i < adapter.datas.size(); i++) {
            IndexableEntity data = adapter.datas.get(i);
            String pinyin = Pinyin.toPinyin(data.getFieldIndexBy(), "");
            data.setFieldPinyinIndexBy(pinyin);
            char first = pinyin.isEmpty() ? '#' : Character.toUpperCase(pinyin.charAt(0));
            String letter = first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
            EntityWrapper<IndexableEntity> item = new EntityWrapper<>(letter, letter, data, i);
            item.pinyin = pinyin;
            items.add(item);
        }
        Collections.sort(items, (a, b) -> {
            int c = a.index.replace('#', '[').compareTo(b.index.replace('#', '['));
            return c != 0 || compareMode == 0 ? c : a.pinyin.compareTo(b.pinyin);
        });
        for (EntityWrapper<IndexableEntity> item : items) {
            if (!item.index.equals(rows.isEmpty() ? null : rows.get(rows.size() - 1).index)) {
                rows.add(new EntityWrapper<>(item.index, item.index, null, -1));
            }
            rows.add(item);
        }
        rowAdapter.notifyDataSetChanged();
        indexBar.removeAllViews();
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).data != null) continue;
            TextView letter = new TextView(getContext());
            letter.setText(rows.get(i).index);
            letter.setTag(i);
            letter.setPadding(16, 4, 16, 4);
            indexBar.addView(letter);
        }
        if (adapter.callback != null) adapter.callback.onFinished(items);
        adapter.callback = null;
    }

    private void onRowClick(View v, int position) {
        if (position < 0) return;
        EntityWrapper<IndexableEntity> row = rows.get(position);
        if (row.data == null) {
            if (adapter.titleClickListener != null) adapter.titleClickListener.onItemClick(v, position, row.indexTitle);
        } else if (adapter.contentClickListener != null) {
            adapter.contentClickListener.onItemClick(v, row.originalPosition, position, row.data);
        }
    }

    private boolean onIndexTouch(MotionEvent e) {
        int n = indexBar.getChildCount();
        if (n == 0) return false;
        int i = 0;
        while (i < n - 1 && e.getY() >= indexBar.getChildAt(i).getBottom()) i++;
        TextView letter = (TextView) indexBar.getChildAt(i);
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset((Integer) letter.getTag(), 0);
        if (overlay != null) {
            overlay.setText(letter.getText());
            int action = e.getActionMasked();
            overlay.setVisibility(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL ? GONE : VISIBLE);
        }
        return true;
    }
}
