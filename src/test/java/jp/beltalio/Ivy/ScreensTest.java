/*
 * Walks the title, manual and end screens through button taps, checking scene numbers, textures
 * drawn, music players and the digits shown. It also checks what restarts keep: the best score and
 * the mute setting.
 */
package jp.beltalio.Ivy;

import static jp.beltalio.Ivy.Game.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Title, manual and end screens, and what they keep across starts. */
public class ScreensTest extends Play {
	/** The number drawn in digits of the given tint (drawn right to left). */
	int digits(float r, float g) {
		// Textures 1..10 are digits 0..9, drawn ones first, so each digit found is multiplied by
		// ten more than the one before. Example: textures 3 then 4 give 2 + 3·10 = 32. The tint
		// tells the two numbers apart: (0,1) is the best and (1,1) the current score.
		int n = 0, mul = 1;
		for (GlStub.Drw d : p.glh.draws) {
			int t = Phone.texNo(d.tex);
			if (d.tex != 0 && t >= 1 && t <= 10 && d.r == r && d.g == g) {
				n += (t - 1) * mul;
				mul *= 10;
			}
		}
		return n;
	}

	@Test
	public void startsOnTitleAndStartButtonStartsRun() {
		p.frames(30);
		assertEquals(SCN_TITL, gScn);
		assertEquals(0.0f, spr[120].alph, 0.0f);
		assertTrue(drawn(11));
		// Something occupies spr[109] on the title screen, and the game scene sets slots 109..118
		// to mode 0.
		assertEquals(1, spr[109].mode);
		// A tap outside the buttons does nothing. Of START then MANUAL, only the first counts,
		// because btnFg locks the buttons.
		tap(FIELD);
		tap(START);
		tap(MANUAL);
		p.frames(25);
		assertEquals(SCN_GAME, gScn);
		for (int i = 109; i < 119; i++) assertEquals(0, spr[i].mode);
	}

	@Test
	public void manualHasTwoPagesAndReturnsToTitle() {
		p.frames(25);
		go(MANUAL);
		assertEquals(SCN_MANU, gScn);
		assertTrue(drawn(23));
		// Tapping anywhere on the manual turns from page 23 to page 24; the next tap returns to
		// the title, where no music plays.
		tap(FIELD);
		p.frames(1);
		assertTrue(drawn(24));
		go(FIELD);
		assertEquals(SCN_TITL, gScn);
		assertNull(mBgm[0]);
	}

	@Test
	public void endShowsAndKeepsTheBestScore() {
		startRun();
		toReach();
		tap(FIELD);
		toReach();
		tap(FIELD);
		p.frames(60);
		missToEnd();
		assertEquals(R.raw.gboy, p.music().getSourceResId());
		assertTrue(mBgm[0].isPlaying());
		// Two catches with a combo give 32, shown as both the current score and the best.
		assertEquals(32, digits(0, 1));
		assertEquals(32, digits(1, 1));
		p.restart();
		assertEquals(32, hiSco);
		startRun();
		// After a restart the best stays 32 and a run with no catch shows 0.
		missToEnd();
		assertEquals(32, digits(0, 1));
		assertEquals(0, digits(1, 1));
	}

	@Test
	public void endManualKeepsTheMusicAndComesBack() {
		startRun();
		missToEnd();
		ShadowMediaPlayer gboy = p.music();
		go(MANUAL);
		assertEquals(SCN_MANU, gScn);
		tap(FIELD);
		go(FIELD);
		assertEquals(SCN_END, gScn);
		// The same player object shows that going to the manual from the end screen keeps the end
		// music playing.
		assertSame(gboy, p.music());
		assertTrue(mBgm[0].isPlaying());
	}

	@Test
	public void endRetryMuteAndExit() {
		startRun();
		missToEnd();
		// Retry from the end screen starts a new run at score 0, with bgm2.
		go(START);
		assertEquals(SCN_GAME, gScn);
		assertEquals(0, totSco);
		assertEquals(R.raw.bgm2, p.music().getSourceResId());
		until(() -> man.mode == 2);
		missToEnd();
		tap(MUTE);
		assertEquals(1, gBgm);
		assertEquals(0.0f, p.music().getLeftVolume(), 0.0f);
		// Exit is acted on in the next frame, which finishes the activity.
		tap(EXIT);
		p.frames(1);
		assertTrue(p.act.isFinishing());
	}
}
