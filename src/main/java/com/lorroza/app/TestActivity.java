/*
 * Shows a paged detail screen whose header follows the selected page. onCreate inflates the
 * layout, binds the header views and the pager, then initView attaches a FragmentAdapter and a
 * page listener. The adapter is given the activity's own fragments list rather than a copy, so
 * pages and page count follow that list. Activity results are forwarded to the first fragment in
 * the list.
 */
package com.lorroza.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorroza.core.basecomponent.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends BaseActivity {

    @Bind(R.id.viewpager)
    ViewPager viewpager;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.more)
    ImageView more;
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_local);
        // Binding has to come after setContentView, because the views are looked up in the
        // inflated layout, and before initView, which dereferences viewpager, title and more.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        viewpager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments, viewpager));
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 shows the first title and the more icon. Every other index shows the
                // second title and hides more with GONE, so it takes no layout space.
                if (position == 0) {
                    title.setText("活动详情");
                    more.setVisibility(View.VISIBLE);
                } else {
                    title.setText("咨询");
                    more.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the fragment at index 0 gets the result. The emptiness check keeps get(0) from
        // throwing IndexOutOfBoundsException.
        if (!fragments.isEmpty()) {
            fragments.get(0).onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Serves pages straight from the list it was given, so getItem(position) needs 0 <= position <
     * getCount().
     */
    public class FragmentAdapter extends FragmentPagerAdapter {
        FragmentManager fragmentManager;
        List<Fragment> fragments;
        ViewPager viewPager;

        public FragmentAdapter(FragmentManager supportFragmentManager, List<Fragment> fs, ViewPager viewPager) {
            super(supportFragmentManager);
            fragmentManager = supportFragmentManager;
            this.viewPager = viewPager;
            fragments = fs;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The title is the page index as text, e.g. page 2 is titled "2".
            return String.valueOf(position);
        }

    }

    /**
     * Scrolls to the given page with animation. The index is checked against the adapter's count
     * by ViewPager, not here.
     */
    public void setCurrentItem(int item) {
        viewpager.setCurrentItem(item, true);
    }

}
