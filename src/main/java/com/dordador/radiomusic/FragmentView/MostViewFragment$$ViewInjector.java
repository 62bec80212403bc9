/*
 * Fills MostViewFragment's list view and spinner from views found by id under a source, casting
 * each to its field type, and reset sets both back to null. inject must follow inflation of that
 * layout, and a missing id makes findRequiredView throw.
 */
package com.dordador.radiomusic.FragmentView;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.dordador.radiomusic.R;

public class MostViewFragment$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final com.dordador.radiomusic.FragmentView.MostViewFragment target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.blogradio_listview, "field 'radio_listview'");
        target.radio_listview = (com.costum.android.widget.LoadMoreListView) view;
        view = finder.findRequiredView(source, R.id.highlight_spinner, "field 'spinner'");
        target.spinner = (ProgressBar) view;
    }

    public static void reset(com.dordador.radiomusic.FragmentView.MostViewFragment target)
    {
        target.radio_listview = null;
        target.spinner = null;
    }
}
