/*
 * Stand-in for the Facebook SDK's ProfilePictureView: fetches no picture, shows a plain placeholder
 * (blue for a profile id, grey for none).
 */
package com.facebook.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class ProfilePictureView extends View {

	public ProfilePictureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setProfileId(null);
	}

	public void setProfileId(String profileId) {
		setBackgroundColor(profileId == null ? Color.LTGRAY : Color.rgb(59, 89, 152));
	}
}
