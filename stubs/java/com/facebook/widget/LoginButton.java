/*
 * Stand-in for the Facebook SDK's LoginButton (a sign-in service that can't be had here): a click
 * opens the active Session and signs in one plain stand-in user, or logs out when one is signed in.
 */
package com.facebook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.Session;
import com.facebook.model.GraphUser;

public class LoginButton extends Button {

	private static final GraphUser STAND_IN_USER = new GraphUser() {
		@Override
		public String getId() {
			return "100000000000001";
		}

		@Override
		public String getName() {
			return "Người dùng thử";
		}
	};
	private UserInfoChangedCallback userInfoChangedCallback;

	public interface UserInfoChangedCallback {
		void onUserInfoFetched(GraphUser user);
	}

	public LoginButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Session session = Session.getActiveSession();
				if (session != null && session.isOpened()) {
					session.closeAndClearTokenInformation();
				} else {
					session = new Session();
					session.open();
					Session.setActiveSession(session);
				}
				update();
			}
		});
		update();
	}

	/**
	 * The callback is told the user at once, and again on each login and logout.
	 */
	public void setUserInfoChangedCallback(UserInfoChangedCallback callback) {
		userInfoChangedCallback = callback;
		update();
	}

	private void update() {
		Session session = Session.getActiveSession();
		boolean opened = session != null && session.isOpened();
		setText(opened ? "Log out" : "Log in with Facebook");
		if (userInfoChangedCallback != null)
			userInfoChangedCallback.onUserInfoFetched(opened ? STAND_IN_USER : null);
	}
}
