package com.dratatia.superteam.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pager adapter over a fixed list of support fragments, one page each, in list order. Pages that
 * leave the pager are removed from the FragmentManager, so a new pager (a section opened again)
 * gets its own pages.
 */
public class FragmentAdapter extends FragmentStatePagerAdapter {

	private final List<Fragment> fragments;

	public FragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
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
}
