/*
 * Binds a BlogRadioFragment's list view and progress bar to the views with those ids inside the
 * given source, and reset sets both fields back to null.
 */
package com.dordador.radiomusic.FragmentView;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.dordador.radiomusic.R;

public class BlogRadioFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dordador.radiomusic.FragmentView.BlogRadioFragment target, Object source) {
    View view;
    // The quoted field name goes into the error raised when the source has no view with this id.
    view = finder.findRequiredView(source, R.id.blogradio_listview, "field 'radio_listview'");
    target.radio_listview = (ListView) view;
    view = finder.findRequiredView(source, R.id.highlight_spinner, "field 'spinner'");
    target.spinner = (ProgressBar) view;
  }

  public static void reset(com.dordador.radiomusic.FragmentView.BlogRadioFragment target) {
    target.radio_listview = null;
    target.spinner = null;
  }
}
