/*
 * Shows this app's version name under a titled bar, and the left bar view closes the screen.
 */
package com.zaltatro.android.housekeping.activity;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.base.BaseActivity;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity {
    @BindView(R.id.tvVersion)
    TextView tvVersion;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initDataAndView() {
        setVisiableTitle(true, true, false);
        setTvTitle("关于我们");
        try {
            // Reads versionName for this app's own package. If the lookup throws, the label keeps
            // its layout text.
            tvVersion.setText("版本 " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Finishing is the only action of the left title view.
     */
    @OnClick(R.id.viewLeft)
    public void click(View view) {
        finish();
    }
}
