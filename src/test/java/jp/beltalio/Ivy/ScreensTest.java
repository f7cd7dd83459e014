package jp.beltalio.Ivy;

import static jp.beltalio.Ivy.Game.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Title, manual and end screens, driven through the activity as the phone does. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	static final int[] START = {400, 281}, MANUAL = {256, 281}, EXIT = {544, 281}, MUTE = {88, 48};
	Phone p = new Phone().start();

	void tap(int[] xy) {
		p.tap(xy[0], xy[1]);
	}

	@Test
	public void startsOnTitleAndStartButtonStartsRun() {
		p.frames(30);
		assertEquals(SCN_TITL, gScn);
		assertEquals(0.0f, spr[120].alph, 0.0f);
		tap(START);
		p.frames(30);
		assertEquals(SCN_GAME, gScn);
	}
}
