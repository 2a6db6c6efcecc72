/*
 * Main screen hosting four tab fragments in a ViewPager, switched through a bottom navigation
 * layout. Tab 3 can only be opened after a login, which is started for request code 1001. onResume
 * handles a deep link from the current intent, starts a refresh thread, and falls back to tab 0
 * when tab 3 is shown while logged out. Fragment tags and the current tab are saved in
 * onSaveInstanceState so onCreate can find the same fragment instances again after recreation.
 * Back presses go first to the dynamic tab, then need a second press within two seconds to exit.
 */
package com.lorroza.app.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

import com.lorroza.app.AppContext;
import com.lorroza.app.R;
import com.lorroza.app.adapter.FragmentTabAdapter;
import com.lorroza.app.base.BaseFragmentActivity;
import com.lorroza.app.bean.Urls;
import com.lorroza.app.widget.TabNavigateLayout;
import com.lorroza.app.widget.TabSelectListener;
import com.lorroza.core.AppManager;
import com.lorroza.core.baseutils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class Main extends BaseFragmentActivity implements TabSelectListener {
    /**
     * Time in milliseconds of the last press that showed the "press again to exit" toast.
     */
    private long lastBackPressTime;
    FragmentManager fragmentManager;
    DynamicTab dynamicTab;
    ViewPager viewPager;
    TabNavigateLayout tabNavigateLayout;
    List<Fragment> fragments;
    FragmentTabAdapter pagerAdapter;
    /**
     * Listens for the receiver_new_dynamic action. It is registered in onStart and unregistered in
     * onDestroy.
     */
    private BroadcastReceiver newDynamicReceiver = new NewDynamicReceiver2(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903113);
        tabNavigateLayout = (TabNavigateLayout) findViewById(R.id.main_tab_navigator);
        tabNavigateLayout.setOnItemSelectedListener(this);
        fragmentManager = getSupportFragmentManager();
        viewPager = (ViewPager) findViewById(R.id.main_view_pager);
        fragments = new ArrayList<>();
        // Fixed tab order: 0 find, 1 dynamic, 2 activity, 3 mine. Index 3 is the tab that needs a
        // login.
        if (savedInstanceState == null) {
            dynamicTab = new DynamicTab();
            fragments.add(new FindTab());
            fragments.add(dynamicTab);
            fragments.add(new ActivityTab());
            fragments.add(new MineTab());
        } else {
            // After recreation the fragment manager already holds the fragments. They are found by
            // the tags saved in onSaveInstanceState, and the array must hold at least four names.
            String[] names = savedInstanceState.getStringArray("fragment_names_array");
            fragments.add(getSupportFragmentManager().findFragmentByTag(names[0]));
            dynamicTab = (DynamicTab) getSupportFragmentManager().findFragmentByTag(names[1]);
            fragments.add(dynamicTab);
            fragments.add(getSupportFragmentManager().findFragmentByTag(names[2]));
            fragments.add(getSupportFragmentManager().findFragmentByTag(names[3]));
        }
        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments, viewPager);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 4 covers the three pages besides the current one, so every tab stays
        // attached.
        viewPager.setOffscreenPageLimit(4);
        if (savedInstanceState == null) {
            viewPager.setCurrentItem(0);
        } else {
            // The restored tab, 0 if none was saved, is selected through the navigation layout
            // rather than the pager directly.
            tabNavigateLayout.setCurrentItem(savedInstanceState.getInt("current_position", 0));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Replaces the stored intent so that handleDeepLink, run from onResume, reads the new
        // intent's data.
        setIntent(intent);
        super.onNewIntent(intent);
    }

    /**
     * The URI host picks the target. "club" and "user" open ClubInfo or PersonalPage when logged
     * in and show the login screen otherwise. "article" opens ActivityDetail without a login
     * check. For example, host club with query id=12 opens ClubInfo with clubid 12.
     */
    private void handleDeepLink() {
        Uri uri = getIntent().getData();
        if (uri != null) {
            String first = uri.getHost();
            if ("club".equals(first)) {
                if (AppContext.getInstance().isLogin()) {
                    int id = StringUtils.toInt(uri.getQueryParameter("id"));
                    Intent intent = new Intent(this, ClubInfo.class);
                    intent.putExtra("clubid", id);
                    intent.putExtra("is_from_browser", true);
                    startActivity(intent);
                } else {
                    AppContext.getInstance().showLoginActivity(this, 2131296346);
                }
            } else if ("user".equals(first)) {
                if (AppContext.getInstance().isLogin()) {
                    int id = StringUtils.toInt(uri.getQueryParameter("id"));
                    Intent intent = new Intent(this, PersonalPage.class);
                    intent.putExtra("home_page_id", id);
                    intent.putExtra("is_from_browser", true);
                    startActivity(intent);
                } else {
                    AppContext.getInstance().showLoginActivity(this, 2131296346);
                }
            } else if ("article".equals(first)) {
                int id = StringUtils.toInt(uri.getQueryParameter("id"));
                // The numeric id is put into the ARTICLE_DETAIL format string to build the page
                // URL.
                String url = String.format(Urls.ARTICLE_DETAIL, id);
                Intent intent = new Intent(this, ActivityDetail.class);
                intent.putExtra("browser_url", url);
                startActivity(intent);
            }
            // Cleared for every URI, including unknown hosts and ones that led to the login
            // screen, so the next onResume does not open the link again.
            getIntent().setData(null);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Both values are read back in onCreate: the tags to find the fragments, and the position
        // to reselect the tab.
        outState.putStringArray("fragment_names_array", pagerAdapter.getFragmentNames());
        outState.putInt("current_position", viewPager.getCurrentItem());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void OnItemSelected(View view, int position) {
        // Switches pages without a scroll animation and makes sure the navigation bar is showing.
        viewPager.setCurrentItem(position, false);
        showNavigateLayout();
        String eventId = null;
        // Positions 0, 1 and 3 have their own analytics event IDs. The else branch covers position
        // 2 and any other value, so eventId is never null when it is checked.
        if (position == 0) {
            eventId = "dk_tab";
        } else if (position == 1) {
            eventId = "dt_tab";
        } else if (position == 3) {
            eventId = "wd_tab";
        } else {
            eventId = "hd_tab";
        }
        if (eventId != null) {
            com.umeng.analytics.MobclickAgent.onEvent(this, eventId);
        }
    }

    /**
     * Goes through the navigation layout instead of the pager so the bar's selection changes
     * together with the page.
     */
    public void setCurrentItem(int i) {
        tabNavigateLayout.setCurrentItem(i);
        showNavigateLayout();
    }

    @Override
    protected void onResume() {
        super.onResume();
        handleDeepLink();
        // A new refresh thread is started on every resume.
        new Thread(new MainRefreshTask(this)).start();
        try {
            // Leaves the mine tab when the user is no longer logged in. Any exception raised here
            // is swallowed.
            if (!appContext.isLogin() && this.viewPager.getCurrentItem() == 3) {
                setCurrentItem(0);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("receiver_new_dynamic");
            registerReceiver(newDynamicReceiver, filter);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            unregisterReceiver(newDynamicReceiver);
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        // If the dynamic tab reports its current fragment as ready, back only changes that
        // fragment's state. Otherwise a first press shows a toast, and a second press within 2000
        // ms exits: a second press 1500 ms later exits, 2500 ms later shows the toast again.
        if (dynamicTab.isCurrentFragmentReady()) {
            dynamicTab.setCurrentFragmentState(true);
        } else if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            AppManager.getAppManager().AppExit(this);
        }
    }

    @Override
    public boolean beforeItemSelected(View view, int position) {
        // Returning true lets the selection go ahead. Tab 3 while logged out instead starts Login
        // for result 1001 and cancels the selection.
        if (position != 3 || appContext.isLogin()) {
            return true;
        }
        startActivityForResult(new Intent(this, Login.class), 1001);
        overridePendingTransition(2130968586, 2130968587);
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RESULT_OK login for request 1001 opens tab 3. Every other result is passed only to the
        // fragment on the current page.
        if (resultCode == -1 && requestCode == 1001) {
            setCurrentItem(3);
            return;
        }
        Fragment fragment = this.fragments.get(this.viewPager.getCurrentItem());
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    public void hideNavigateLayout() {
        // 8 is View.GONE.
        tabNavigateLayout.setVisibility(8);
    }

    public void showNavigateLayout() {
        // 0 is View.VISIBLE.
        tabNavigateLayout.setVisibility(0);
    }
}
