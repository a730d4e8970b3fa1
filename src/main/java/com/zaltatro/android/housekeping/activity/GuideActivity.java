/*
 * First-launch guide. Unless the "guide" preference is set, it shows four full-screen portrait
 * images in a ViewPager, each as a GuideFragment told whether it is the last page. When the flag
 * is set it goes straight to LoginActivity. The screen closes on a CloseGuideEvent, through a bus
 * registration made in initView and removed in onDestroy.
 */
package com.zaltatro.android.housekeping.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltatro.android.dclib.utils.L;
import com.zaltatro.android.dclib.utils.SP;
import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.eventBus.CloseGuideEvent;
import com.zaltatro.android.housekeping.fragment.GuideFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GuideActivity extends AppCompatActivity {

    public int[] imgs = new int[]{
            R.drawable.ic_splash_one,
            R.drawable.ic_splash_second,
            R.drawable.ic_splash_three,
            R.drawable.ic_splash_four
    };
    @BindView(R.id.pagerGuide)
    ViewPager pagerGuide;

    /**
     * Set by getItem for the page it is building and passed straight to that fragment. It does not
     * track the page on screen.
     */
    boolean isLastOne = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A set flag sends the user straight to login. Returning here skips the layout and the bus
        // registration, which the isRegistered check in onDestroy allows for.
        if (SP.getboolean("guide")) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }

        final Window window = getWindow();
        // The window feature must be requested before setContentView, so these window calls come
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initView();
    }

    private void initView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        pagerGuide.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
    }

    @Subscribe
    public void closeCurrentPager(CloseGuideEvent closeGuideEvent) {
        finish();
    }

    public class MyPagerAdapter extends FragmentStatePagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Only the final position is marked. With four images, position 3 gives 3 + 1 == 4 and
            // so true, while positions 0 to 2 give false.
            if (position + 1 == imgs.length) {
                L.e("last one");
                isLastOne = true;
            } else {
                L.e("no last");
                isLastOne = false;
            }
            return GuideFragment.newInstance(imgs[position], isLastOne);
        }

        @Override
        public int getCount() {
            return imgs.length;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
