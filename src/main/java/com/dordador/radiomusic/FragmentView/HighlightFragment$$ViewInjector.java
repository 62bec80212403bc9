/*
 * Binds a HighlightFragment's load-more list and progress bar to the views with those ids in the
 * given source, and reset nulls both fields.
 */
package com.dordador.radiomusic.FragmentView;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.dordador.radiomusic.R;
import com.costum.android.widget.LoadMoreListView;

public class HighlightFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dordador.radiomusic.FragmentView.HighlightFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.blogradio_listview, "field 'radio_listview'");
    // This cast needs the layout's view with this id to be a LoadMoreListView.
    target.radio_listview = (LoadMoreListView) view;
    view = finder.findRequiredView(source, R.id.highlight_spinner, "field 'spinner'");
    target.spinner = (ProgressBar) view;
  }

  public static void reset(com.dordador.radiomusic.FragmentView.HighlightFragment target) {
    target.radio_listview = null;
    target.spinner = null;
  }
}
