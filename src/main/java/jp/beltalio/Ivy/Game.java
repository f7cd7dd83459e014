/*
 * Holds all state the scenes share as static fields, so every class that extends Game or
 * static-imports it reads and writes the same values. IvyActivity.onCreate creates the object
 * fields; the numbers start at Java defaults. spr has 121 slots that start null, and Fade's
 * constructor fills slot 120 as its overlay. tchX and tchY hold the last touch in game units, and
 * tchY goes back to 0 when the finger lifts.
 */
package jp.beltalio.Ivy;

import android.content.Context;

//***************************************
//共有状態 (全シーンの基底クラス)
//***************************************
public class Game {
	//シーン番号
	public static final int SCN_TITL = 0;
	public static final int SCN_MANU = 1;
	public static final int SCN_GAME = 2;
	public static final int SCN_END = 3;

	/**
	 * gScn is the scene running, nScn holds a requested switch until it is taken (-1 when none),
	 * and oScn is the scene before.
	 */
	public static int gScn = SCN_TITL;			// 現在のシーン
	public static int nScn = -1;				// 切替先シーン (-1 なし)
	public static int oScn = SCN_TITL;			// 前のシーン

	//シーンと管理クラス
	public static ScnTitl titl;
	public static ScnManu manu;
	public static ScnGame game;
	public static ScnEnd end;
	public static ScnCtrl scn;
	public static Fade fade;
	public static Particle par;
	public static Func func;
	public static Anm anm;

	//スプライト
	public static Sprite[] spr = new Sprite[121];
	public static Sprite man;
	public static Sprite[] rop = new Sprite[10];
	public static Sprite[] nul = new Sprite[10];
	public static Sprite[] roc = new Sprite[10];
	public static Sprite[] cmb = new Sprite[5];

	//サウンド
	public static SndSe[] mSe = new SndSe[7];
	/**
	 * There is one music slot; Func.stopBgmAll leaves it null.
	 */
	public static SndBgm[] mBgm = new SndBgm[1];
	public static Context mContext;

	//タッチ座標
	public static float tchX, tchY;

	//ゲーム変数
	public static int totSco, hiSco, gBgm, bgmIdx;
	/**
	 * gPau is the pause flag. btnFg locks scene buttons once a switch has been asked for.
	 */
	public static boolean gPau, btnFg;
	public static int manPg, endTm, sttTm;
	public static float srlXps, drwXps;
	public static int cmbEna, cmbCnt, ropTct, ropFlg, ropCnt, rcmCmd;
}
