/*
 * Binds HomeListItem objects to rows of mostview_item. Each row shows a network thumbnail, a title
 * split at ':' into two lines, and the view count only, with no likes or comments. getView reuses
 * a recycled row when given one and looks up its views. It then sets fonts from TypeFace, loads
 * the thumbnail through the shared Volley ImageLoader and fills the text.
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
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.List;
import java.util.StringTokenizer;

public class CustomRadioMostViewAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<HomeListItem> radioListItems;
    /**
     * Fetched from the AppController singleton at construction, and again in getView if it is
     * still null.
     */
    private ImageLoader imageLoader = AppController.getInstance().getImageLoader();


    public CustomRadioMostViewAdapter(Activity activity, List<HomeListItem> radioListItems) {
        this.activity = activity;
        this.radioListItems = radioListItems;
    }

    @Override
    public int getCount() {
        return radioListItems.size();
    }

    @Override
    public Object getItem(int location) {
        return radioListItems.get(location);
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
        // A recycled row keeps its earlier text, so every field is set again below.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.mostview_item, null);

        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();

        NetworkImageView thumbNail = (NetworkImageView) convertView
                .findViewById(R.id.thumbnail_radio_mostview);
        TextView title1 = (TextView) convertView.findViewById(R.id.title1_radio_mostview);
        TextView title2 = (TextView) convertView.findViewById(R.id.title2_radio_mostview);
        // Accessing TypeFace loads its fonts on first use, which needs MainActivity's context.
        title2.setTypeface(TypeFace.FONT_ROBOTO_LIGHT);
        title1.setTypeface(TypeFace.FONT_ROBOTO_MEDIUM);

        TextView view = (TextView) convertView.findViewById(R.id.view_item_mostview);


        // getting item data for the row
        HomeListItem m = radioListItems.get(position);

        // thumbnail image
        thumbNail.setImageUrl(m.getThumbNailUrl(), imageLoader);

        // title, split at ':' into two lines
        String s = m.getTitle();
        // This is the same split as the other list adapters. "A: B" gives title1 "A" and title2
        // "B". With no ':' the exception is caught and title2 stays empty.
        title2.setText("");
        // Empty tokens are skipped. So ":B" gives title1 "B" and an empty title2, while "A:BC"
        // without a space gives title2 "C".
        StringTokenizer st = new StringTokenizer(s, ":");
        try {
            title1.setText(st.nextToken() );
            title2.setText(st.nextToken().substring(1));
        } catch (Exception e) {

        }

        // The "" join makes a String, so setText does not read the number as a resource id.
        view.setText("" + m.getView());
        return convertView;
    }
}
