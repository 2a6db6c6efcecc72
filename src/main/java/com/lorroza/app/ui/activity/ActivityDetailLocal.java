/*
 * Screen that shows either a single snapshot page or a detail page plus a comment page in a
 * ViewPager, with a title bar whose text and "more" button follow the selected page. initView
 * reads the snapshot flag from the intent, fills the fragment list and hands that same list to
 * LocalPagerAdapter, which writes back the fragment instances it really shows. The back view and
 * the system back key both go through closeActivity. Sharing and activity results are forwarded to
 * whatever fragment sits at index 0, so that list must be filled by initView first.
 */
package com.lorroza.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorroza.app.R;
import com.lorroza.core.basecomponent.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ActivityDetailLocal extends BaseActivity {
    /**
     * Shared with LocalPagerAdapter by reference; index 0 is always the first page, the snapshot
     * or the detail fragment.
     */
    private List<Fragment> fragments= new ArrayList<>();
    @Bind(R.id.viewpager)               ViewPager           viewpager;
    @Bind(R.id.title)                   TextView            title;
    @Bind(R.id.more)                    ImageView           more;
    @Bind(R.id.back)                    ImageView           back;

    public static final String KEY_IS_SNAPSHOT="key_is_snapshot";

    @OnClick(R.id.more)
    public void shareActivity(){
        // The cast relies on index 0 holding ActivityDetailFg, which initView arranges only when
        // the snapshot flag is false; in snapshot mode the "more" button is hidden.
        ActivityDetailFg fg=(ActivityDetailFg)fragments.get(0);
        fg.share();
    }
    @OnClick(R.id.back)
    public void closeActivity(){
 // From page 0 the screen closes; from the comment page (position 1) it first scrolls smoothly
 // back to page 0, so two back presses are needed to leave.
 if(viewpager.getCurrentItem()==0) {
     finish();
 } else {

     viewpager.setCurrentItem(0,true);
 }
    }


    @Override
    public void onBackPressed() {
     // super is not called, so the default back handling never runs and leaving depends on
     // finish() in closeActivity.
     closeActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_local);
        // Must run before initView, which uses viewpager, title and more.
        ButterKnife.bind(this);
        initView();
    }
  /**
   * Set once in initView and read again by onPageSelected to choose the page-0 title.
   */
  boolean isSnapshot=false;

    @Override
    public void initView() {
// An absent extra counts as false, which gives the two-page layout.
isSnapshot= getIntent().getBooleanExtra(KEY_IS_SNAPSHOT,false);
        if(isSnapshot){
            title.setText("活动快照");
            more.setVisibility(View.GONE);
            ActivitySnapShotFg snapShotFg=new ActivitySnapShotFg();
            fragments.add(snapShotFg);
        } else {
            ActivityDetailFg detailFg=new ActivityDetailFg();
            fragments.add(detailFg);
            ActivityDetailCommentFg commentFg=new ActivityDetailCommentFg();
            fragments.add(commentFg);
        }
        // Passing the activity's own list lets instantiateItem's replacements be seen by
        // shareActivity and onActivityResult.
        viewpager.setAdapter(new LocalPagerAdapter(getSupportFragmentManager(), fragments, viewpager));
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                InputMethodManager imm = (InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE);
                // Hides the soft keyboard whenever any page becomes selected.
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

                // Page 0 gets the snapshot or detail title; any other position, only position 1 in
                // practice, gets the comment title with "more" hidden.
                if(position==0){
                    if(isSnapshot){
                        title.setText("活动快照");
                        more.setVisibility(View.GONE);
                    }else {
                        title.setText("活动详情");
                        more.setVisibility(View.VISIBLE);
                    }

                }else {
                    title.setText("咨询");
                    more.setVisibility(View.GONE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }
    /**
     * Lets other code switch pages with a smooth scroll; ViewPager clamps an out-of-range index to
     * the valid page range.
     */
    public void setCurrentItem(int i){
        viewpager.setCurrentItem(i, true);
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the page-0 fragment receives results, and it is the instance stored by
        // instantiateItem, not necessarily the one built in initView.
        fragments.get(0).onActivityResult(requestCode,resultCode,data);

        }

    public class LocalPagerAdapter extends FragmentPagerAdapter{
        FragmentManager fragmentManager;

        ViewPager viewPager;

        List<Fragment> fragments;
        public LocalPagerAdapter(FragmentManager fm,List<Fragment> fragments,ViewPager viewpager){
            super(fm);
            fragmentManager=fm;
            this.viewPager =viewpager;
            this.fragments=fragments;

        }
        @Override
        public Fragment getItem(int position) {
            return  fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Keeps the list in step with the fragment actually shown, including one restored by the fragment manager.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            // One page in snapshot mode, two otherwise; the list is not changed after initView.
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are just the index as text, for example "1" for the comment page.
            return  String.valueOf(position);
        }
    }

}
