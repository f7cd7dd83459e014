/*
 * Plays whole runs through taps and frames and checks Game's shared fields and the sounds. Sound
 * numbers are indexes into IvyActivity.SE: 1 and 5 catch, 2 jump, 3 miss, 4 fallen, 6 combo.
 */
package jp.beltalio.Ivy;

import static jp.beltalio.Ivy.Game.*;
import static org.junit.Assert.*;

import org.junit.Test;

import android.view.MotionEvent;

/** A run: run-in, catch, combo, miss, climb, pause and mute. */
public class RunTest extends Play {
	@Test
	public void runInHangsOnVineZeroAndVinesKeepComing() throws Exception {
		startRun();
		// The run-in plays the jump sound and leaves the man on vine 0, with bgm1 as the first
		// run's music.
		assertTrue(played(2));
		assertEquals(2, rop[0].mode);
		assertEquals(R.raw.bgm1, p.music().getSourceResId());
		float leaf = roc[9].xpos;
		// Six catches in a row, each timed by toReach.
		for (int k = 0; k < 6; k++) {
			toReach();
			tap(FIELD);
		}
		p.frames(40);
		assertEquals(6, man.flg0);
		// The world scrolls left as vines are caught, and roc[9] moves more than a unit with it.
		assertTrue(srlXps < -3.5f);
		assertTrue(roc[9].xpos < leaf - 1.0f);
		// vines 0..2 scrolled off and came back at the right, each longer (length phase 0)
		assertTrue(rop[2].xpos > 2.5f);
		// Vines come back longer, so vine 0 is shorter than 1 and 1 shorter than 2.
		assertTrue(rop[1].scal > rop[0].scal && rop[2].scal > rop[1].scal);
	}

	@Test
	public void catchScoresAndComboFliesToTheScore() throws Exception {
		startRun();
		toReach();
		tap(FIELD);
		// A catch scores 1 and moves flg0 to the next vine. The first combo sprite gets texture 38
		// and the second 39.
		assertEquals(1, totSco);
		assertEquals(1, man.flg0);
		assertTrue(played(1) || played(5));
		assertTrue(played(6));
		assertEquals(38, cmb[0].texn);
		toReach();
		tap(FIELD);
		assertEquals(39, cmb[1].texn);
		// The two catches gave 2 points; the combo sprites add the other 30 when both finish.
		until(() -> cmb[0].mode + cmb[1].mode == 0);
		assertEquals(32, totSco);
		assertEquals(2, spr[99].mode);
		// a swing back without a catch ends the combo: the next catch brings none
		until(() -> rop[2].zrot >= 0.12f);
		toReach();
		tap(FIELD);
		assertEquals(33, totSco);
		assertEquals(0, cmb[0].mode + cmb[1].mode);
	}

	@Test
	public void missFallsStopsMusicAndOpensEnd() throws Exception {
		startRun();
		// Tapping with no vine in reach is a miss: the man falls (mode 3), then lands (mode 0)
		// with the fallen sound, and the music slot is emptied.
		tap(FIELD);
		assertTrue(played(3));
		assertEquals(3, man.mode);
		until(() -> man.mode == 0);
		assertTrue(played(4));
		assertNull(mBgm[0]);
		// The pause flag is set, yet the switch to the end screen still happens.
		tap(PAUSE);
		assertTrue(gPau);
		p.frames(99);
		assertEquals(SCN_GAME, gScn);
		p.frames(25);
		assertEquals(SCN_END, gScn);
	}

	@Test
	public void holdingTheTopClimbsAndLettingGoSlidesBack() throws Exception {
		startRun();
		toReach();
		// A press near the top does not catch. While held the man climbs (anmn 5) and nul[0]
		// rises, meaning its y gets smaller. After release it slides back to within 0.05 of where
		// it started.
		p.touch(MotionEvent.ACTION_DOWN, TOP[0], TOP[1]);
		assertEquals(0, man.flg0);
		float hold = nul[0].ypos;
		p.frames(30);
		assertEquals(5, man.anmn);
		assertTrue(nul[0].ypos < hold - 0.1f);
		p.touch(MotionEvent.ACTION_UP, TOP[0], TOP[1]);
		p.frames(30);
		assertNotEquals(5, man.anmn);
		assertTrue(nul[0].ypos > hold - 0.05f);
	}

	@Test
	public void pauseButtonStopsAndResumes() throws Exception {
		startRun();
		tap(PAUSE);
		// While paused the vine's angle is frozen and texture 19 is drawn; texture 18 is drawn
		// otherwise.
		float z = rop[0].zrot;
		p.frames(20);
		assertEquals(z, rop[0].zrot, 0.0f);
		assertTrue(drawn(19));
		tap(PAUSE);
		p.frames(1);
		assertNotEquals(z, rop[0].zrot, 0.0f);
		assertTrue(drawn(18));
	}

	@Test
	public void muteButtonSilencesAndIsKeptAfterRestart() throws Exception {
		startRun();
		// Mute sets gBgm to 1 and the volume to 0, and both survive a restart. Unmuting sets the
		// volume back to 0.5.
		tap(MUTE);
		p.frames(1);
		assertEquals(1, gBgm);
		assertEquals(0.0f, p.music().getLeftVolume(), 0.0f);
		assertTrue(drawn(20));
		p.restart();
		assertEquals(1, gBgm);
		startRun();
		assertEquals(0.0f, p.music().getLeftVolume(), 0.0f);
		tap(MUTE);
		assertEquals(0.5f, p.music().getLeftVolume(), 0.0f);
	}
}
