/*
 * Shows the highlight items that are read from the SQLite store into listItem2 when the fragment
 * is constructed. The first three fill a header built for each new view, and the rest are paged
 * into listItem, which the adapter shows below that header. Item k of listItem is always item k+3
 * of listItem2, since both tasks start copying at listItem.size()+3. InitData copies the first
 * page and fills the header each time the view is created, and LoadDataTask appends up to 20 more
 * whenever the list asks to load more. Header taps play from listItem2 and row taps play from
 * listItem.
 */
package com.dordador.radiomusic.FragmentView;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dordador.radiomusic.Items.HomeListItem;
import com.dordador.radiomusic.R;
import com.dordador.radiomusic.SQLite.SQLiteList;
import com.dordador.radiomusic.Service.PlayMusic;
import com.dordador.radiomusic.Utils.AppController;
import com.dordador.radiomusic.Utils.CustomRadioListAdapter;
import com.dordador.radiomusic.Utils.TypeFace;
import com.android.volley.toolbox.NetworkImageView;
import com.costum.android.widget.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class HighlightFragment extends Fragment {

    private static final String TAG = BlogRadioFragment.class
            .getSimpleName();
    private static final String url = "http://music-host.example/radio_music/php/get_all_list.php";

    @InjectView(R.id.blogradio_listview) LoadMoreListView radio_listview;
    private List<HomeListItem> listItem = new ArrayList<HomeListItem>();
    /**
     * Read once when the fragment object is built, before onCreate runs; the header and all rows
     * are taken from this list.
     */
    private List<HomeListItem> listItem2 = SQLiteList.getInstance().getAllItemHighlight();
    private CustomRadioListAdapter adapter;
    private View rootView;
    @InjectView(R.id.highlight_spinner) ProgressBar spinner;
    private PlayMusic playMusic;
    /**
     * Lets a rebuilt view skip the spinner once the first page has loaded.
     */
    private boolean isLoaded = false;
    private ViewGroup header;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new CustomRadioListAdapter(getActivity(), listItem);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.highlight_fragment, container, false);
        ButterKnife.inject(this, rootView);
        // Inflated with the list only for layout parameters and not attached; added as the single
        // header, so it takes list position 0.
        header = (ViewGroup)inflater.inflate(R.layout.header_highlight, radio_listview, false);
        // addHeaderView precedes setAdapter, which older Android versions require.
        radio_listview.addHeaderView(header);
        radio_listview.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Each load-more request starts a new task; the widget's loading state ends in
                // that task's onPostExecute or onCancelled.
                new LoadDataTask().execute();
            }
        });

        radio_listview.setAdapter(adapter);
        if(isLoaded) {
            spinner.setVisibility(View.GONE);
            radio_listview.setVisibility(View.VISIBLE);
        }
        // Runs on every view creation because the header is inflated fresh each time and must be
        // filled again; rows already copied are not copied twice.
        new InitData().execute();
        eventClick();
        return rootView;
    }

    /**
     * Needs at least three items in listItem2, since indexes 0 to 2 are read outside any try
     * block.
     */
    private void initHeader() {
        TextView header_text_highlight = (TextView) header.findViewById(R.id.header_text_highlight);
        TextView header_text_highlight_1 = (TextView) header.findViewById(R.id.header_text_highlight_1);
        TextView header_text_highlight_1_1 = (TextView) header.findViewById(R.id.header_text_highlight_1_1);
        TextView header_text_highlight_1_2 = (TextView) header.findViewById(R.id.header_text_highlight_1_2);

        TextView header_text_highlight_2_1 = (TextView) header.findViewById(R.id.header_text_highlight_2_1);
        TextView header_text_highlight_2_2 = (TextView) header.findViewById(R.id.header_text_highlight_2_2);

        header_text_highlight.setTypeface(TypeFace.FONT_ROBOTO_THIN);
        header_text_highlight_1.setTypeface(TypeFace.FONT_ROBOTO_DENSED_LIGHT);
        header_text_highlight_1_1.setTypeface(TypeFace.FONT_ROBOTO_LIGHT);
        header_text_highlight_1_2.setTypeface(TypeFace.FONT_ROBOTO_MEDIUM);
        header_text_highlight_2_1.setTypeface(TypeFace.FONT_ROBOTO_LIGHT);
        header_text_highlight_2_2.setTypeface(TypeFace.FONT_ROBOTO_MEDIUM);

        // Titles are split at ':'; for "Top 10: Pop hits" the first token "Top 10" goes to
        // header_text_highlight_1, and the second, " Pop hits" minus its leading character, goes
        // to header_text_highlight. A title with no ':' throws on the second token, leaving only
        // the first view set.
        StringTokenizer tokenizer  = new StringTokenizer(listItem2.get(0).getTitle(),":");
        try {
            header_text_highlight_1.setText(tokenizer.nextToken());
            header_text_highlight.setText(tokenizer.nextToken().substring(1));
        } catch (Exception e) {

        }

        // Same split for the second item, whose two parts go to the _1_2 and _1_1 views.
        StringTokenizer tokenizer1  = new StringTokenizer(listItem2.get(1).getTitle(),":");
        try {
            header_text_highlight_1_2.setText(tokenizer1.nextToken());
            header_text_highlight_1_1.setText(tokenizer1.nextToken().substring(1));
        } catch (Exception e) {

        }

        StringTokenizer tokenizer2  = new StringTokenizer(listItem2.get(2).getTitle(),":");
        try {
            header_text_highlight_2_2.setText(tokenizer2.nextToken());
            header_text_highlight_2_1.setText(tokenizer2.nextToken().substring(1));
        } catch (Exception e) {

        }

        NetworkImageView header_image_highlight = (NetworkImageView) header.findViewById(R.id.header_image_highlight);
        NetworkImageView header_image_highlight_1 = (NetworkImageView) header.findViewById(R.id.header_image_highlight_1);
        NetworkImageView header_image_highlight_2 = (NetworkImageView) header.findViewById(R.id.header_image_highlight_2);

        // Images load through the shared Volley image loader held by AppController.
        header_image_highlight.setImageUrl(listItem2.get(0).getImageUrl(), AppController.getInstance().getImageLoader());
        header_image_highlight_1.setImageUrl(listItem2.get(1).getImageUrl(), AppController.getInstance().getImageLoader());
        header_image_highlight_2.setImageUrl(listItem2.get(2).getImageUrl(), AppController.getInstance().getImageLoader());

        // Header taps stop any current player and start a new one over listItem2 at that item's
        // index, not over listItem.
        header_image_highlight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playMusic = PlayMusic.getIntance();
                if(playMusic != null)
                     playMusic.onDestroy();
                playMusic = new PlayMusic(getActivity(), listItem2, 0);

            }
        });

        RelativeLayout sub_header_1 = (RelativeLayout) header.findViewById(R.id.sub_header_1);
        RelativeLayout sub_header_2 = (RelativeLayout) header.findViewById(R.id.sub_header_2);

        sub_header_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playMusic = PlayMusic.getIntance();
                if(playMusic != null)
                    playMusic.onDestroy();
                playMusic = new PlayMusic(getActivity(), listItem2, 1);

            }
        });

        sub_header_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playMusic = PlayMusic.getIntance();
                if(playMusic != null)
                    playMusic.onDestroy();
                playMusic = new PlayMusic(getActivity(), listItem2, 2);

            }
        });
    }

    private void eventClick() {
        radio_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header, so row positions are shifted down by one: tapping
                // position 1 plays listItem index 0.
                if(position != 0) {
                    playMusic = PlayMusic.getIntance();
                    if (playMusic != null)
                        playMusic.onDestroy();
                    playMusic = new PlayMusic(getActivity(), listItem, position-1);
                }
            }
        });
    }

    private class InitData extends AsyncTask<Void, Void, Void>{
        private List<HomeListItem> rows = new ArrayList<HomeListItem>();

        /**
         * Copies listItem2 from index listItem.size()+3 up to index 19. With 50 stored items and
         * an empty list that is indexes 3 to 19, giving 17 rows; a rebuilt view holding those 17
         * starts at 20 and copies none.
         */
        @Override
        protected Void doInBackground(Void... params) {
            // A view made again keeps the rows copied before; a short list gives fewer rows.
            for(int i = listItem.size() + 3 ; i < 20 && i < listItem2.size(); i++) {
                rows.add(listItem2.get(i));
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void params) {
            super.onPostExecute(params);
            // Header and rows are changed here, on the main thread.
            initHeader();
            listItem.addAll(rows);
            adapter.notifyDataSetChanged();
            spinner.setVisibility(View.GONE);
            radio_listview.setVisibility(View.VISIBLE);
            isLoaded = true;
        }
    }

    private class LoadDataTask extends AsyncTask<Void, Void, Void> {
        private List<HomeListItem> rows = new ArrayList<HomeListItem>();

        @Override
        protected Void doInBackground(Void... params) {
            // Nothing is copied if the task was cancelled before this point.
            if (!isCancelled()) {
                int countOld = listItem.size();
                int countNew = listItem2.size();
                // Copies a full page of 20 when listItem2 has at least 20 items past those shown,
                // otherwise the remainder. With 50 stored and 17 shown, indexes 20 to 39 are
                // copied; with 37 shown, 47 >= 57 fails and indexes 40 to 49 are copied; with 47
                // shown, nothing is left.
                if (countNew-3 >= countOld + 20) {
                    for(int i = countOld+3; i< countOld+23 ; i++) {
                        rows.add(listItem2.get(i));
                    }
                } else {
                    for(int i = countOld+3; i< countNew ; i++) {
                        rows.add(listItem2.get(i));

                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // We need notify the adapter that the data have been changed
            super.onPostExecute(result);
            listItem.addAll(rows);
            adapter.notifyDataSetChanged();
            // Ends the widget's loading state even when no rows were added.
            radio_listview.onLoadMoreComplete();
        }

        @Override
        protected void onCancelled() {
            // Ends the loading state on cancellation too, where onPostExecute does not run.
            radio_listview.onLoadMoreComplete();
        }
    }


}
