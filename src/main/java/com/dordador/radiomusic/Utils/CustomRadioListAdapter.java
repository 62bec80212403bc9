/*
 * Binds HomeListItem objects to rows of blogradio_item. Each row shows a network thumbnail, a
 * title split at ':' into two lines, and the like, comment and view counts. getView reuses a
 * recycled row when given one and looks up its views on each call. It then sets fonts from
 * TypeFace, loads the thumbnail through the shared Volley ImageLoader and fills the text.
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

public class CustomRadioListAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<HomeListItem> radioListItems;
    /**
     * Read from the AppController singleton at construction; getView asks again if it was null.
     */
    private ImageLoader imageLoader = AppController.getInstance().getImageLoader();


    public CustomRadioListAdapter(Activity activity, List<HomeListItem> radioListItems) {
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
        // The row is inflated with a null parent. A recycled row keeps its old text until the
        // steps below overwrite it, which is why title2 is cleared first.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.blogradio_item, null);

        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();

        NetworkImageView thumbNail = (NetworkImageView) convertView
                .findViewById(R.id.thumbnail_radio);
        TextView title1 = (TextView) convertView.findViewById(R.id.title1_radio);

        TextView title2 = (TextView) convertView.findViewById(R.id.title2_radio);

        TextView like = (TextView) convertView.findViewById(R.id.like_radio);
        TextView cmt = (TextView) convertView.findViewById(R.id.cmt_radio);

        TextView view = (TextView) convertView.findViewById(R.id.view_radio);


        // The first use of TypeFace loads its fonts from MainActivity's context.
        title2.setTypeface(TypeFace.FONT_ROBOTO_LIGHT);
        title1.setTypeface(TypeFace.FONT_ROBOTO_MEDIUM);

        // getting item data for the row
        HomeListItem m = radioListItems.get(position);

        // thumbnail image
        thumbNail.setImageUrl(m.getThumbNailUrl(), imageLoader);

        // title, split at ':' into two lines
        String s = m.getTitle();
        // "A: B" sets title1 to "A" and title2 to "B", and substring(1) drops the leading space.
        // Further parts are ignored. With no ':' title2 stays empty, because the failing nextToken
        // is caught.
        title2.setText("");
        // Empty tokens are skipped. So ":B" puts "B" in title1 and leaves title2 empty, and "A:BC"
        // with no space puts "C" in title2.
        StringTokenizer st = new StringTokenizer(s, ":");
        try {
            // title1 is set before the second token is read, so a title without ':' still shows in
            // full on the first line.
            title1.setText(st.nextToken() );
            title2.setText(st.nextToken().substring(1));
        } catch (Exception e) {

        }


        // counts
        like.setText("" + m.getLike());

        // The "" join yields a String, which keeps setText off its int overload that takes a
        // resource id.
        cmt.setText("" + m.getCmt());

        view.setText("" + m.getView());
        return convertView;
    }
}
