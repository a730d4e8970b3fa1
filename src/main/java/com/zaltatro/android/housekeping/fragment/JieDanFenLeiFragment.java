/*
 * Shows a grid of DaTingMenuBean entries passed in through the fragment arguments. Tapping an
 * entry opens JieDanListActivity with that entry's menu id and type "1".
 */
package com.zaltatro.android.housekeping.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;

import com.zaltatro.android.dclib.utils.L;
import com.zaltatro.android.housekeping.R;
import com.zaltatro.android.housekeping.activity.JieDanListActivity;
import com.zaltatro.android.housekeping.adapter.JieDanFenLeiAdapter;
import com.zaltatro.android.housekeping.base.BaseFragment;
import com.zaltatro.android.housekeping.model.DaTingMenuBean;

import java.util.ArrayList;

public class JieDanFenLeiFragment extends BaseFragment {
    @BindView(R.id.gvJieDanFenLei)
    GridView gvJieDanFenLei;

    /**
     * Stores the list as a parcelable array under "fenLei". initDataAndView reads it back with
     * that key, so the fragment should be created here.
     */
    public static Fragment newInstance(ArrayList<DaTingMenuBean> menuList) {
        L.e("come here");
        JieDanFenLeiFragment fragment = new JieDanFenLeiFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("fenLei", menuList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_jiedan_fenlei;
    }

    /**
     * Starts empty but is replaced by the argument list in initDataAndView. The click handler
     * indexes this same list, which is the one the adapter displays.
     */
    ArrayList<DaTingMenuBean> menuList = new ArrayList<>();

    @Override
    protected void initDataAndView() {
        menuList = getArguments().getParcelableArrayList("fenLei");
        JieDanFenLeiAdapter adapter = new JieDanFenLeiAdapter(getContext(), menuList);
        gvJieDanFenLei.setAdapter(adapter);
        gvJieDanFenLei.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position maps straight to menuList, so the id sent matches the tapped
                // cell.
                Intent intent = new Intent(getContext(), JieDanListActivity.class);
                //一级菜单ID
                intent.putExtra("id", menuList.get(position).getMenuId());
                intent.putExtra("type", "1");
                startActivity(intent);
            }
        });
    }

    @Override
    protected boolean hasTitle() {
        return false;
    }
}
