/*
 * Player screen for the track PlayMusic holds. It shows the track's title, image, and like,
 * comment and view counts, and sets the play button to pause while the service is playing. The
 * play button toggles the music service. Previous and next step through PlayMusic's list with
 * wrap-around. They then rebuild the player and refresh PlayActivity's buttons, this view, and the
 * lyric and comment fragments. Several view fields are public and a static instance is kept, so
 * other code can reach this screen's views.
 */
package com.dordador.radiomusic.FragmentView;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dordador.radiomusic.PlayActivity;
import com.dordador.radiomusic.R;
import com.dordador.radiomusic.Service.PlayMusic;
import com.dordador.radiomusic.Utils.AppController;
import com.dordador.radiomusic.Utils.TypeFace;
import com.android.volley.toolbox.NetworkImageView;

import java.util.StringTokenizer;

public class PlayFragment extends Fragment implements View.OnClickListener {

	public ImageButton playbutton;
	private ImageButton next_button, prev_button;
	public TextView maxTime, currentTime;
	public SeekBar seekBar;
	/**
	 * PlayMusic's current instance, read again when the view is made and on each click.
	 */
	private PlayMusic player;
	public NetworkImageView imagePlayer;
	private TextView title2, title1, like, comment, view;
	private View rootView;
	private static PlayFragment instance;

	/**
	 * Set in onCreate, so this returns null until a PlayFragment has been created.
	 */
	public static synchronized PlayFragment getInstance() {
		return instance;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater
				.inflate(R.layout.play_fragment, container, false);
	
		playbutton = (ImageButton) rootView.findViewById(R.id.button_play);
		seekBar = (SeekBar) rootView.findViewById(R.id.seek_bar);
		currentTime = (TextView) rootView.findViewById(R.id.current_time);
		maxTime = (TextView) rootView.findViewById(R.id.max_time);
		imagePlayer = (NetworkImageView) rootView
				.findViewById(R.id.image_player);
		like = (TextView) rootView.findViewById(R.id.like_view_player_text);
		comment = (TextView) rootView
				.findViewById(R.id.comment_view_player_text);
		view = (TextView) rootView.findViewById(R.id.view_player_text);

		
		prev_button = (ImageButton) rootView.findViewById(R.id.prev_button);
		next_button = (ImageButton) rootView.findViewById(R.id.next_button);
		
		prev_button.setOnClickListener(this);
		next_button.setOnClickListener(this);

		title1 = (TextView) rootView.findViewById(R.id.title1_play);
		title2 = (TextView) rootView.findViewById(R.id.title2_play);

		title1.setTypeface(TypeFace.FONT_ROBOTO_THIN);
		title2.setTypeface(TypeFace.FONT_ROBOTO_MEDIUM);

		// Needs PlayMusic.getIntance() to be non-null with an item set, since every field read
		// here goes through it.
		initData();
		playbutton.setOnClickListener(this);
		
		// Pushes the current play state and time into the newly created views. Before the service
		// is connected, MusicService.onPrepared does this instead.
		player = PlayMusic.getIntance();
		if (player.musicService != null) {
			player.musicService.updateViewforPlayer();
			player.musicService.updateTime.run();
		}
		return rootView;
	}

	private void initData() {
		try {
			// Same split as the home header: text before ':' goes to title2, and text after it,
			// minus its first character, goes to title1, which stays empty with no ':'.
			title1.setText("");
			StringTokenizer st = new StringTokenizer(
					PlayMusic.getIntance().item.getTitle(), ":");
			title2.setText(st.nextToken());
			title1.setText(st.nextToken().substring(1));
		} catch (Exception e) {

		}

		imagePlayer.setImageUrl(PlayMusic.getIntance().item.getImageUrl(),
				AppController.getInstance().getImageLoader());
		like.setText(PlayMusic.getIntance().item.getLike() + "");
		comment.setText(PlayMusic.getIntance().item.getCmt() + "");
		view.setText(PlayMusic.getIntance().item.getView() + "");

		if (PlayMusic.getIntance() != null) {
			if (PlayMusic.getIntance().musicService != null
					&& PlayMusic.getIntance().musicService.isPlaying()) {

				// Only the playing case changes the background; otherwise the button keeps
				// whatever it already shows.
				playbutton
						.setBackgroundResource(R.drawable.pause_black);
			}

		}

	}
	
	@Override
	public void onClick(View v) {
		player = PlayMusic.getIntance();
		switch (v.getId()) {
		case R.id.button_play:
			// Needs the music service to be connected, because musicService is used without a null
			// check.
			if (player.musicService.isPlaying()) {
				player.musicService.pause();
			} else
				player.musicService.play();
			break;

		case R.id.prev_button:
			// The current track is torn down before position moves, so the new item starts from a
			// fresh Initial.
			player.destroy2next();
			player.position -= 1;
			// Wraps to the last item: with 5 items, position 0 becomes -1 and then 4.
			if (player.position < 0)
				player.position= player.listItem.size() - 1;
			 player.item = player.listItem.get(player.position);
			player.Initial();
			PlayActivity.getInstance().initButton();
			initData();
			// Both fragments must already exist with their views built, because reCreate touches
			// their views.
			LyricFragment.getInstance().reCreate();
			CommentFragment.getInstance().reCreate();
			break;

		case R.id.next_button:
			player.destroy2next();
			
			player.position += 1;
			// Wraps to the first item: with 5 items, position 4 becomes 5 and then 0.
			if (player.position >= player.listItem.size())
				player.position = 0;
			 player.item = player.listItem.get(player.position);
			player.Initial();
			PlayActivity.getInstance().initButton();
			initData();
			LyricFragment.getInstance().reCreate();
			CommentFragment.getInstance().reCreate();
			break;

		default:
			break;
		}

	}
}
