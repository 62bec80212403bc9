/*
 * Starts playback for one entry of a list and shows it in the bottom player bar. The constructor
 * records the list and position, keeps itself as the static instance, and runs Initial. Initial
 * fills the bar's image and text from the item, then binds and starts MusicService with the item's
 * music URL and creates an UpdateView for its id. musicConnection stores the bound service once
 * connected; onDestroy and destroy2next both stop and unbind it, and only onDestroy clears the
 * static instance.
 */
package com.dordador.radiomusic.Service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Typeface;
import android.os.IBinder;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordador.radiomusic.Items.HomeListItem;
import com.dordador.radiomusic.MainActivity;
import com.dordador.radiomusic.MySQLHelper.UpdateView;
import com.dordador.radiomusic.R;
import com.dordador.radiomusic.Utils.AppController;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.List;
import java.util.StringTokenizer;

public class PlayMusic {
	public HomeListItem item;
	public int position;
	public List<HomeListItem> listItem;
	private LinearLayout layout;
	private static PlayMusic thisInstance;
	public MusicService musicService;
	private Intent playIntent;
	public boolean musicBound = false;
	private ImageLoader imageLoader = AppController.getInstance()
			.getImageLoader();
	private Context context;

	public PlayMusic(Context context, List<HomeListItem> listItem, int postion) {
		// The static instance is set first, so getIntance already returns this object while
		// Initial is running.
		PlayMusic.thisInstance = this;
		this.context = context;
		this.item = listItem.get(postion);
		this.position = postion;
		this.listItem = listItem;
		Initial();
	}

	public static synchronized PlayMusic getIntance() {
		return PlayMusic.thisInstance;
	}

	public void Initial() {
		layout = (LinearLayout) MainActivity.getContext().findViewById(
				R.id.bottom_player);
		NetworkImageView thumbNail = (NetworkImageView) layout.getRootView()
				.findViewById(R.id.circle_img);

		// A null loader from the field initializer is fetched again here before the thumbnail uses
		// it.
		if (imageLoader == null)
			imageLoader = AppController.getInstance().getImageLoader();

		thumbNail.setImageUrl(item.getThumbNailUrl(), imageLoader);

		TextView name = (TextView) MainActivity.getContext().findViewById(
				R.id.item_bottom_name);

		TextView content = (TextView) MainActivity.getContext().findViewById(
				R.id.item_bottom_content);

		Typeface myTypeface = Typeface.createFromAsset(MainActivity
				.getContext().getAssets(), "fonts/robotocondensedlight.ttf");
		Typeface myTypeface2 = Typeface.createFromAsset(MainActivity
				.getContext().getAssets(), "fonts/robotomedium.ttf");

		name.setTypeface(myTypeface);
		content.setTypeface(myTypeface2);

		// A title such as "Song: Artist" splits on the colon: "Song" goes to content, and "
		// Artist" loses its first character to become "Artist" in name. With no colon, name is
		// blank; an empty title or one made only of colons makes nextToken throw.
		StringTokenizer st = new StringTokenizer(item.getTitle(), ":");

		content.setText(st.nextToken());
		name.setText(st.hasMoreTokens() ? st.nextToken().substring(1) : "");
		layout.setVisibility(View.VISIBLE);

		// Play music
		playIntent = new Intent(context, MusicService.class);
		playIntent.putExtra("url", item.getMusicUrl());
		// Binding delivers the url extra to onBind; startService also makes the service a started
		// one, so it keeps running until stopService is called.
		context.bindService(playIntent, musicConnection,
				Context.BIND_AUTO_CREATE);
		context.startService(playIntent);
		new UpdateView(item.id);
	}

	// connect to the service
	private ServiceConnection musicConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			MusicService.MusicBinder binder = (MusicService.MusicBinder) service;
			// get service
			musicService = binder.getService();
			// musicService stays null until this callback arrives asynchronously after binding, so
			// code that runs right after construction cannot use it.
			musicBound = true;
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			musicBound = false;
		}
	};

	public void onDestroy() {
		ImageButton button = (ImageButton) MainActivity.getContext()
				.findViewById(R.id.item_bottom_button);
		button.setBackgroundResource(R.drawable.ic_action_play_over_video);

		// Both stopService and unbindService are needed to end a service that was both started and
		// bound.
		context.stopService(playIntent);
		context.unbindService(musicConnection);
		// musicService is still null when the service has not connected yet.
		if (musicService != null)
			musicService.onDestroy();

		// After this, getIntance returns null until a new PlayMusic is built.
		PlayMusic.thisInstance = null;
	}

	/**
	 * Same teardown as onDestroy but keeps the static instance, so getIntance still returns this
	 * object until a new PlayMusic replaces it.
	 */
	public void destroy2next() {
		ImageButton button = (ImageButton) MainActivity.getContext()
				.findViewById(R.id.item_bottom_button);
		button.setBackgroundResource(R.drawable.ic_action_play_over_video);

		context.stopService(playIntent);
		context.unbindService(musicConnection);
		if (musicService != null)
			musicService.onDestroy();
	}
}
