package com.dordador.radiomusic;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dordador.radiomusic.FragmentView.LoginFragment;
import com.dordador.radiomusic.MySQLHelper.AddLike;
import com.dordador.radiomusic.Service.PlayMusic;
import com.dordador.radiomusic.TabLibrary.TabPagerAdapterPlay;
import com.facebook.Session;

/**
 * Play screen: the player, lyric and comment pages of PlayMusic's current item.
 */
public class PlayActivity extends FragmentActivity {

	private static PlayActivity instance;
	public TextView title;
	private Button like_button;

	public static synchronized PlayActivity getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.activity_play);
		title = (TextView) findViewById(R.id.play_title);
		like_button = (Button) findViewById(R.id.like_button);
		ViewPager viewPager = (ViewPager) findViewById(R.id.pager_play);
		// Previous and next reload the lyric and comment pages, so all three pages are kept.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setAdapter(new TabPagerAdapterPlay(getSupportFragmentManager()));
		initButton();
	}

	/**
	 * Shows the current item's title and binds the like button to it.
	 */
	public void initButton() {
		final int id = PlayMusic.getIntance().item.getId();
		title.setText(PlayMusic.getIntance().item.getTitle());
		like_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Session session = Session.getActiveSession();
				if (session != null && session.isOpened())
					new AddLike(LoginFragment.getInstance().user_instance.getId(), id).execute();
				else
					Toast.makeText(PlayActivity.this, "Vui lòng đăng nhập facebook để thích!",
							Toast.LENGTH_LONG).show();
			}
		});
	}
}
