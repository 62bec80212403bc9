/*
 * Binds HomeListItem objects to rows of main_listview_item. Each row shows a network thumbnail, a
 * title split at ':' into two lines, and the like, comment and view counts. getView reuses a
 * recycled row when given one, loads the thumbnail through the shared Volley ImageLoader, applies
 * fonts from TypeFace and then fills the text. The constructor also builds a DatabaseHander for
 * the love list.
 */
package com.dordador.radiomusic.Utils;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dordador.radiomusic.Items.HomeListItem;
import com.dordador.radiomusic.R;
import com.dordador.radiomusic.SQLite.DatabaseHander;
import com.dordador.radiomusic.Service.PlayMusic;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.List;
import java.util.StringTokenizer;

public class CustomHomeListAdapter extends BaseAdapter {

    private Activity activity;
    private LayoutInflater inflater;
    private List<HomeListItem> homeListItems;
    /**
     * These fields are reassigned on every getView call and point only at the views of the row
     * bound last.
     */
    private TextView title, content, like, cmt, view;

    private View convertView;
    private PlayMusic playMusic;
    private DatabaseHander addToMyList;
    /**
     * Taken from the AppController singleton when the adapter is built; getView fetches it again
     * if it was null then.
     */
    private ImageLoader imageLoader = AppController.getInstance().getImageLoader();

    public CustomHomeListAdapter(Activity activity, List<HomeListItem> homeListItems) {
        this.activity = activity;
        this.homeListItems = homeListItems;
        addToMyList = new DatabaseHander(activity, Constant.SQLITE_LOVE_LIST, Constant.SQL_VERSION);
    }

    @Override
    public int getCount() {
        return homeListItems.size();
    }

    @Override
    public Object getItem(int location) {
        return homeListItems.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A row passed back for reuse keeps its old text until the steps below overwrite it.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.main_listview_item, null);

        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();

        NetworkImageView thumbNail = (NetworkImageView) convertView
                .findViewById(R.id.thumbnail);
         title = (TextView) convertView.findViewById(R.id.title);
         content = (TextView) convertView.findViewById(R.id.content);
         like = (TextView) convertView.findViewById(R.id.like);
         cmt = (TextView) convertView.findViewById(R.id.cmt);
         view = (TextView) convertView.findViewById(R.id.view);


        // The first access to TypeFace loads all its fonts, which needs MainActivity's context.
        title.setTypeface(TypeFace.FONT_ROBOTO_LIGHT);
        content.setTypeface(TypeFace.FONT_ROBOTO_MEDIUM);

        // getting item data for the row
        HomeListItem m = homeListItems.get(position);

        // thumbnail image
        thumbNail.setImageUrl(m.getThumbNailUrl(), imageLoader);

        // title, split at ':' into content and title
        String s = m.getTitle();
        // "A: B" sets content to "A" and title to "B", and substring(1) drops the space after the
        // colon. A third part after another ':' is ignored. With no ':' the second nextToken
        // throws, the catch drops it, and title stays empty.
        title.setText("");
        // StringTokenizer skips empty tokens. So ":B" sets content to "B" and leaves title empty,
        // while "A:BC" without a space gives title "C".
        StringTokenizer st = new StringTokenizer(s, ":");
        try {
            content.setText(st.nextToken() );
            title.setText(st.nextToken().substring(1));
        } catch (Exception e) {

        }


        // counts
        like.setText("" + m.getLike());

        // Joining with "" makes a String, so setText takes the text overload rather than the int
        // one, which Android reads as a resource id.
        cmt.setText("" + m.getCmt());

        view.setText("" + m.getView());
        return convertView;
    }
}
