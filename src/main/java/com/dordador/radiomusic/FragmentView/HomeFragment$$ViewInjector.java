/*
 * Copies the list view and spinner found by id under a source into HomeFragment's fields, casting
 * each to its field type, and reset nulls both again. inject needs the inflated layout, since
 * ButterKnife's findRequiredView throws when an id is missing.
 */
package com.dordador.radiomusic.FragmentView;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.dordador.radiomusic.R;

public class HomeFragment$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final com.dordador.radiomusic.FragmentView.HomeFragment target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.main_listview, "field 'main_listview'");
        target.main_listview = (com.costum.android.widget.LoadMoreListView) view;
        view = finder.findRequiredView(source, R.id.main_spinner, "field 'spinner'");
        target.spinner = (ProgressBar) view;
    }

    public static void reset(com.dordador.radiomusic.FragmentView.HomeFragment target)
    {
        target.main_listview = null;
        target.spinner = null;
    }
}
