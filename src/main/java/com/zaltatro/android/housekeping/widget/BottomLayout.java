/*
 * Builds a four-tab bottom bar by inflating the tab layout into itself, binding its child views
 * through ButterKnife, and attaching a click handler to each tab container. Each handler repaints
 * all four tabs so that only the tapped one shows colorPrimary and its selected icon. It then
 * reports a fixed position to the registered listener, if one is set: 1 for DaTing, 2 for Nearby,
 * 3 for Search and 4 for Mine. The selection exists only in the views' colours and images. No
 * field records the current tab, and no tab is highlighted until the first click.
 */
package com.zaltatro.android.housekeping.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltatro.android.housekeping.R;

public class BottomLayout extends LinearLayout {

    /**
     * Because inflate is called with attachToRoot true, it returns the root passed in, so this
     * field ends up holding this BottomLayout itself rather than a separate child.
     */
    private View view;

    /**
     * The bound fields are package-private so the binding class in the same package can assign
     * them. They stay null until ButterKnife.bind runs in the constructor.
     */
    @BindView(R.id.viewDaTing)
    LinearLayout viewDaTing;
    @BindView(R.id.viewNearby)
    LinearLayout viewNearby;
    @BindView(R.id.viewSearch)
    LinearLayout viewSearch;
    @BindView(R.id.viewMine)
    LinearLayout viewMine;
    @BindView(R.id.ivDaTing)
    ImageView ivDaTing;
    @BindView(R.id.ivNearby)
    ImageView ivNearby;
    @BindView(R.id.ivSearch)
    ImageView ivSearch;
    @BindView(R.id.ivMine)
    ImageView ivMine;
    @BindView(R.id.tvDaTing)
    TextView tvDaTing;
    @BindView(R.id.tvNearby)
    TextView tvNearby;
    @BindView(R.id.tvSearch)
    TextView tvSearch;
    @BindView(R.id.tvMine)
    TextView tvMine;

    public BottomLayout(Context context) {
        // This constructor is for creating the bar from code. It passes null attributes down the
        // chain.
        this(context,null);
    }

    public BottomLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Every constructor ends here, so inflate, bind and initView run once per instance and in this
     * order. Binding needs the inflated children, and initView dereferences the bound fields, so
     * swapping the steps would throw a NullPointerException.
     */
    public BottomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        view = LayoutInflater.from(context).inflate(R.layout.bottom_layout,this,true);
        // ButterKnife finds BottomLayout_ViewBinding and fills the annotated fields from view. A
        // missing id or a wrong view type fails here, during construction.
        ButterKnife.bind(this,view);
        initView();
    }


    /**
     * Calling this again only replaces the four click listeners with equivalent ones.
     */
    public void initView(){
        // Example: tapping viewDaTing colours tvDaTing with colorPrimary and shows ic_da_ting_s.
        // The other three tabs get unSelectColor and their _n icons, and then the listener
        // receives 1.
        viewDaTing.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                tvDaTing.setTextColor(getResources().getColor(R.color.colorPrimary));
                tvNearby.setTextColor(getResources().getColor(R.color.unSelectColor));
                tvSearch.setTextColor(getResources().getColor(R.color.unSelectColor));
                tvMine.setTextColor(getResources().getColor(R.color.unSelectColor));
                ivDaTing.setImageResource(R.drawable.ic_da_ting_s);
                ivNearby.setImageResource(R.drawable.ic_tab_nearby_n);
                ivSearch.setImageResource(R.drawable.ic_search_n);
                ivMine.setImageResource(R.drawable.ic_mine_n);
                // With no listener set, a click still updates the visuals but notifies no one.
                if (onSelectLister != null){
                    onSelectLister.onSelectListter(1);
                }
            }
        });
        viewNearby.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                tvDaTing.setTextColor(getResources().getColor(R.color.unSelectColor));
                tvNearby.setTextColor(getResources().getColor(R.color.colorPrimary));
                tvSearch.setTextColor(getResources().getColor(R.color.unSelectColor));
                tvMine.setTextColor(getResources().getColor(R.color.unSelectColor));
                ivDaTing.setImageResource(R.drawable.ic_da_ting_n);
                ivNearby.setImageResource(R.drawable.ic_tab_nearby_s);
                ivSearch.setImageResource(R.drawable.ic_search_n);
                ivMine.setImageResource(R.drawable.ic_mine_n);
                if (onSelectLister != null){
                    onSelectLister.onSelectListter(2);
                }
            }
        });
        viewSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                tvDaTing.setTextColor(getResources().getColor(R.color.unSelectColor));
                tvNearby.setTextColor(getResources().getColor(R.color.unSelectColor));
                tvSearch.setTextColor(getResources().getColor(R.color.colorPrimary));
                tvMine.setTextColor(getResources().getColor(R.color.unSelectColor));
                ivDaTing.setImageResource(R.drawable.ic_da_ting_n);
                ivNearby.setImageResource(R.drawable.ic_tab_nearby_n);
                ivSearch.setImageResource(R.drawable.ic_search_s);
                ivMine.setImageResource(R.drawable.ic_mine_n);
                if (onSelectLister != null){
                    onSelectLister.onSelectListter(3);
                }
            }
        });
        viewMine.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                tvDaTing.setTextColor(getResources().getColor(R.color.unSelectColor));
                tvNearby.setTextColor(getResources().getColor(R.color.unSelectColor));
                tvSearch.setTextColor(getResources().getColor(R.color.unSelectColor));
                tvMine.setTextColor(getResources().getColor(R.color.colorPrimary));
                ivDaTing.setImageResource(R.drawable.ic_da_ting_n);
                ivNearby.setImageResource(R.drawable.ic_tab_nearby_n);
                ivSearch.setImageResource(R.drawable.ic_search_n);
                ivMine.setImageResource(R.drawable.ic_mine_s);
                if (onSelectLister != null){
                    onSelectLister.onSelectListter(4);
                }
            }
        });
    }

    /**
     * This field holds a single listener, and a later setter call replaces the earlier one. Null
     * disables the callbacks.
     */
    public onSelectLister onSelectLister;

    public void setOnSelectLister(BottomLayout.onSelectLister onSelectLister) {
        this.onSelectLister = onSelectLister;
    }

    /**
     * The position passed to onSelectListter is 1-based: 1 to 4, in the order the handlers are
     * wired in initView.
     */
    public interface onSelectLister{
        void onSelectListter(int position);
    }
}
