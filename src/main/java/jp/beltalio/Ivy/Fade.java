/*
 * Fades the screen to and from black through the alpha of the shared sprite spr[120]. setFade
 * picks the direction (3 darkens, 2 lightens, any other value holds) and the step per frame.
 * procFade adds one step and clamps to 0..1. drawFade lays a full-screen black rectangle over the
 * frame. The constructor starts at alpha 1, so the game opens on black.
 */
package jp.beltalio.Ivy;

import static jp.beltalio.Ivy.Game.spr;

import javax.microedition.khronos.opengles.GL10;

//***************************************
//フェードクラス (spr[120])
//***************************************
public class Fade {
	private int mode = 0;						// 2.明るく 3.暗く
	private float spd = 0.0f;

	public Fade() {
		// 黒から始まる
		spr[120] = new Sprite();
		spr[120].alph = 1.0f;
	}

	public void setFade(int mode, float spd) {
		this.mode = mode;
		this.spd = spd;
	}

	//毎フレーム: 3 は 1.0f ちょうどで止める (ScnCtrl の切替条件)
	public void procFade() {
		if (mode == 3) {
			spr[120].alph += spd;
			if (spr[120].alph > 1.0f) spr[120].alph = 1.0f;
		} else if (mode == 2) {
			spr[120].alph -= spd;
			if (spr[120].alph < 0.0f) spr[120].alph = 0.0f;
		}
	}

	public void drawFade(GL10 gl) {
		if (spr[120].alph > 0.0f)
			Draw.drawFillRect(gl, 0.0f, 0.0f, 0.9f, 4.0f, 2.0f, 0.0f, 0.0f, 0.0f, spr[120].alph);
	}
}
