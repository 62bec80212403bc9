/*
 * Shows every stored radio item in a list and loads them once per fragment instance. onCreate
 * builds the adapter over the shared listItem and starts a background task that reads all items
 * from the SQLite store. That task's onPostExecute appends the items, refreshes the adapter, swaps
 * the spinner for the list and sets isLoaded. onCreateView binds the views, attaches that adapter
 * and makes row taps start playback, so it relies on onCreate having run first.
 */
package com.dordador.radiomusic.FragmentView;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dordador.radiomusic.Items.HomeListItem;
import com.dordador.radiomusic.R;
import com.dordador.radiomusic.SQLite.SQLiteList;
import com.dordador.radiomusic.Service.PlayMusic;
import com.dordador.radiomusic.Utils.CustomRadioListAdapter;

import java.util.ArrayList;
import java.util.List;

public class BlogRadioFragment extends Fragment {

    private static final String TAG = BlogRadioFragment.class
            .getSimpleName();
    @InjectView(R.id.blogradio_listview) ListView radio_listview;
    private List<HomeListItem> listItem = new ArrayList<HomeListItem>();
    private CustomRadioListAdapter adapter;
    private View rootView;
    private PlayMusic playMusic;
    @InjectView(R.id.highlight_spinner) ProgressBar spinner;
    /**
     * Stays true once loading has finished, so a view built again later shows the list at once
     * instead of a spinner whose task will not run again.
     */
    private boolean isLoaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because loading starts here and not in onCreateView, a rebuilt view reuses listItem
        // instead of appending the items a second time.
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.highlight_fragment, container, false);
        ButterKnife.inject(this, rootView);
        radio_listview.setAdapter(adapter);
        if(isLoaded) {
            spinner.setVisibility(View.GONE);
            radio_listview.setVisibility(View.VISIBLE);
        }
        eventClick();
        return rootView;
    }

    private void initData() {
        adapter = new CustomRadioListAdapter(getActivity(), listItem);
        new InitData().execute();
    }

    private void eventClick() {
        radio_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any current player is stopped before a new one is built over the whole list,
                // starting at the tapped position.
                playMusic = PlayMusic.getIntance();
                if(playMusic != null)
                    playMusic.onDestroy();
                playMusic = new PlayMusic(getActivity(), listItem, position );
            }
        });
    }

    class InitData extends AsyncTask<Void, Void, Void>{
        /**
         * Filled on the worker thread and merged into listItem only in onPostExecute, so the
         * adapter's list changes on the main thread alone.
         */
        private List<HomeListItem> rows = new ArrayList<HomeListItem>();

        @Override
        protected Void doInBackground(Void... params) {
            List<HomeListItem> list = SQLiteList.getInstance().getAllItem();
            for(int i =0 ; i < list.size(); i++) {
                rows.add(list.get(i));
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void params) {
            super.onPostExecute(params);
            listItem.addAll(rows);
            adapter.notifyDataSetChanged();
            spinner.setVisibility(View.GONE);
            radio_listview.setVisibility(View.VISIBLE);
            isLoaded = true;
        }
    }

}
