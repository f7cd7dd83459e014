/*
 * The end screen is shown here. init checks the high score and restarts the BGM unless the
 * previous scene was the manual. draw shows the background, title, both scores, a blinking image
 * and two side buttons. tchStt maps touches to a sound toggle, a new game, the manual, or rcmCmd
 * 2. btnFg ignores further touches after a button press until init runs again.
 */
package jp.beltalio.Ivy;

import javax.microedition.khronos.opengles.GL10;

public class ScnEnd extends Game {
	public void init(GL10 gl) {
		//設定値から最終的なスコア求める処理など
		func.chkHiScore();

		//マニュアル画面から来た時以外だけBGMを切り替える
		if (oScn != SCN_MANU) {
			func.stopBgmAll();
			mBgm[0] = new SndBgm(mContext, R.raw.gboy, true);
			mBgm[0].play();
			//音量はbgmクラスで管理
			mBgm[0].volume(0.5f);
		}
		btnFg = false;
	}

	public void drawSts(GL10 gl) {
		int num,keta,nsu;

		keta = 6;
		//もし0ならば描画せずに減らす
		nsu = hiSco;
		//nsuが0になるまで
		while (nsu != 0) {
			//桁計算
			num= nsu % 10;
			nsu = nsu / 10;
			//文字名変換+文字描画
			Draw.drawImg(gl,
					num+1,
					keta*0.12f,
					-0.42f,
					0.5f,
					0,0,0,0.4f,0,1,0,1);
			//表示桁数
			keta--;
		}
		// A zero score makes the loop draw nothing, so a single 0 digit is drawn at keta 6.
		if (hiSco == 0) {
			Draw.drawImg(gl,
				1,
				keta*0.12f,
				-0.42f,
				0.5f,
				0,0,0,0.4f,0,1,0,1);
		}

		keta = 6;
		nsu = totSco;

		while (nsu != 0) {
			//桁計算
			num= nsu % 10;
			nsu = nsu / 10;
			//文字名変換+文字描画
			Draw.drawImg(gl,
					num+1,
					keta*0.12f,
					-0.25f,
					0.5f,
					0,0,0,0.4f,1,1,0,1);
			//表示桁数
			keta--;
		}
		if (totSco == 0) {
			Draw.drawImg(gl,
				1,
				keta*0.12f,
				-0.25f,
				0.5f,
				0,0,0,0.4f,1,1,0,1);
		}

		//マナーモード
		if (gBgm == 0) Draw.drawImg(gl,21,-1.3f,-0.8f,0.5f,  0,0,0,1.0f,  1,1,1,1);
		else Draw.drawImg(gl,20,-1.3f,-0.8f,0.5f,  0,0,0,1.0f,  1,1,1,1);
	}


	//場面ごとの遷移に伴う画面描画(2D)
    public void draw(GL10 gl) {
		Draw.drawFillRect(gl,0.0f,0.0f,0.5f, 4.0f,2.0f, 1,1,1,1);

		/////////////////タイトル描画/////////////////////
		Draw.drawImg(gl,25,0.0f,0.6f,0.5f, 0,0,0, 1,1,1,1,1);
		//スコア描画
		drawSts(gl);
		sttTm++;
		// Bit 3 of sttTm flips every 8 frames, so images 12 and 13 alternate every 8 draws.
		if ((sttTm & 8) == 0) Draw.drawImg(gl,12,  0.0f,0.17f,0.5f,  0,0,0, 1, 1,1,1,1);
		else Draw.drawImg(gl,13,  0.0f,0.17f,0.5f,  0,0,0, 1, 1,1,1,1);
		//スプライト描画
		Draw.drawImg(gl,15,-0.6f,0.17f,0.5f,  0,0,0, 1, 1,1,1,1);
		Draw.drawImg(gl, 16,0.6f,0.17f,0.5f,   0,0,0, 1, 1,1,1,1);
    }

    public void tchStt() {
    	if (btnFg == true) return;
		//マナーモード
		if ((tchY < -0.6f) && (tchX < -1.0999999f)) {
			mSe[0].play();
			if (gBgm != 0) gBgm = 0;
			else gBgm = 1;

    		func.putScore();
			//音量はbgmクラスで管理
			mBgm[0].volume(0.5f);
			return;
		}
		//Start
		if ((tchY > -0.030000001f) && (tchY < 0.37f)) {
			if ((tchX > -0.2f) && (tchX < 0.2f)) {
				btnFg = true;
				mSe[0].play();
				//場面切替コマンド
				scn.setScene(SCN_GAME);
			} else if ((tchX > -0.8f) && (tchX < -0.40000004f)) {
				btnFg = true;
				mSe[0].play();
				//場面切替コマンド
				scn.setScene(SCN_MANU);
			} else if ((tchX > 0.40000004f) && (tchX < 0.8f)) {
				btnFg = true;
				mSe[0].play();
				//まず、リターンで終了
				//端末のリターンに関するフラグをトリガ
				rcmCmd = 2;
			}
		}
    }

    public void proc() {}
}
