package com.dordador.radiomusic;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as Android would, under Robolectric and against the server replacement: builds
 * MainActivity, lets its loading finish, prints what the screen shows and writes target/start.png.
 * Then taps the list's second row as a user would and writes target/playing.png, opens the play
 * screen (target/play.png) and taps its play button (target/paused.png).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestCase {

	@Test
	public void start() throws Exception {
		startMain();
		for (int i = 0; i < 20; i++)
			idle(); // images arrive
		View screen = main.getWindow().getDecorView();
		print(screen);
		write(screen, "target/start.png");

		play((ListView) main.findViewById(R.id.main_listview), 1);
		write(screen, "target/playing.png");
		View play = openPlayScreen().getWindow().getDecorView();
		write(play, "target/play.png");
		play.findViewById(R.id.button_play).performClick();
		idle();
		write(play, "target/paused.png");
	}

	private static void write(View screen, String file) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen written to " + file);
	}

	private static void print(View view) {
		if (!view.isShown() || !view.getGlobalVisibleRect(new Rect()))
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println(((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
