/*
 * Shows a login button and, once user info is fetched, the user's name, while exposing the most
 * recently created fragment through a static getter so other screens can read user_instance.
 * onCreate publishes the instance and onCreateView wires the button's callback, which overwrites
 * user_instance and the name text each time user info arrives or is cleared.
 */
package com.dordador.radiomusic.FragmentView;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordador.radiomusic.R;
import com.facebook.model.GraphUser;
import com.facebook.widget.LoginButton;

/**
 * Facebook login. user_instance is the logged-in user that comments and likes are sent as.
 */
public class LoginFragment extends Fragment {

	/**
	 * Set in onCreate; null until a fragment has been created, and each new fragment replaces the
	 * previous one.
	 */
	private static LoginFragment instance;
	public GraphUser user_instance;
	private TextView name;

	public static synchronized LoginFragment getInstance() {
		return instance;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.login_fragment, container, false);
		name = (TextView) rootView.findViewById(R.id.login_name);
		LoginButton authButton = (LoginButton) rootView.findViewById(R.id.login_button);
		authButton.setUserInfoChangedCallback(new LoginButton.UserInfoChangedCallback() {
			@Override
			public void onUserInfoFetched(GraphUser user) {
				// The callback can pass null when user info is cleared, so readers of
				// user_instance must expect null after logging out.
				user_instance = user;
				name.setText(user != null ? user.getName() : "");
			}
		});
		return rootView;
	}
}
