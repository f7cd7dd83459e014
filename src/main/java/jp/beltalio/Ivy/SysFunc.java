/*
 * Shared static helpers: one clock-seeded Random that gives floats in [0,1), plus degree and
 * radian conversion.
 */
package jp.beltalio.Ivy;

import java.util.Random;

//***************************************
//システム関数クラス
//***************************************
public class SysFunc {
	public static Random rand = new Random(System.currentTimeMillis());
	
	public static final float fRand() {
		return rand.nextFloat();
	}
	
	/**
	 * Game rotations are stored in turns, so callers pass turns × 360.
	 */
	public static final float fDeg2Rad(float deg) {
		return (float)(deg * Math.PI / 180.0f);
	}
	
	public static final float fRad2Deg(float rad) {
		return (float)(rad * 180.0f / Math.PI);
	}
}
