/*
 * Shows a paged news feed under a header made of an auto-turning image banner, a shortcut image
 * and a tab strip of categories. getBanner loads the banners and categories, binds them, and then
 * calls faXianList, which fetches one page of the current category into the XRecyclerView.
 * Pull-to-refresh resets to page 1, and load-more steps forward one page. The shared fields type
 * and pageCurrent carry the category and the page number between these calls. An item click
 * remembers the tapped bean so that a later ReadNumsEvent can raise its reader count, and onResume
 * re-queries the unread state to toggle a red dot.
 */
package com.zaltatro.android.housekeping.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zaltatro.android.dclib.net.HttpCallBack;
import com.zaltatro.android.dclib.utils.L;
import com.zaltatro.android.dclib.utils.SP;
import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.activity.FaXianDetailActivity;
import com.zaltatro.android.housekeping.activity.FaXianListBean;
import com.zaltatro.android.housekeping.activity.MainActivity;
import com.zaltatro.android.housekeping.activity.MessageActivity;
import com.zaltatro.android.housekeping.activity.SheBaoJiSuanActivity;
import com.zaltatro.android.housekeping.adapter.FaXianAdapter;
import com.zaltatro.android.housekeping.base.BaseFragment;
import com.zaltatro.android.housekeping.eventBus.ReadNumsEvent;
import com.zaltatro.android.housekeping.model.BannerBean;
import com.zaltatro.android.housekeping.model.CountryBean;
import com.zaltatro.android.housekeping.model.FaXianResult;
import com.zaltatro.android.housekeping.model.UserInfo;
import com.zaltatro.android.housekeping.utils.AnotherLoginUtils;
import com.zaltatro.android.housekeping.utils.HttpUtils;
import com.zaltatro.android.housekeping.widget.BaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import qiu.niorgai.StatusBarCompat;

public class FaXianFragment extends BaseFragment {


    @BindView(R.id.rvFaXian)
    XRecyclerView rvFaXian;

    /**
     * The dot beside the message icon. getUserState hides it only when the server reports the
     * messages as read.
     */
    @BindView(R.id.viewRedCircle)
    View viewRedCircle;
    FaXianAdapter adapter;
    ImageView ivSheBao;

    /**
     * Banners from the latest getBanner call. The banner click handler reads this field at click
     * time, so position n maps to bannerList.get(n).
     */
    List<BannerBean> bannerList = new ArrayList<>();
    /**
     * Categories from getBanner. A tab's position indexes straight into this list, so tab n maps
     * to typeList.get(n).
     */
    List<CountryBean> typeList = new ArrayList<>();
    ConvenientBanner banner;//顶部广告条
    TabLayout tabLayout;

    FaXianResult result;
    /**
     * Holds only the last page received, because faXianList overwrites it on each response. The
     * adapter keeps the accumulated rows.
     */
    ArrayList<FaXianListBean> dataList = new ArrayList<>();
    /**
     * The tableId of the selected category, sent as the type parameter of every list request. It
     * is set from the first category on the first load and from the selected tab after that.
     */
    private String type;
    /**
     * Stays true until bindTab has added the tabs once. It also makes getBanner pick the first
     * category only on the first load.
     */
    private boolean isFirstLoad = true;
    /**
     * A 1-based page number. Load-more raises it before requesting, a successful response
     * overwrites it with the server's page, and a failed load-more lowers it again.
     */
    private int pageCurrent = 1;
    private int pageSize = 20;

