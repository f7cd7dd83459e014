/*
 * Checks single rules through the shared statics: Fade's clamping, a scene request being taken
 * once, Sprite.anime on rows from Anm, and a SndBgm restarting after stop.
 */
package jp.beltalio.Ivy;

import static jp.beltalio.Ivy.Game.*;
import static org.junit.Assert.*;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The fade and scene switch, Sprite.anime on Anm's rows, and music that plays again after a stop. */
public class RulesTest extends Play {
	@Test
	public void fadeStopsAtExactlyOneAndARequestSwitchesOnce() {
		// Trace at 0.3 a step: 0.3, 0.6, 0.9, 1.2 clamped to exactly 1.0. Going down: 0.7, 0.4,
		// 0.1, -0.2 clamped to exactly 0.
		fade.setFade(3, 0.3f);
		for (int i = 0; i < 5; i++) fade.procFade();
		assertEquals(1.0f, spr[120].alph, 0.0f);
		fade.setFade(2, 0.3f);
		for (int i = 0; i < 5; i++) fade.procFade();
		assertEquals(0.0f, spr[120].alph, 0.0f);
		// Setting a score after the switch and running 25 more frames shows that no second switch
		// happened to reset it.
		scn.setScene(SCN_GAME);
		p.frames(25);
		assertEquals(SCN_GAME, gScn);
		assertEquals(-1, nScn);
		totSco = 7;
		p.frames(25);
		assertEquals(7, totSco);
	}

	@Test
	public void animeRowsClimbRunAndSwitch() {
		Sprite s = new Sprite();
		s.mode = 1;
		// The expected anmi, texn and anmn come from Anm's rows.
		s.setAnm(5);
		s.anime();
		assertEquals(3, s.anmi);
		assertEquals(31, s.texn);
		s.setAnm(0);
		Set<Integer> seen = new HashSet<>();
		// In 100 steps row 0 shows only textures 26 and 27 and keeps mode 1, so the row loops.
		for (int i = 0; i < 100; i++) {
			s.anime();
			seen.add(s.texn);
		}
		assertEquals(1, s.mode);
		assertEquals(Set.of(26, 27), seen);
		s.setAnm(6);
		s.anime();
		assertEquals(4, s.anmn);
		assertEquals(30, s.texn);
	}

	@Test
	public void musicPlaysAgainAfterStop() {
		SndBgm b = new SndBgm(mContext, R.raw.bgm1, true);
		// EMULATE makes the shadow player keep MediaPlayer's state rules, so playing after stop
		// works only if SndBgm prepares the player again.
		p.music().setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		b.play();
		b.stop();
		assertFalse(b.isPlaying());
		b.play();
		assertTrue(b.isPlaying());
		assertEquals(0, b.getPos());
	}
}
