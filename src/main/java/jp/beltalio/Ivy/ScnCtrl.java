/*
 * Scene-specific init, proc, draw and touch calls are dispatched according to gScn. setScene only
 * stores the request in nScn and starts fade 3. procScene makes the switch once spr[120].alph
 * reaches 1.0: it saves the old scene in oScn, runs initScene, clears both particle groups and
 * starts fade 2. An nScn of -1 means no change is pending.
 */
package jp.beltalio.Ivy;

import javax.microedition.khronos.opengles.GL10;

public class ScnCtrl extends Game{
	public void initScene(GL10 gl) {
		switch (gScn) {
			case SCN_TITL:
				titl.init();
				break;

			case SCN_MANU:
				manu.init(gl);
				break;

			case SCN_GAME:
				game.init(gl);
				break;

			case SCN_END:
				end.init(gl);
				break;
			}
	}

	//シーン転換命令
	public void setScene(int nScn) {
		this.nScn = nScn;
		fade.setFade(3, 0.05f);
	}

	//シーン(画面)管理(アクション&データ処理)
	public void procScene(GL10 gl) {
		if ((spr[120].alph == 1.0f) && (nScn != -1)) {
			oScn = gScn;
			gScn = nScn;
			nScn = -1;

			//場面切替処理
			initScene(gl);

			//上昇していた風エフェクト消去
			par.disParticle();
			par.disStarParticle();

			fade.setFade(2, 0.05f);
		}

		switch (gScn) {
			case SCN_TITL:
				titl.proc();
				break;

			case SCN_MANU:
				manu.proc();
				break;

			case SCN_GAME:
				game.proc();
				break;

			case SCN_END:
				end.proc();
				break;
			}
	}

	//場面ごとの遷移に伴う画面描画(2D)
    public void drawScene(GL10 gl) {
		switch (gScn) {
		case SCN_TITL:
			titl.draw(gl);
			break;

		case SCN_MANU:
			manu.draw(gl);
			break;

		case SCN_GAME:
			game.draw(gl);
			break;

		case SCN_END:
			end.draw(gl);
			break;
		}
	}

    //画面別タッチ処理
    public void tchSttScene() {
		switch (gScn) {
		case SCN_TITL:
			titl.tchStt();
			break;

		case SCN_MANU:
			manu.tchStt();
			break;

		case SCN_GAME:
			game.tchStt();
			break;

		case SCN_END:
			end.tchStt();
			break;
		}
    }
}
