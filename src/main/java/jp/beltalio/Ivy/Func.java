/*
 * Helpers that act on Game's shared static state: stopping and releasing the music, adding to the
 * run score, and keeping the best score and the mute setting in the private SharedPreferences file
 * "Ivy". It extends Game only to reach those static fields.
 */
package jp.beltalio.Ivy;

import android.content.Context;
import android.content.SharedPreferences;

//***************************************
//共通処理クラス
//***************************************
public class Func extends Game {
	//BGMを全て停止・解放 (解放するので作り直すこと)
	public void stopBgmAll() {
		for (int i = 0; i < mBgm.length; i++) {
			if (mBgm[i] != null) {
				mBgm[i].stop();
				mBgm[i].release();
				// The slot is set to null after release so that later calls skip it; playing music
				// again needs a new SndBgm.
				mBgm[i] = null;
			}
		}
	}

	public void addScore(int n) {
		totSco += n;
	}

	//ハイスコアとマナーモードの保存
	public void putScore() {
		SharedPreferences.Editor ed = mContext.getSharedPreferences("Ivy", Context.MODE_PRIVATE).edit();
		ed.putInt("hiSco", hiSco);
		ed.putInt("gBgm", gBgm);
		ed.commit();
	}

	//起動時の読込
	public void getScore() {
		SharedPreferences pr = mContext.getSharedPreferences("Ivy", Context.MODE_PRIVATE);
		hiSco = pr.getInt("hiSco", 0);
		gBgm = pr.getInt("gBgm", 0);
	}

	public void chkHiScore() {
		// Only a strictly higher score is saved, so tying the best writes nothing.
		if (totSco > hiSco) {
			hiSco = totSco;
			putScore();
		}
	}
}
