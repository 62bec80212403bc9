/*
 * Plays one audio stream and mirrors its state on screen. Binding passes the stream URL, which
 * onBind hands to a MediaPlayer for asynchronous preparation; onPrepared then records the
 * duration, updates the play buttons and, when PlayFragment exists, its seek bar, and starts
 * playback. pause, play and stop switch the buttons, while updateTime repaints the position once a
 * second through handler until onDestroy removes it. The latest created service is exposed
 * statically through getIntance.
 */
package com.dordador.radiomusic.Service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dordador.radiomusic.FragmentView.PlayFragment;
import com.dordador.radiomusic.MainActivity;
import com.dordador.radiomusic.R;

//service
public class MusicService extends Service implements
	MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

	private MediaPlayer player;
	private String url;

	private static MusicService instance;

	// Tag
	private static final String TAG = MusicService.class.getSimpleName();

	public static synchronized MusicService getIntance() {
		return instance;
	}

	public MusicService() {
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;

		player = new MediaPlayer();
		player.setOnPreparedListener(this);
		player.setOnCompletionListener(this);
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
	}

	// binder
	private final IBinder musicBind = new MusicBinder();

	@Override
	public IBinder onBind(Intent intent) {
		url = intent.getStringExtra("url");
		// A stream that can't be opened is not prepared, and the track stays stopped.
		try {
			player.setDataSource(url);
			// prepareAsync returns at once; playback only begins later in onPrepared.
			player.prepareAsync();
		} catch (Exception e) {
		}
		return musicBind;
	}

	private int current;
	private int duration;

	/**
	 * Looked up from MainActivity when the service object is constructed, so that activity's
	 * layout must already hold this button.
	 */
	private ImageButton button = (ImageButton) MainActivity.getContext()
			.findViewById(R.id.item_bottom_button);

	public Handler handler = new Handler();
	public boolean prepared = false;

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Nothing happens if the player is already playing.
		if (!player.isPlaying()) {
			button.setBackgroundResource(R.drawable.ic_action_pause_over_video);
			if(null != PlayFragment.getInstance()){
				PlayFragment.getInstance().playbutton.setBackgroundResource(R.drawable.pause_black);
				// Through PlayMusic's bound service this starts the once-a-second updateTime loop;
				// the seek bar maximum is set again below, after duration has been read.
				PlayMusic pm = PlayMusic.getIntance();
				pm.musicService.updateViewforPlayer();
				pm.musicService.updateTime.run();
			}
			prepared = true;
			duration = player.getDuration();
			if(null!=PlayFragment.getInstance()){
				updateViewforPlayer();
			}
			player.start();
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		button.setBackgroundResource(R.drawable.ic_action_play_over_video);
		if(null != PlayFragment.getInstance())
			PlayFragment.getInstance().playbutton.setBackgroundResource(R.drawable.play_black);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		// Unbinding stops and releases the player, so the same MediaPlayer cannot be used
		// afterwards; returning false means no onRebind is requested.
		player.stop();
		player.release();
		return false;
	}

	public class MusicBinder extends Binder {
		MusicService getService() {
			return MusicService.this; // Trả về MusicService
		}
	}

	public void onDestroy() {
		super.onDestroy();
		// Only the progress loop is cancelled here, because the player is released in onUnbind;
		// PlayMusic also calls this method directly.
		handler.removeCallbacks(updateTime);
	}

	public void pause() {
		if (player.isPlaying()) {
			player.pause();
			if(MainActivity.getContext()!=null)
				MainActivity.getContext().button
						.setBackgroundResource(R.drawable.ic_action_play_over_video);
			if(null!=PlayFragment.getInstance())PlayFragment.getInstance().playbutton
					.setBackgroundResource(R.drawable.play_black);
		}
	}

	public void play() {
		if (!player.isPlaying()) {
			player.start();
			if(MainActivity.getContext()!=null)
				MainActivity.getContext().button
						.setBackgroundResource(R.drawable.ic_action_pause_over_video);
			if(null!=PlayFragment.getInstance())PlayFragment.getInstance().playbutton
					.setBackgroundResource(R.drawable.pause_black);
		}
	}

	public void stop() {
		if (player.isPlaying()) {
			player.stop();
		}
	}

	public boolean isPlaying() {
		return player.isPlaying();
	}

	public void updateViewforPlayer() {
		// Requires PlayFragment to exist, since its seek bar and label are used without a null
		// check.
		SeekBar seekBar = PlayFragment.getInstance().seekBar;
		TextView maxTime = PlayFragment.getInstance().maxTime;

		seekBar.setMax(duration);
		maxTime.setText(time2String(duration));
	}
	
	// Updates the seek bar and current time every second.
	public Runnable updateTime = new Runnable() {
		public void run() {
			current = player.getCurrentPosition();

			SeekBar seekBar = PlayFragment.getInstance().seekBar;
			TextView currentTime = PlayFragment.getInstance().currentTime;

			seekBar.setProgress(current);
			currentTime.setText(time2String(current));

			// Re-posting itself keeps the loop going until handler.removeCallbacks in onDestroy;
			// PlayFragment must exist on every tick.
			handler.postDelayed(this, 1000);
		}
	};

	/**
	 * Formats milliseconds as mm:ss, padding each part to two digits: 125000 ms becomes 125 s,
	 * giving sec 5 and min 2 and so "02:05". Minutes are not wrapped into hours, so 3700000 ms
	 * gives "61:40".
	 */
	private String time2String(int time) {
		int min = 0, sec = 0;
		time = time / 1000;
		sec = time % 60;
		min = time / 60;
		String sec_str = "", min_str = "";
		if (("" + sec).length() == 1)
			sec_str = "0" + sec;
		else
			sec_str = "" + sec;

		if (("" + min).length() > 1)
			min_str = "" + min;
		else
			min_str = "0" + min;

		return (min_str + ":" + sec_str);
	}
}
