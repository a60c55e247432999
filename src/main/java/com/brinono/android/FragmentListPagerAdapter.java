package com.brinono.android;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages from a fixed list of fragments, indexed by position.
 */
public class FragmentListPagerAdapter extends FragmentPagerAdapter {

	private List<Fragment> fragments;

	public FragmentListPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return this.fragments.get(position);
	}

	@Override
	public int getCount() {
		return this.fragments.size();
	}

	/**
	 * POSITION_NONE makes notifyDataSetChanged detach every page shown and attach it again, so each
	 * one runs onCreateView anew and reloads for the item just chosen.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