    /**
     * The logged-in user, read from SP in initDataAndView. getUserState sends its userId.
     */
    UserInfo userInfo;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fa_xian;
    }

    @Override
    protected void initDataAndView() {
        //EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        setVisiableTitle(false, true, true);
        setTvTitle("发现");
        setIvRight(R.drawable.ic_message);
        userInfo = (UserInfo) SP.getObj("userInfo", UserInfo.class);

        // The header is inflated without a parent, so its widgets are found by hand below instead
        // of being bound with the fragment's views. addHeaderView then places it above the list
        // rows.
        View headView = LayoutInflater.from(getContext())
                .inflate(R.layout.head_fa_xian, null, false);

        banner = headView.findViewById(R.id.banner);
        ivSheBao = headView.findViewById(R.id.ivSheBao);
        ivSheBao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(SheBaoJiSuanActivity.class);
            }
        });
        tabLayout = headView.findViewById(R.id.tabLayout);
        rvFaXian.addHeaderView(headView);
        rvFaXian.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Both pull-to-refresh and load-more are on. The footer shows the first text while a page
        // loads and the second text once setNoMore(true) is called.
        rvFaXian.setPullRefreshEnabled(true);
        rvFaXian.setLoadingMoreEnabled(true);
        rvFaXian.setFootViewText("数据加载中", "暂无更多新闻");
        // The adapter starts over the empty dataList. Rows arrive later through setDatas and
        // addDatas in faXianList.
        adapter = new FaXianAdapter(getContext(), dataList, R.layout.item_home_fa_xian);
        rvFaXian.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts at page 1, so the next list response replaces the rows
                // instead of appending to them. getBanner also re-fetches the banners and
                // categories.
                pageCurrent = 1;
                getBanner();//包含了下面的调用接口
                faXianList();
            }

            @Override
            public void onLoadMore() {
                // The page is raised before the request is sent. On success faXianList replaces it
                // with the page the server reports.
                pageCurrent++;
                faXianList();
            }
        });
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<FaXianListBean>() {
            @Override
            public void onItemClick(FaXianListBean data, int position) {
                // Remembers the tapped row so that upReadNums can add one to its reader count when
                // a ReadNumsEvent arrives.
                index = position;
                clickedBean = data;
                Intent intent = new Intent(getContext(), FaXianDetailActivity.class);
                //发现id
                intent.putExtra("id", data.getZxId());
                startActivity(intent);
            }
        });
        rvFaXian.setAdapter(adapter);

        // The listener is attached before any tab exists, because bindTab only adds tabs after
        // getBanner returns. Adding the first tab to an empty TabLayout selects it, which reaches
        // onTabSelected with position 0.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                L.e("onTabSelected == " + tab.getPosition());
                int tabIndex = tab.getPosition();
                // The tab position indexes typeList directly, and refresh() then reloads page 1 of
                // the chosen category.
                type = typeList.get(tabIndex).getTableId();
                rvFaXian.refresh();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    @Override
    protected void doFirstRequest() {
        // The first load goes through getBanner, which requests the list itself once the
        // categories are known.
        getBanner();
    }

    /**
     * 获取banner
     */
    private void getBanner() {
        // A request with no parameters. One response carries both the banner list and the category
        // list.
        HttpUtils.doPost("https://api.example/jiazheng/zixunapi/alltypeList", null
                , new TypeToken<FaXianResult>() {
                }.getType()
                , new HttpCallBack(getContext(), true) {
                    @Override
                    protected void onSuccess(int code, String msg, Object data) {
                        FaXianResult faXianResult = (FaXianResult) data;
                        bannerList = faXianResult.getBanner();
                        typeList = faXianResult.getTypeList();
                        Log.e("返回list", typeList.toString() + "");
                        Log.e("返回list", typeList.size() + "");
                        //类型
                        if (isFirstLoad) {
                            type = typeList.get(0).getTableId();
                        }
                        // The order matters here. typeList is assigned above before bindTab adds
                        // tabs, because tab selection reads typeList. faXianList runs last, so it
                        // sends the type that was set above.
                        bindBanner();
                        bindTab();
                        faXianList();//获取发现列表
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        // Failures are handed to AnotherLoginUtils with the response code and
                        // message, using MainActivity's static activity reference instead of this
                        // fragment's host.
                        AnotherLoginUtils.anotherLogin(null, MainActivity.activity, code, msg);
                    }
                });
    }

    /**
     * 获取消息状态，是否是已读，用来显示界面上的小红点
     */
    public void getUserState() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userInfo.getUserId());
        HttpUtils.doPost("https://api.example/jiazheng/userapi/userIsShTwo", params
                , new TypeToken<UserInfo>() {
                }.getType()
                , new HttpCallBack(getContext(), true) {
                    @Override
                    protected void onSuccess(int code, String msg, Object data) {
                        // This local userInfo shadows the field. Only the read flag from this
                        // response is used.
                        UserInfo userInfo = (UserInfo) data;
                        // "1" means read and hides the dot. Any other value shows the dot.
                        if (userInfo.getUserMsgIsRead().equals("1")) {
                            viewRedCircle.setVisibility(View.GONE);
                        } else {
                            viewRedCircle.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        AnotherLoginUtils.anotherLogin(null, MainActivity.activity, code, msg);
                    }
                });
    }

    @OnClick({R.id.viewRight})
    public void click(View view) {
        // The right view of the title bar carries the message icon set in initDataAndView.
        // onResume re-checks the red dot after the message screen closes.
        switch (view.getId()) {
            case R.id.viewRight:
                startActivity(MessageActivity.class);
                break;
        }
    }

    /**
     * 获取列表数据
     */
    public void faXianList() {
        Map<String, String> params = new HashMap<>();
        // type comes from getBanner on the first load or from the selected tab afterwards.
        params.put("type", type);//类型
        params.put("pageCurrent", String.valueOf(pageCurrent));
        params.put("pageSize", String.valueOf(pageSize));
        HttpUtils.doPost("https://api.example/jiazheng/zixunapi/typeList", params
                , new TypeToken<FaXianResult>() {
                }.getType()
                , new HttpCallBack(getContext(), false) {
                    @Override
                    protected void onSuccess(int code, String msg, Object data) {
                        // Both indicators are stopped, whichever gesture started the request.
                        rvFaXian.refreshComplete();
                        rvFaXian.loadMoreComplete();
                        result = (FaXianResult) data;
                        // dataList is replaced by this page's rows alone; the adapter is what
                        // accumulates them.
                        dataList = (ArrayList<FaXianListBean>) result.getList();
                        // The server's page number overrides the local counter, so the next
                        // load-more continues from it.
                        pageCurrent = result.getPageCurrent();
                        int pageNums = result.getPageNumber();
                        // Page 1 replaces the adapter rows, as happens after a refresh or a
                        // category change. Any later page appends to them.
                        if (pageCurrent == 1) {
                            adapter.setDatas(dataList);
                        } else {
                            adapter.addDatas(dataList);
                        }
                        // For example, with pageNumber 3, pages 1, 2 and 3 load in turn. After
                        // page 3, pageCurrent >= pageNums, so the footer switches to the no-more
                        // text and load-more stops.
                        if (pageCurrent >= pageNums) {//加载完毕
                            rvFaXian.setNoMore(true);
                        }
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        rvFaXian.refreshComplete();
                        rvFaXian.loadMoreComplete();
                        // A failed page is asked for again by the next load.
                        if (pageCurrent > 1) {
                            pageCurrent--;
                        }
                        AnotherLoginUtils.anotherLogin(null, MainActivity.activity, code, msg);
                    }
                });
    }


    /**
     * 页面上的滚动图片
     */
    public void bindBanner() {
        // 用图片
        banner.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
            // Each banner page gets a new LocalImageHolderView. Because setPages runs on every
            // getBanner success, the pages are replaced with the current bannerList, which then
            // auto-turns every 3000 ms.
            @Override
            public LocalImageHolderView createHolder() {
                return new LocalImageHolderView();
            }

        }, bannerList)
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})//设置页标指示器
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .startTurning(3 * 1000)//自动翻页时间
                .setOnItemClickListener(new OnItemClickListener() {
                    // The click position indexes the current bannerList. The banner id goes to the
                    // same detail screen under the same "id" extra that list items use.
                    @Override
                    public void onItemClick(int position) {
                        //点击单击事件的处理
                        String bannerId = bannerList.get(position).getBannerId();
                        Intent intent = new Intent(getContext(), FaXianDetailActivity.class);
                        //轮播图的广告ID，通过这个ID获取详情
                        intent.putExtra("id", bannerId);
                        startActivity(intent);
                    }
                });
    }

    /**
     * 添加分类tab
     */
    public void bindTab() {
        // Tabs are built once from the first category list. Later refreshes update typeList but
        // leave the existing tabs untouched.
        if (isFirstLoad) {//只添加一次
            for (CountryBean type : typeList) {
                tabLayout.addTab(tabLayout.newTab().setText(type.getTableName()));
            }
            isFirstLoad = false;
        }
    }


    @Override
    public void onResume() {
        // This runs on every return to the screen, so the red dot is re-checked after the user
        // visits the messages.
        super.onResume();
        //设置状态栏颜色
        StatusBarCompat.setStatusBarColor(getActivity(),getContext().getResources().getColor(R.color.colorPrimary));
        getUserState();//获取消息状态（用来判别是否显示小红点的）
    }

    /**
     * 滚动图片的Holder
     */
    public class LocalImageHolderView implements Holder<BannerBean> {
        /**
         * The view is created in createView and reused by UpdateUI, so createView must run first
         * for each holder.
         */
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            // FIT_XY stretches each banner picture to fill the page, whatever its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, final int position, BannerBean data) {
            Glide.with(context).load(data.getBannerPic()).into(imageView);
        }
    }

    /**
     * The position of the last tapped row, set on item click.
     */
    public int index;//点击了哪个
    /**
     * The bean of the last tapped row. upReadNums changes it in place.
     */
    private FaXianListBean clickedBean;

    @Subscribe
    public void upReadNums(ReadNumsEvent readNumsEvent) {
        // Adds one to the remembered row's reader count locally and redraws the list, so the new
        // count shows without refetching. It needs an item click to have set clickedBean first.
        clickedBean.setZxReaders(clickedBean.getZxReaders() + 1);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        //下面是注销EventBus
        super.onDestroy();
        // This unregister pairs with the register in initDataAndView, so the bus stops delivering
        // ReadNumsEvent to a destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


}
