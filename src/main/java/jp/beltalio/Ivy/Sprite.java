package jp.beltalio.Ivy;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

//***************************************
//スプライトクラス
//***************************************
public class Sprite {
	//モード
	public int mode = 0;						// 状態 0.非表示 1.表示 2.動作中
	
	//基本パラメータ
	public int texn = 0;						// テクスチャの種類
	public float xpos = 0.0f;					// Ｘ座標
	public float ypos = 0.0f;					// Ｙ座標
	public float zpos = 0.0f;					// Ｚ座標
	public float ybas = 0.0f;					// 基準Ｙ
	public float xofs = 0.0f;					// Ｘオフセット
	public float yofs = 0.0f;					// Ｙオフセット
	public float zofs = 0.0f;					// Ｚオフセット
	public float xrot = 0.0f;					// Ｘ軸回転
	public float yrot = 0.0f;					// Ｙ軸回転
	public float zrot = 0.0f;					// Ｚ軸回転
	public float scal = 1.0f;					// スケール
	public float rcol = 1.0f;					// Ｒ色
	public float gcol = 1.0f;					// Ｇ色
	public float bcol = 1.0f;					// Ｂ色
	public float alph = 1.0f;					// 透明度
	
	//アニメーション変数
	public int anmn = -1;						// アニメ種類
	public int anmi = 0;						// アニメインデックス
	public int atmb = 0;						// アニメタイマ基準値
	public int atmc = 0;						// アニメタイムカウンタ
	
	//内部変数（エンジン用・ゲーム制御用）
	public int fjmp = 0;						// ジャンプフラグ 0.停止 1.動作中
	public float sjmp = 0.0f;					// ジャンプスピード
	public float grav = 0.1f;					// 重力加速度
	public float xtar = 0.0f;					// エフェクト等のＸターゲット座標
	public float ytar = 0.0f;					// 〃のＹターゲット座標
	public float ztar = 0.0f;					// 〃のＺターゲット座標
	public int flg0 = 0;						// 自由使用フラグ０
	public int flg1 = 0;						// 自由使用フラグ１
	public int flg2 = 0;						// 自由使用フラグ２
	public int flg3 = 0;						// 自由使用フラグ３
	public float tim0 = 0.0f;					// 自由使用タイマ０
	public float tim1 = 0.0f;					// 自由使用タイマ１
	public float tim2 = 0.0f;					// 自由使用タイマ２
	public float tim3 = 0.0f;					// 自由使用タイマ３
	
	public int type = 0;						// 形状指定 0.四角形 1.立方体 2.サイコロ
	public float xsiz = 0.1f;					// 幅
	public float ysiz = 0.1f;					// 高さ
	public float zsiz = 0.1f;					// 奥行
	
	// マトリックス変数
	public float xtmt = 0.0f;
	public float ytmt = 0.0f;
	public float ztmt = 0.0f;
	public float yxmt = 0.0f;
	public float yymt = 0.0f;
	public float yzmt = 0.0f;
	public float zxmt = 0.0f;
	public float zymt = 0.0f;
	public float zzmt = 0.0f;
	
	public void setAnm(int n) {
		anmn = n;
		anmi = 0;
		atmc = 0;
	}
	
	/**
	 * atmc counts frames down, and anmDt is read again only when it reaches 0. It is then reloaded
	 * from atmb.
	 */
	public void anime() {
		if(mode == 0)
			return;
		if(anmn == -1)
			return;
		atmc--;
		if(atmc > 0)
			return;
		atmc = atmb;
		// Entries of 1000 and above are commands and the next entry is their operand. Any other
		// value is a texture number shown for one step.
		switch(Game.anm.anmDt[anmn][anmi]) {
		case 1000:
			// 終了
			mode = 0;
			break;
		case 1001:
			// 指定インデックスへジャンプ
			anmi++;
			anmi = Game.anm.anmDt[anmn][anmi++];
			// Zeroing atmc and recursing applies the next entry in the same frame. 1004 does not
			// recurse, so it takes up a step.
			atmc = 0;
			anime();
			break;
		case 1002:
			// 別アニメへ切り替え
			anmi++;
			anmn = Game.anm.anmDt[anmn][anmi++];
			anmi = 0;
			atmc = 0;
			anime();
			break;
		case 1003:
			// タイマ基準値の設定
			anmi++;
			atmb = Game.anm.anmDt[anmn][anmi++];
			atmc = 0;
			anime();
			break;
		case 1004:
			// Ｚ軸回転の設定
			anmi++;
			zrot = Game.anm.anmDt[anmn][anmi++] / 360.0f;
			break;
		case 1005:
			// テクスチャの設定
			anmi++;
			texn = Game.anm.anmDt[anmn][anmi++];
			atmc = 0;
			anime();
			break;
		default:
			texn = Game.anm.anmDt[anmn][anmi++];
			break;
		}
	}
	
	/**
	 * Moves ypos by sjmp, changed by grav each call, until it returns to ybas. E.g. sjmp -0.04
	 * with grav 0.002 turns positive after 20 calls.
	 */
	public void jump() {
		if(fjmp == 0)
			return;
		if(ypos < ybas) {
			sjmp += grav;
			ypos += sjmp;
			if(ypos >= ybas)
				ypos = ybas;
		} else {
			fjmp = 0;
		}
	}
	
	/**
	 * A type outside 0..2 draws nothing.
	 */
	public void draw(GL10 gl) {
		if(mode == 0)
			return;
		switch(type) {
		case 0:
			Draw.drawImgOfs(gl, texn, xpos, ypos, zpos, xofs, yofs, xrot, yrot, zrot, 1.0f, scal, rcol, gcol, bcol, alph);
			break;
		case 1:
			Draw.drawBox(gl, texn, xpos, ypos, zpos, xsiz, ysiz, zsiz, xofs, yofs, zofs, xrot, yrot, zrot, scal, rcol, gcol, bcol, alph);
			break;
		case 2:
			Draw.drawDice(gl, texn, xpos, ypos, zpos, xsiz, ysiz, zsiz, xofs, yofs, zofs, xrot, yrot, zrot, scal, rcol, gcol, bcol, alph);
			break;
		}
	}
	
	/**
	 * Angles are in turns (×360 degrees). The transform stays on the matrix stack, so callers
	 * push/pop around it. Reads back the modelview translation and Y/Z axis columns, which needs a
	 * GL11 context.
	 */
	public void calcMx(GL10 gl) {
		gl.glTranslatef(xpos, ypos, zpos);
		gl.glRotatef(yrot * 360.0f, 0.0f, 1.0f, 0.0f);
		gl.glRotatef(xrot * 360.0f, 1.0f, 0.0f, 0.0f);
		gl.glRotatef(zrot * 360.0f, 0.0f, 0.0f, 1.0f);
		
		float[] mx = new float[16];
		((GL11)gl).glGetFloatv(GL11.GL_MODELVIEW_MATRIX, mx, 0);
		xtmt = mx[12];
		ytmt = mx[13];
		ztmt = mx[14];
		yxmt = mx[4];
		yymt = mx[5];
		yzmt = mx[6];
		zxmt = mx[8];
		zymt = mx[9];
		zzmt = mx[10];
	}
	
	/**
	 * Draws first, then applies this transform, so a sprite drawn next (nul after rop) is placed
	 * in this one's frame.
	 */
	public void drawMx(GL10 gl) {
		draw(gl);
		calcMx(gl);
	}
	
}
