/*
 * Supplies the three pages of a view pager on the play screen: position 0 is a PlayFragment, 1 a
 * LyricFragment and 2 a CommentFragment. Each fragment is created once along with the adapter and
 * handed back on every getItem call. The page count comes from the length of TITLES, whose entries
 * are all empty.
 */
package com.dordador.radiomusic.TabLibrary;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.widget.TextView;

import com.dordador.radiomusic.FragmentView.CommentFragment;
import com.dordador.radiomusic.FragmentView.LyricFragment;
import com.dordador.radiomusic.FragmentView.PlayFragment;
import com.dordador.radiomusic.PlayActivity;

public class TabPagerAdapterPlay extends FragmentPagerAdapter {

    private final String[] TITLES = { "", "", ""};
    private PlayFragment playFragment = new PlayFragment();
    private LyricFragment lyricFragment = new LyricFragment();
    private CommentFragment commentFragment = new CommentFragment();
    private TextView title;

    public TabPagerAdapterPlay(FragmentManager fm) {
        super(fm);
        // Needs PlayActivity.getInstance() to be non-null when the adapter is built, so the
        // activity must exist first.
        title = PlayActivity.getInstance().title;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = playFragment;
                break;
            case 1:
                fragment = lyricFragment;
                break;
            case 2:
                fragment = commentFragment;
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }
}
