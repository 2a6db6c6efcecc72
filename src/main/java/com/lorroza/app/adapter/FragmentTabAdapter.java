/*
 * Pages a fixed list of fragments in a ViewPager, titles each page by its index, and can report
 * the tags under which the pager registers those fragments with the fragment manager.
 */
package com.lorroza.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.List;

public class FragmentTabAdapter extends FragmentPagerAdapter {

	List<Fragment> fragments;

	FragmentManager fragmentManager;

	ViewPager viewPager;

	public FragmentTabAdapter(FragmentManager fm, List<Fragment> fragments, ViewPager viewPager) {
		super(fm);
		this.fragmentManager = fm;
		this.viewPager = viewPager;
		this.fragments = fragments;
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
		return String.valueOf(position);
	}

	/**
	 * Rebuilds the tags FragmentPagerAdapter gives its fragments from the pager id and the
	 * position used as item id; with pager id 7 the tags end in 7:0, 7:1 and so on, so callers can
	 * look pages up with findFragmentByTag.
	 */
	public String[] getFragmentTags() {
		String[] tag = new String[fragments.size()];
		for (int i = 0; i < tag.length; i++) {
			tag[i] = "android:switcher:" + viewPager.getId() + ":" + i;
		}
		return tag;
	}
}
