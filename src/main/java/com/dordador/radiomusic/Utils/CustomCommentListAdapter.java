/*
 * Binds a list of CommentListItem objects to rows of list_commment_item, one comment per row.
 * getView reuses a recycled row when given one and looks up its three views. It then fills the
 * profile picture from the item's id, followed by the name and the comment text.
 */
package com.dordador.radiomusic.Utils;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dordador.radiomusic.Items.CommentListItem;
import com.dordador.radiomusic.R;
import com.facebook.widget.ProfilePictureView;

import java.util.List;

public class CustomCommentListAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<CommentListItem> commentListItem;
    private ProfilePictureView picture;


    public CustomCommentListAdapter(Activity activity, List<CommentListItem> commentListItem) {
        this.activity = activity;
        this.commentListItem = commentListItem;
    }

    @Override
    public int getCount() {
        return commentListItem.size();
    }

    @Override
    public Object getItem(int location) {
        return commentListItem.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflater is fetched from the activity on the first getView call and kept for later
        // rows.
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null)
            convertView = inflater.inflate(R.layout.list_commment_item, null);

        // The field is overwritten on every call, so it only refers to the row bound last.
        picture = (ProfilePictureView)convertView.findViewById(R.id.image_comment);
        TextView name = (TextView) convertView.findViewById(R.id.name_comment);
        TextView comment = (TextView) convertView.findViewById(R.id.comment);


        CommentListItem item = commentListItem.get(position);

        // ProfilePictureView loads the Facebook profile image for this id.
        picture.setProfileId(item.getId());
        name.setText(item.getName());
        comment.setText(item.getComment());

        return convertView;
    }
}
