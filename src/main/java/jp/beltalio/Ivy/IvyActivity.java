/*
 * Android entry point that is also the GL renderer. onCreate builds the shared scene, effect and
 * sound objects, loads the saved best score and mute setting, asks for the title scene and hands
 * itself to the view. The GL callbacks set up state, textures and a y-down projection. Each frame
 * then runs scene logic, one fade step, scene drawing, particles, and finally the fade overlay on
 * top. Touches are turned into game units in tchX/tchY, and a press also calls
 * ScnCtrl.tchSttScene.
 */
package jp.beltalio.Ivy;

import static jp.beltalio.Ivy.Game.*;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.MotionEvent;

//***************************************
//起動アクティビティ兼レンダラ
//***************************************
public class IvyActivity extends Activity implements GLSurfaceView.Renderer {
	/**
	 * mSe[i] is built from SE[i], so this array needs at least mSe's 7 entries, in the index order
	 * the scenes play them.
	 */
	static final int[] SE = {R.raw.se_button, R.raw.se_catch1, R.raw.se_jump, R.raw.se_miss, R.raw.se_fallen, R.raw.se_catch2, R.raw.se_combo};
	private SurfaceView mView;
	/**
	 * Starting at 1 means a touch before onSurfaceChanged does not divide by zero.
	 */
	private int mWid = 1, mHei = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first because SndSe and Func.getScore use the context.
		mContext = this;
		scn = new ScnCtrl();
		titl = new ScnTitl();
		manu = new ScnManu();
		game = new ScnGame();
		end = new ScnEnd();
		// Fade's constructor puts spr[120] at alpha 1, so the first frame is black, and the title
		// request below then fades in from it.
		fade = new Fade();
		par = new Particle();
		func = new Func();
		anm = new Anm();
		man = new Sprite();
		for (int i = 0; i < mSe.length; i++) mSe[i] = new SndSe(this, SE[i]);
		func.getScore();
		//黒からタイトルへフェードイン
		gScn = SCN_TITL;
		oScn = SCN_TITL;
		bgmIdx = 0;
		rcmCmd = 0;
		tchY = 0.0f;
		scn.setScene(SCN_TITL);

		mView = new SurfaceView(this);
		mView.setRenderer(this);
		setContentView(mView);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mView.onResume();
	}

	@Override
	protected void onDestroy() {
		// Every mSe slot was filled in onCreate, so release is never called on null here.
		func.stopBgmAll();
		for (int i = 0; i < mSe.length; i++) mSe[i].release();
		super.onDestroy();
	}

	//画面座標 -> ゲーム座標 (x: -w/h..w/h, y: 上 -1..下 +1)
	private void setTch(MotionEvent e) {
		// Example on 800x480: x 400 maps to 0 and x 800 to 1.67 (800/480). y 0 maps to -1 (top)
		// and y 480 to +1, matching the orthographic view set in onSurfaceChanged.
		tchX = (2.0f * e.getX() / mWid - 1.0f) * mWid / mHei;
		tchY = 2.0f * e.getY() / mHei - 1.0f;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// Only a press reaches the scene's button code; a move only updates the position. On
		// release tchY becomes 0 while tchX keeps its last value.
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			setTch(e);
			scn.tchSttScene();
			break;
		case MotionEvent.ACTION_MOVE:
			setTch(e);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			tchY = 0.0f;
			break;
		}
		return true;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// With depth testing off, draw order alone decides what is on top.
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		Draw.setBlend(gl, 0);
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		Draw.loadTex(gl, this);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int w, int h) {
		mWid = w;
		mHei = h;
		gl.glViewport(0, 0, w, h);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// Passing bottom 1 and top -1 makes +y point down, like touch coordinates. Spanning x over
		// the aspect ratio keeps units square. z must lie within -10..10.
		gl.glOrthof(-(float)w / h, (float)w / h, 1.0f, -1.0f, -10.0f, 10.0f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		// Every draw pushes and pops relative to this matrix, so it is reset at the start of each
		// frame.
		gl.glLoadIdentity();
		scn.procScene(gl);
		// The fade steps after the scene logic, so a switch made this frame sees last frame's
		// alpha.
		fade.procFade();
		scn.drawScene(gl);
		par.drawParticle(gl);
		fade.drawFade(gl);
		//終了ボタン (ScnEnd)
		if (rcmCmd == 2) {
			// rcmCmd 2 comes from the end screen's exit button. finish is posted to the UI thread
			// because onDrawFrame runs on the renderer's thread.
			runOnUiThread(new Runnable() {
				public void run() {
					finish();
				}
			});
		}
	}
}
