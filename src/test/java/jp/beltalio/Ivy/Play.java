/*
 * Base for the Robolectric tests. Each test gets a fresh Phone with the activity started, and
 * helpers that tap buttons, step frames and wait on the shared Game state. Button positions are
 * pixels that IvyActivity maps into the scenes' hit areas. until fails the test after 1000 frames
 * instead of looping forever.
 */
package jp.beltalio.Ivy;

import static jp.beltalio.Ivy.Game.*;
import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The phone with the app started, and the moves a player makes (pixels on its 800x480 screen). */
@RunWith(RobolectricTestRunner.class)
public abstract class Play {
	/**
	 * Example: START (400, 281) maps to game (0, 0.171), inside the title's start area. TOP's y 30
	 * maps to -0.875, near the top edge.
	 */
	static final int[] START = {400, 281}, MANUAL = {256, 281}, EXIT = {544, 281}, PAUSE = {712, 48}, MUTE = {88, 48}, TOP = {400, 30}, FIELD = {400, 420};
	Phone p = new Phone().start();

	void tap(int[] xy) {
		p.tap(xy[0], xy[1]);
	}

	/** Taps a button and lets the fade switch the scene. */
	void go(int[] xy) {
		tap(xy);
		// 25 frames is the wait these tests allow for the fade out, the switch and the fade in.
		p.frames(25);
	}

	/** Frames until done holds; fails when it doesn't within 1000 frames. */
	void until(BooleanSupplier done) {
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) p.frames(1);
		assertTrue(done.getAsBoolean());
	}

	/** From the title or end screen: start, then the run-in until the man hangs on a vine. */
	void startRun() {
		p.frames(25);
		tap(START);
		until(() -> man.mode == 2);
	}

	/** Frames until the next vine is in reach of the man's hand. */
	void toReach() {
		// man.flg0 is used as the index of the vine held, and the next one wraps over rop's 10
		// slots: vine 9 is followed by 0.
		int an = (man.flg0 + 1) % 10;
		// In reach means within 0.1 in x, with the vine's end (ypos + 0.8·scal) below the hand,
		// since y grows downward.
		until(() -> Math.abs(rop[an].xpos - man.xpos) < 0.1f && rop[an].ypos + rop[an].scal * 0.8f > man.ypos);
	}

	/** A tap out of reach; the man falls and the end screen opens. */
	void missToEnd() {
		tap(FIELD);
		until(() -> gScn == SCN_END);
		p.frames(25);
	}

	boolean drawn(int texn) {
		// Only the last frame's draws are kept, and untextured fills are skipped.
		for (GlStub.Drw d : p.glh.draws) if (d.tex != 0 && Phone.texNo(d.tex) == texn) return true;
		return false;
	}

	static boolean played(int se) throws Exception {
		// Clearing the record means the next call sees only later plays.
		boolean b = Phone.se(se).wasResourcePlayed(IvyActivity.SE[se]);
		Phone.se(se).clearPlayed();
		return b;
	}
}
