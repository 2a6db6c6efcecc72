/*
 * Hosts two pages in a pager: a DynamicFragment set to "type_attention" and a ConversationFg. The
 * radio group and the pager drive each other: checking a radio moves the pager and sets the title
 * text, and selecting a page checks the matching radio. Tapping the title requires login, then
 * opens DynamicPost on page 0 or Contact on page 1. On recreation, the child fragments are
 * recovered from the fragment manager by tags saved in onSaveInstanceState. The static
 * Main.redirectToMessage flag, or a "Chatting" event, jumps to page 1.
 */
package com.lorroza.app.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lorroza.app.AppContext;
import com.lorroza.app.AppNavigator;
import com.lorroza.app.R;
import com.lorroza.app.ui.chat.Contact;
import com.lorroza.app.ui.chat.ConversationFg;
import com.lorroza.app.ui.dynamic.DynamicFragment;
import com.lorroza.app.ui.dynamic.DynamicPost;
import com.lorroza.app.widget.CommonRadioGroup;
import com.lorroza.app.widget.PerfectScrollableViewPager;
import com.lorroza.core.basecomponent.BaseFragment;
import com.lorroza.core.basedatatype.EventMessage;

import java.util.ArrayList;
import java.util.List;

public class DynamicTab extends BaseFragment implements View.OnClickListener {
    private PerfectScrollableViewPager pager;
    /**
     * List order defines page index: 0 is the DynamicFragment, 1 the conversation fragment.
     */
    private List<Fragment> fragments = null;
    private int currentTab = 0;
    TabPagerAdapter pagerAdapter;
    TextView titleView;
    View newMessageDot;
    /**
     * Read from the "return_extra" argument (default false); when true, initViews checks the
     * second tab after building the pager.
     */
    private boolean returnExtra;
    RadioButton firstTab;
    RadioButton secondTab;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            returnExtra = getArguments().getBoolean("return_extra", false);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        reCreateViewW();
        View view = inflater.inflate(R.layout.dynamictab, null);
        initViews(view, savedInstanceState);
        return view;
    }

    @Override
    public void onEventMainThread(EventMessage t) {
        // The null check covers events that arrive before onCreateView has built the pager.
        // Clearing the flag stops onResume from switching again.
        if ("Chatting".equals(t.getType()) && pager != null) {
            pager.setCurrentItem(1, false);
            Main.redirectToMessage = false;
        }
    }

    @Override
    public void onResume() {
        // The flag is consumed here so the jump to page 1 happens once, with no animation.
        if (Main.redirectToMessage) {
            Main.redirectToMessage = false;
            pager.setCurrentItem(1, false);
        }
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves one tag per child page so initViews can find the same fragment instances again.
        outState.putStringArray("dynamic_child_fragment_names_array", pagerAdapter.getFragmentTags());
        super.onSaveInstanceState(outState);
    }


    private void initViews(View view, Bundle savedInstanceState) {
        firstTab = (RadioButton) view.findViewById(R.id.rdbFirstTab);
        secondTab = (RadioButton) view.findViewById(R.id.rdbSecondTab);
        CommonRadioGroup commonRadioGroup = (CommonRadioGroup) view.findViewById(R.id.rdgTab);
        commonRadioGroup.setOnCheckedChangeListener(new CommonRadioGroup.OnRadioCheckedListener() {
            @Override
            public void onCheckedChanged2(CommonRadioGroup commonRadioGroup, int checkedId) {
                // pager.setCurrentItem triggers onPageSelected, which calls selectTab and checks
                // the radio that is already checked here.
                switch (checkedId) {
                    case R.id.rdbFirstTab:
                        pager.setCurrentItem(0);
                        titleView.setText("发布");
                        umengEvent("dt_guanzhutab");
                        break;

                    case R.id.rdbSecondTab:
                        pager.setCurrentItem(1);
                        titleView.setText("联系人");
                        umengEvent("dt_xiaoxitab");
                        break;
                    default:
                        break;
                }
            }
        });
        titleView = (TextView) view.findViewById(R.id.dynamic_post);
        newMessageDot = view.findViewById(R.id.dynamic_message_new);
        titleView.setOnClickListener(this);
        pager = (PerfectScrollableViewPager) view.findViewById(R.id.dynamic_pager);
        fragments = new ArrayList<>();
        // The saved tags are looked up so the adapter reuses the existing child fragments instead
        // of creating second copies. tags[0] must resolve to a DynamicFragment for the cast.
        if (savedInstanceState != null && savedInstanceState.containsKey("dynamic_child_fragment_names_array")) {
            String[] tags = savedInstanceState.getStringArray("dynamic_child_fragment_names_array");
            DynamicFragment firstFragment = (DynamicFragment) getActivity().getSupportFragmentManager().findFragmentByTag(tags[0]);
            fragments.add(firstFragment);
            Fragment secondFragment = getActivity().getSupportFragmentManager().findFragmentByTag(tags[1]);
            fragments.add(secondFragment);
        } else {
            // A fresh start builds both pages; the first gets "dynamic_type" set to
            // "type_attention".
            DynamicFragment firstFragment = new DynamicFragment();
            Bundle bu = new Bundle();
            bu.putString("dynamic_type", "type_attention");
            firstFragment.setArguments(bu);
            fragments.add(firstFragment);
            ConversationFg conversation = new ConversationFg();
            fragments.add(conversation);
        }
        pagerAdapter = new TabPagerAdapter(getFragmentManager());
        pager.setAdapter(pagerAdapter);
        // The adapter also serves as the page listener, so swiping updates the radio selection.
        pager.setOnPageChangeListener(pagerAdapter);
        // With currentTab at 0, this hides the new-message dot.
        setCurrentTab(currentTab);
        if (returnExtra) {
            selectTab(1);
        }
    }

    public void setCurrentTab(int curTab) {
        currentTab = curTab;

        if (newMessageDot != null) {
            // Any index above 0 shows the dot: 1 makes it VISIBLE, 0 makes it GONE. Within this
            // file it is called only from initViews, not on page changes.
            if (curTab > 0) {
                newMessageDot.setVisibility(View.VISIBLE);
            } else {
                newMessageDot.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Index 0 checks the first radio; any other value checks the second.
     */
    private void selectTab(int index) {
        if (index == 0) {
            firstTab.setChecked(true);
        } else {
            secondTab.setChecked(true);
        }
    }

    public class TabPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public void onPageScrolled(int i, float v, int i2) {

        }

        @Override
        public void onPageSelected(int i) {
            selectTab(i);
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }

        @Override
        public int getCount() {
            // Returns 0 while the list is unset, so the adapter can be queried before initViews
            // fills it.
            return fragments == null ? 0 : fragments.size();
        }


        public String[] getFragmentTags() {
            String[] tags = new String[fragments.size()];
            for (int i = 0; i < tags.length; i++) {
                // Builds names in the form FragmentPagerAdapter uses for its fragments. For
                // example, pager id 2131 and page 1 give "android:switcher:2131:1".
                tags[i] = "android:switcher:" + pager.getId() + ":" + i;
            }
            return tags;
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.dynamic_post:
                // Guests are sent to login and nothing else happens on this tap.
                if (!AppContext.getInstance().isLogin()) {
                    AppNavigator.startLogin(getActivity());
                    return;
                }
                // The action follows the visible page: page 0 opens DynamicPost with a custom
                // transition, any other page opens Contact.
                if (pager.getCurrentItem() == 0) {
                    intent = new Intent(getActivity(), DynamicPost.class);
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.head_in, R.anim.head_out);
                    umengEvent("dt_fabu");
                } else {
                    toActivity(Contact.class);
                    umengEvent("XX_LIANXIREN");
                }


                break;

            default:
                break;
        }
    }
}
