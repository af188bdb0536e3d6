/*
 * Hosts three search result tabs, games, news and gift packs, in a ViewPager driven by an
 * IndicatorViewPager. The three child fragments are created once with this fragment and reused by
 * the pager adapter, so calls from outside reach the same instances. onSuccess for method 76
 * splits a SearchWordInfo into its app, news and pack lists and hands one to each child, onError
 * returns to the first tab and passes the error to all three, and clearData clears all three.
 * initView hides the header's title and buttons and shows only the tab indicator.
 */
package cn.cy.mobilegames.hzw.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cy.mobilegames.hzw.R;
import cn.cy.mobilegames.hzw.model.SearchWordInfo;

import com.jeremyfeinstein.slidingmenu.lib.indicator.FixedIndicatorView;
import com.jeremyfeinstein.slidingmenu.lib.indicator.IndicatorViewPager;

public class SearchFragment extends BaseFragment{
    /**
     * The order fixes the tab mapping: index 0 games, 1 news, 2 gift packs, matching tabNames and
     * tabIcons in MyAdapter and the casts in onSuccess, onError and clearData.
     */
    private Fragment[] fragments = new Fragment[] {
            new SearchGameFragment(), 
            new SearchInfoFragment(), 
            new SearchGiftFragment()
    }; 
    private IndicatorViewPager indicatorViewPager;
    private LinearLayout contentLl;
    private FixedIndicatorView indicator;
    private ViewPager viewPager;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_search, null);
       
        initView(contentView);
        return contentView;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }
    
    private void initData(){
        // Runs once the activity exists; getChildFragmentManager nests the pages in this fragment.
        // setCurrentTab does nothing until this has run.
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        indicatorViewPager.setAdapter(new MyAdapter(getChildFragmentManager()));
    }
    
    private void initView(View v){
            viewPager = (ViewPager) v.findViewById(R.id.viewpager);
            indicator = (FixedIndicatorView) v.findViewById(R.id.nav_indicator);
        // With three pages, a limit of 3 keeps every page within reach of the current one, so all
        // three children stay created while the user switches tabs.
        viewPager.setOffscreenPageLimit(3);

        TextView navTitle = (TextView) v.findViewById(R.id.title);
        TextView selectTv = (TextView) v.findViewById(R.id.select_btn);
        ImageView navRightBtn = (ImageView) v.findViewById(R.id.nav_right_btn);
        RelativeLayout navLeftView = (RelativeLayout) v.findViewById(R.id.nav_left_view);
        contentLl = (LinearLayout) v.findViewById(R.id.content_ll);

        navTitle.setVisibility(View.INVISIBLE);
        selectTv.setVisibility(View.INVISIBLE);
        indicator.setVisibility(View.VISIBLE);
        navRightBtn.setVisibility(View.INVISIBLE);
        navLeftView.setVisibility(View.INVISIBLE);
        
        
    }
    
    /**
     * Ignored before initData has built the pager, since indicatorViewPager is still null then.
     */
    public void setCurrentTab(int index, boolean anim) {
        if (indicatorViewPager != null) {
            indicatorViewPager.setCurrentItem(index, anim);
        }
    }

    @Override
    public void onSuccess(int method, Object obj) {
        switch (method) {
            case 76:
                // Expects obj to be a SearchWordInfo; each child gets only its own part of the
                // result through its own onSuccess, with the same method code.
                SearchWordInfo info = (SearchWordInfo) obj;
                ((SearchGameFragment)fragments[0]).onSuccess(method, info.getApplist());
                ((SearchInfoFragment)fragments[1]).onSuccess(method, info.getNewslist());
                ((SearchGiftFragment)fragments[2]).onSuccess(method, info.getPacklist());
                break;
        }
    }

    @Override
    public void onError(int method, int statusCode) {
        // An error always brings the pager back to the first tab, without animation, before the
        // children are told.
        indicatorViewPager.setCurrentItem(0, false);
        switch (method) {
            case 76:
                ((SearchGameFragment)fragments[0]).onError(method, statusCode);
                ((SearchInfoFragment)fragments[1]).onError(method, statusCode);
                ((SearchGiftFragment)fragments[2]).onError(method, statusCode);
                break;
        }
        
    }
    
    public void clearData() {
        ((SearchGameFragment)fragments[0]).clearData();
        ((SearchInfoFragment)fragments[1]).clearData();
        ((SearchGiftFragment)fragments[2]).clearData();
    }
    
    private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        private String[] tabNames = new String[] {"游戏",
                "资讯", "礼包"};
        private int[] tabIcons = new int[] {R.drawable.btn_left_selector,
                R.drawable.btn_center_selector, R.drawable.btn_right_selector};
        private LayoutInflater inflater;

        public MyAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            inflater = LayoutInflater.from(getActivity());
        }

        @Override
        public int getCount() {
            // Three tabs; the count comes from tabNames, so tabNames, tabIcons and fragments must
            // keep the same length.
            return tabNames.length;
        }

        @Override
        public View getViewForTab(int position, View convertView,
                ViewGroup container) {
            // The root of tab_rank is cast to TextView, so it must be one; a reused view skips
            // inflation and only gets the label and background for its position.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.tab_rank, container,
                        false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(tabNames[position]);
            textView.setBackgroundResource(tabIcons[position]);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Returns the existing instance for the position instead of a new one, which is what
            // lets onSuccess and clearData reach the fragment on screen.
            return fragments[position];
        }

    }
}
