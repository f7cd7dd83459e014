// Stand-in for the phone that hosts the game: starts the launcher activity under Robolectric, plays
// the GL host's part (an 800x480 surface through GlStub, one onDrawFrame a frame) and plays a script:
//   frames N | tap X Y | down X Y | up | restart | look      (X Y in pixels; # starts a comment)
// Run: mvn -B test -Dtest=Phone [-Dscript=stubs/run.txt] (default stubs/sample.txt)
package jp.beltalio.Ivy;

import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

import android.media.SoundPool;
import android.view.MotionEvent;

@RunWith(RobolectricTestRunner.class)
public class Phone {
	public static final int W = 800, H = 480;
	public ActivityController<IvyActivity> ctl;
	public IvyActivity act;
	public GlStub glh;
	/** The music players made so far, newest last. */
	public List<ShadowMediaPlayer> players = new ArrayList<>();

	public Phone start() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowMediaPlayer.setCreateListener((mp, shadow) -> players.add(shadow));
		ctl = Robolectric.buildActivity(IvyActivity.class).setup();
		act = ctl.get();
		glh = new GlStub();
		// The config passed is null, whereas GLSurfaceView passes the config it chose; IvyActivity
		// never reads it. GLSurfaceView makes these calls on its own GL thread, but here they and
		// every onDrawFrame run on the test thread.
		act.onSurfaceCreated(glh.gl, null);
		act.onSurfaceChanged(glh.gl, W, H);
		return this;
	}

	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			glh.draws.clear();
			act.onDrawFrame(glh.gl);
		}
	}

	public void touch(int action, float x, float y) {
		act.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public void restart() {
		ctl.pause().stop().destroy();
		start();
	}

	/** The newest music player. */
	public ShadowMediaPlayer music() {
		return players.get(players.size() - 1);
	}

	/** The SoundPool of sound effect i, which tells what it played. */
	public static ShadowSoundPool se(int i) throws Exception {
		Field f = SndSe.class.getDeclaredField("mSePool");
		f.setAccessible(true);
		return shadowOf((SoundPool)f.get(Game.mSe[i]));
	}

	/** The game's number of a GL texture name. */
	public static int texNo(int name) {
		for (int n = 1; n < 100; n++) if (TexMgr.getTexID(n) == name) return n;
		return 0;
	}

	public String look() throws Exception {
		StringBuilder sb = new StringBuilder(String.format(Locale.ROOT, "scene %d score %d best %d mute %d music %s paused %b finishing %b se",
			Game.gScn, Game.totSco, Game.hiSco, Game.gBgm, Game.mBgm[0] != null && Game.mBgm[0].isPlaying() ? "on" : "off", Game.gPau, act.isFinishing()));
		if (!players.isEmpty())
			sb.insert(sb.indexOf(" paused"), " (" + act.getResources().getResourceEntryName(music().getSourceResId()) + " volume " + music().getLeftVolume() + ")");
		for (int i = 0; i < Game.mSe.length; i++) {
			if (!se(i).wasResourcePlayed(IvyActivity.SE[i])) continue;
			sb.append(' ').append(i);
			se(i).clearPlayed();
		}
		for (GlStub.Drw d : glh.draws)
			sb.append(String.format(Locale.ROOT, "\n  %s at %.2f,%.2f size %.2fx%.2f colour %.1f,%.1f,%.1f,%.2f",
				d.tex == 0 ? "rect" : "tex " + texNo(d.tex), d.x, d.y, d.w, d.h, d.r, d.g, d.b, d.a));
		return sb.toString();
	}

	@Test
	public void play() throws Exception {
		start();
		for (String line : Files.readAllLines(Paths.get(System.getProperty("script", "stubs/sample.txt")))) {
			String[] w = line.replaceAll("#.*", "").trim().split("\\s+");
			switch (w[0]) {
			case "frames": frames(Integer.parseInt(w[1])); break;
			case "tap": tap(Float.parseFloat(w[1]), Float.parseFloat(w[2])); break;
			case "down": touch(MotionEvent.ACTION_DOWN, Float.parseFloat(w[1]), Float.parseFloat(w[2])); break;
			// Release is always sent at (0,0), not where the finger was; IvyActivity ignores the
			// position on release.
			case "up": touch(MotionEvent.ACTION_UP, 0, 0); break;
			case "restart": restart(); break;
			case "look": System.out.println("> " + line.trim() + "\n" + look()); break;
			case "": break;
			default: throw new IllegalArgumentException("unknown command: " + line);
			}
		}
	}
}
