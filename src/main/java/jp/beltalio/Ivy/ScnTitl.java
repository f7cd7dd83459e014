/*
 * Title scene: init clears the button lock and proc adds star particles each frame. draw paints a
 * white background, the logo (texture 11), a blinking start button and the manual button (15).
 * tchStt turns a press inside a button into a scene request, with a click sound.
 */
package jp.beltalio.Ivy;

import javax.microedition.khronos.opengles.GL10;

//***************************************
//タイトル画面
//***************************************
public class ScnTitl extends Game {
	public void init() {
		btnFg = false;
	}

	public void proc() {
		//タイトル周りの星
		par.starParticle(0.0f, 0.0f, 0.5f);
	}

	public void draw(GL10 gl) {
		Draw.drawFillRect(gl, 0.0f, 0.0f, 0.5f, 4.0f, 2.0f, 1.0f, 1.0f, 1.0f, 1.0f);
		Draw.drawImg(gl, 11, 0.0f, -0.45f, 0.5f, 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f);
		// sttTm & 8 flips every 8 frames: frames 0..7 show texture 12 and frames 8..15 show 13.
		sttTm++;
		//点滅するスタートボタン
		if ((sttTm & 8) == 0) Draw.drawImg(gl, 12, 0.0f, 0.17f, 0.5f, 0, 0, 0, 1, 1, 1, 1, 1);
		else Draw.drawImg(gl, 13, 0.0f, 0.17f, 0.5f, 0, 0, 0, 1, 1, 1, 1, 1);
		Draw.drawImg(gl, 15, -0.6f, 0.17f, 0.5f, 0, 0, 0, 1, 1, 1, 1, 1);
	}

	public void tchStt() {
		// Once a switch is requested, further presses do nothing until init clears btnFg.
		if (btnFg == true) return;
		//中央スタート、左マニュアル
		if ((tchY > -0.030000001f) && (tchY < 0.37f)) {
			// The y band -0.03..0.37 holds both buttons. Start is x -0.2..0.2, around its image at
			// 0. Manual is x -0.8..-0.4, around its image at -0.6. Example on 800x480: pixel (256,
			// 281) gives x -0.6 and y 0.171, so it hits manual.
			if ((tchX > -0.2f) && (tchX < 0.2f)) {
				btnFg = true;
				mSe[0].play();
				scn.setScene(SCN_GAME);
			} else if ((tchX > -0.8f) && (tchX < -0.40000004f)) {
				btnFg = true;
				mSe[0].play();
				scn.setScene(SCN_MANU);
			}
		}
	}
}
