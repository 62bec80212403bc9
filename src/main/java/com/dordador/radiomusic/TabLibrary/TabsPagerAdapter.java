/*
 * Feeds a view pager with three list fragments and their tab titles. Position 0 maps to
 * HomeFragment, 1 to HighlightFragment and 2 to MostViewFragment. The fragments are built once
 * with the adapter and reused, and getCount reads TITLES.length.
 */
package com.dordador.radiomusic.TabLibrary;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dordador.radiomusic.FragmentView.HighlightFragment;
import com.dordador.radiomusic.FragmentView.HomeFragment;
import com.dordador.radiomusic.FragmentView.MostViewFragment;

public class TabsPagerAdapter extends FragmentPagerAdapter {

    private final String[] TITLES = {"Có gì mới", "Nổi bật", "Nghe nhiều"};
    private HomeFragment homeFragment = new HomeFragment();
    private MostViewFragment mostViewFragment = new MostViewFragment();
    private HighlightFragment highlightFragment = new HighlightFragment();


    public TabsPagerAdapter(FragmentManager fm) {
        super(fm);

    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // The cases follow the TITLES order, not the field order, so the second title belongs to
        // the highlight page. Adding a tab means extending both TITLES and this switch together.
        switch (position) {
            case 0:
                fragment = homeFragment;
                break;
            case 1:
                fragment = highlightFragment;
                break;
            case 2:
                fragment = mostViewFragment;
                break;

        }
        return fragment;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }
}
