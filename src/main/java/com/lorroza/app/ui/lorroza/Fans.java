/*
 * Activity with two swipeable pages, both LorroZaFg instances. They differ only in the "status"
 * argument, 0 or 1, which the fragment uses as its list type. The RadioGroup and the ViewPager
 * drive each other. Checking a tab calls setCurrentItem, and FragmentPagerAdapter2.onPageSelected
 * checks the radio button at the new position. The starting page comes from the "index" extra.
 * Activity results are passed on to whichever fragment is currently shown.
 */
package com.lorroza.app.ui.lorroza;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lorroza.app.R;
import com.lorroza.core.basecomponent.BaseActivity;
import com.lorroza.core.baseutils.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Two tabs share one LorroZaFg class. Page 0 lists the users followed and page 1 lists the fans.
 */
public class Fans extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private RadioGroup tabGroup;
    private ViewPager pager;
    /**
     * Holds the two fragments so the adapter always returns these same instances.
     */
    private List<LorroZaFg> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fans);
        initViews();

        // "index" defaults to 0, the first page.
        int index = getIntent().getIntExtra("index", 0);

        // Called after initViews has set the adapter. ViewPager clamps the index to the range 0 to
        // 1, so for example 5 shows page 1.
        pager.setCurrentItem(index);
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.fans_back);
        pager = (ViewPager) findViewById(R.id.pagerFans);

        backButton.setOnClickListener(this);

        tabGroup = (RadioGroup) findViewById(R.id.rdgTab);

        fragments = new ArrayList<LorroZaFg>();

        // The loop index becomes the "status" argument, so page 0 gets status 0 and page 1 gets
        // status 1.
        for (int i = 0; i < 2; i++) {
            LorroZaFg fragment = new LorroZaFg();

            Bundle args = new Bundle();
            args.putInt("status", i);

            fragment.setArguments(args);

            fragments.add(fragment);
        }
        FragmentPagerAdapter2 pagerAdapter = new FragmentPagerAdapter2(
                getSupportFragmentManager(), fragments);
        pager.setAdapter(pagerAdapter);
        // The adapter doubles as the page listener, so swiping updates the checked tab.
        pager.setOnPageChangeListener(pagerAdapter);
        // The limit of 4 is more than the two pages, so neither fragment is destroyed while the
        // other is shown.
        pager.setOffscreenPageLimit(4);

        // Re-checking a checked button or selecting the current page fires no further callback, so
        // the two listeners stop after one round trip.
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rdbFirstTab:
                        pager.setCurrentItem(0);
                        break;
                    case R.id.rdbSecondTab:
                        pager.setCurrentItem(1);
                        break;
                }
            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fans_back:
                finish();
                break;

        }
    }


    public class FragmentPagerAdapter2 extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
        List<LorroZaFg> pageFragments;

        public FragmentPagerAdapter2(FragmentManager fm,
                                     List<LorroZaFg> fragmentList) {
            super(fm);
            pageFragments = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return pageFragments.get(position);
        }

        @Override
        public int getCount() {
            return pageFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The title is just the index as text, "0" or "1".
            return String.valueOf(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        /**
         * Assumes the RadioGroup's children are RadioButtons in page order. Child 0 maps to page
         * 0.
         */
        @Override
        public void onPageSelected(int position) {
            ((RadioButton) tabGroup.getChildAt(position)).setChecked(true);
        }
    }

    /**
     * Only the current page's fragment sees the result. instantiateItem returns the fragment
     * FragmentPagerAdapter already holds for that position.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("FANS", requestCode + " " + resultCode);
        ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem()))
                .onActivityResult(requestCode, resultCode, data);
    }
}
