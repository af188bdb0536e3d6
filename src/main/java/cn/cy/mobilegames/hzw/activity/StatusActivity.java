/*
 * Shows a two-tab screen in which a fixed indicator bar drives a ViewPager over two fragments.
 * onCreate reads the starting tab from the "position" extra (default 0) and then builds the
 * header: the title is hidden, the indicator is shown, the left button closes the screen and the
 * right one opens SearchActivity. MyAdapter supplies tab views and fragments by index, using
 * parallel arrays. onResume and onPause report to MobclickAgent, while the listener and Observer
 * callbacks are left empty.
 */
package cn.cy.mobilegames.hzw.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.fragment.StatusOpenFragment;
import cn.cy.mobilegames.hzw.fragment.StatusTestFragment;
import cn.cy.mobilegames.hzw.util.Utils;

import com.jeremyfeinstein.slidingmenu.lib.indicator.FixedIndicatorView;
import com.jeremyfeinstein.slidingmenu.lib.indicator.IndicatorViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.Observable;
import java.util.Observer;

public class StatusActivity extends BaseActivity implements Observer {

    /**
     * Set to this in onCreate so the click listener and MyAdapter, both inner classes, can use it.
     */
    private StatusActivity activity;

    private ViewPager viewPager;
    private FixedIndicatorView indicator;
    private IndicatorViewPager indicatorViewPager;
    private TextView navTitle;
    private ImageView backBtn, rightBtn;

    /**
     * The fragments are created once with the activity, and the adapter returns the same instance
     * for a position each time; their order must match tabNames.
     */
    private Fragment[] fragments = new Fragment[]{
            new StatusOpenFragment(), new StatusTestFragment()
    };

    private int pos = 0;

    @Override
    public void onCreate(Bundle saveBundleState) {
        super.onCreate(saveBundleState);
        activity = this;
        // The tab index to open; for example, 1 opens the second tab, and ViewPager limits the
        // value to the range of existing pages.
        pos = getIntent().getIntExtra("position", 0);
        setContentView(R.layout.activity_tabgame);
        initView();
    }

    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.game_viewPager);
        indicator = (FixedIndicatorView) findViewById(R.id.nav_indicator);
        navTitle = (TextView) findViewById(R.id.title);
        backBtn = (ImageView) findViewById(R.id.nav_left_btn);
        rightBtn = (ImageView) findViewById(R.id.nav_right_btn);
        navTitle.setVisibility(View.GONE);
        indicator.setVisibility(View.VISIBLE);
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        indicatorViewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        // A limit of 2 covers both pages, so neither fragment's view is dropped when swiping.
        viewPager.setOffscreenPageLimit(2);
        // The adapter is set just above so the page at pos exists when it is selected.
        viewPager.setCurrentItem(pos);
        backBtn.setOnClickListener(onClick);
        rightBtn.setOnClickListener(onClick);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(activity);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(activity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    /**
     * One listener serves both header buttons and tells them apart by view id.
     */
    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.nav_right_btn:
                    Utils.toOtherClass(activity, SearchActivity.class);
                    break;
                case R.id.nav_left_btn:
                    Utils.finish(activity);
                    break;
            }
        }
    };

    private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        /**
         * tabNames sets the page count, and tabIcons must be at least as long because it is
         * indexed by the same position.
         */
        private String[] tabNames = {"游戏开服", "新游开测"};
        private int[] tabIcons = {R.drawable.btn_left_selector, R.drawable.btn_right_selector};
        private LayoutInflater inflater;

        public MyAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            inflater = LayoutInflater.from(activity);
        }

        @Override
        public int getCount() {
            return tabNames.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // A recycled tab view is reused; the inflated layout's root must be a TextView because
            // of the cast below.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.tab_rank_consume_detail, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(tabNames[position]);
            textView.setBackgroundResource(tabIcons[position]);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            return fragments[position];
        }
    }

    /**
     * Switches to tab num with the indicator's animation; num follows the order of the fragments
     * array.
     */
    public void setCurrentTab(int num) {
        indicatorViewPager.setCurrentItem(num, true);
    }

    @Override
    public void onSuccess(int method, Object obj) {
    }

    @Override
    public void onError(int method, int statusCode) {
    }

    /**
     * Notifications are ignored.
     */
    @Override
    public void update(Observable observable, Object data) {
    }
}
