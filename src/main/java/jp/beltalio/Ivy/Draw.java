/*
 * Draws everything the game shows with fixed-function OpenGL ES 1.x: each call pushes the
 * modelview matrix, positions a unit quad by translate, rotate and scale, draws it flat or
 * textured, and pops, so the caller's matrix is left unchanged. loadTex fills TexMgr with a GL
 * texture name and a pixel size for each game texture number. drawImgOfs reads that size back to
 * size an image, at 240 pixels per unit. Angles passed in are turns, not degrees. The vertex and
 * texture-coordinate client arrays must already be enabled, which IvyActivity.onSurfaceCreated
 * does.
 */
package jp.beltalio.Ivy;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

//***************************************
//描画関数クラス (角度は回転数、×360で度)
//***************************************
public class Draw {
	//画像 240 ピクセルで 1.0
	private static final float PIX = 240.0f;

	/**
	 * The corners (-,-), (+,-), (-,+), (+,+) form a unit square centred on the origin, drawn as a
	 * 4-vertex triangle strip. mUv gives the same corners texture 0..1, so texture row 0 (the
	 * bitmap's top row) sits at y -0.5, which is the top of the screen under the y-down
	 * projection.
	 */
	private static final FloatBuffer mVtx = buf(new float[] {-0.5f, -0.5f, 0.5f, -0.5f, -0.5f, 0.5f, 0.5f, 0.5f});
	private static final FloatBuffer mUv = buf(new float[] {0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f});
	//立方体の面: 角度, 軸
	private static final float[][] FACE = {{0, 0, 1, 0}, {90, 0, 1, 0}, {180, 0, 1, 0}, {270, 0, 1, 0}, {90, 1, 0, 0}, {-90, 1, 0, 0}};

	/**
	 * A direct buffer in native byte order is the form GL10 accepts for client arrays. The
	 * position goes back to 0 so GL reads from the first float rather than from the end of the
	 * put.
	 */
	private static FloatBuffer buf(float[] f) {
		FloatBuffer fb = ByteBuffer.allocateDirect(f.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		fb.put(f).position(0);
		return fb;
	}

	//テクスチャ読込 (res/drawable-nodpi の texN が番号N)
	public static void loadTex(GL10 gl, Context context) {
		TexMgr.delTexAll(gl);
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// Without density scaling the bitmap keeps its file size in pixels, so the widths stored
		// for drawImgOfs are true pixels.
		opt.inScaled = false;
		// Numbers 0..99 are tried and missing ones (getIdentifier returns 0) are skipped, so gaps
		// are allowed. A texture loaded as number 0 can never be drawn, because quad treats 0 as a
		// flat fill.
		for (int n = 0; n < 100; n++) {
			int res = context.getResources().getIdentifier("tex" + n, "drawable", context.getPackageName());
			if (res == 0) continue;
			Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), res, opt);
			int[] id = new int[1];
			gl.glGenTextures(1, id, 0);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, id[0]);
			// The default minifying filter uses mipmaps, and none are uploaded, so without
			// GL_LINEAR here the texture would be incomplete and would not show.
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bmp, 0);
			// There are two lookups: number to GL name, and GL name to pixel size. drawImgOfs goes
			// through both.
			TexMgr.addTexID(n, id[0]);
			TexMgr.addTexSize(id[0], bmp.getWidth(), bmp.getHeight());
			// The pixels are freed once texImage2D has copied them into GL.
			bmp.recycle();
		}
	}

	//0.通常 1.加算
	public static void setBlend(GL10 gl, int mode) {
		// Mode 1 adds the source times its alpha onto what is already drawn, so the result only
		// gets brighter. Every other value gives ordinary alpha-over blending.
		if (mode == 1)
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		else
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	}

	//単位四角形をテクスチャ付き (texn 0 は塗りつぶし) で描画
	private static void quad(GL10 gl, int texn, float r, float g, float b, float a) {
		// GL_TEXTURE_2D is left in whichever state this call set, so every quad sets it for
		// itself.
		if (texn == 0) {
			gl.glDisable(GL10.GL_TEXTURE_2D);
		} else {
			gl.glEnable(GL10.GL_TEXTURE_2D);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, TexMgr.getTexID(texn));
		}
		// Under the default texture environment (modulate), this colour tints the texture, and a
		// fades it.
		gl.glColor4f(r, g, b, a);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, mVtx);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mUv);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}

	/**
	 * The calls apply Y, X, Z in that order, so a vertex is turned about Z first, then X, then Y.
	 * For example, 0.25 turns is 90 degrees.
	 */
	private static void rotate(GL10 gl, float xrot, float yrot, float zrot) {
		gl.glRotatef(yrot * 360.0f, 0.0f, 1.0f, 0.0f);
		gl.glRotatef(xrot * 360.0f, 1.0f, 0.0f, 0.0f);
		gl.glRotatef(zrot * 360.0f, 0.0f, 0.0f, 1.0f);
	}

	/**
	 * Uses the same scale on both axes and no offset.
	 */
	public static void drawImg(GL10 gl, int texn, float x, float y, float z, float xrot, float yrot, float zrot, float scal, float r, float g, float b, float a) {
		drawImgOfs(gl, texn, x, y, z, 0.0f, 0.0f, xrot, yrot, zrot, scal, scal, r, g, b, a);
	}

	//オフセットは回転・拡大後の座標系で加える
	public static void drawImgOfs(GL10 gl, int texn, float x, float y, float z, float xofs, float yofs, float xrot, float yrot, float zrot, float xscl, float yscl, float r, float g, float b, float a) {
		int id = TexMgr.getTexID(texn);
		// Order: move to (x,y,z), rotate, scale, then offset, so the offset is measured along the
		// rotated axes and multiplied by xscl/yscl. Last comes the image's pixel size over 240.
		// Example: a 480x240 image at scale 1 covers 2.0 x 1.0 units, and xofs 0.5 with xscl 2
		// moves its centre 1.0 along the rotated x axis.
		gl.glPushMatrix();
		gl.glTranslatef(x, y, z);
		rotate(gl, xrot, yrot, zrot);
		gl.glScalef(xscl, yscl, 1.0f);
		gl.glTranslatef(xofs, yofs, 0.0f);
		gl.glScalef(TexMgr.getTexWidth(id) / PIX, TexMgr.getTexHeight(id) / PIX, 1.0f);
		quad(gl, texn, r, g, b, a);
		gl.glPopMatrix();
	}

	//中心 (x, y) の矩形
	public static void drawFillRect(GL10 gl, float x, float y, float z, float w, float h, float r, float g, float b, float a) {
		// The rectangle is centred at (x,y) and never textured. Fade passes w 4 and h 2; on an
		// 800x480 screen the view is 3.33 units wide and 2 tall, so that rectangle covers the
		// whole screen.
		gl.glPushMatrix();
		gl.glTranslatef(x, y, z);
		gl.glScalef(w, h, 1.0f);
		quad(gl, 0, r, g, b, a);
		gl.glPopMatrix();
	}

	//左上 (x, y) から右へ w、下へ h
	public static void drawFillRectLt(GL10 gl, float x, float y, float z, float w, float h, float r, float g, float b, float a) {
		// Example: x -1, y -1, w 0.5, h 0.2 gives centre (-0.75, -0.9). Since y grows downward,
		// (x,y) is the top-left corner.
		drawFillRect(gl, x + w / 2.0f, y + h / 2.0f, z, w, h, r, g, b, a);
	}

	/**
	 * Step 0 gives all six faces the same texture.
	 */
	public static void drawBox(GL10 gl, int texn, float x, float y, float z, float xsiz, float ysiz, float zsiz, float xofs, float yofs, float zofs, float xrot, float yrot, float zrot, float scal, float r, float g, float b, float a) {
		drawCube(gl, texn, 0, x, y, z, xsiz, ysiz, zsiz, xofs, yofs, zofs, xrot, yrot, zrot, scal, r, g, b, a);
	}

	//面ごとに texn から順のテクスチャ
	public static void drawDice(GL10 gl, int texn, float x, float y, float z, float xsiz, float ysiz, float zsiz, float xofs, float yofs, float zofs, float xrot, float yrot, float zrot, float scal, float r, float g, float b, float a) {
		// Step 1 gives the faces textures texn, texn+1 ... texn+5, in FACE order.
		drawCube(gl, texn, 1, x, y, z, xsiz, ysiz, zsiz, xofs, yofs, zofs, xrot, yrot, zrot, scal, r, g, b, a);
	}

	/**
	 * Size is applied after the offset, so zofs and the others are scaled by scal but not
	 * stretched by the size. Depth testing is off, so the faces draw in FACE order and a later
	 * face covers an earlier one.
	 */
	private static void drawCube(GL10 gl, int texn, int step, float x, float y, float z, float xsiz, float ysiz, float zsiz, float xofs, float yofs, float zofs, float xrot, float yrot, float zrot, float scal, float r, float g, float b, float a) {
		gl.glPushMatrix();
		gl.glTranslatef(x, y, z);
		rotate(gl, xrot, yrot, zrot);
		gl.glScalef(scal, scal, scal);
		gl.glTranslatef(xofs, yofs, zofs);
		gl.glScalef(xsiz, ysiz, zsiz);
		for (int i = 0; i < 6; i++) {
			gl.glPushMatrix();
			// A FACE row holds an angle in degrees (not turns) and an axis: four turns about Y for
			// the side faces and two about X for the faces along y. After that rotation, moving
			// 0.5 along z pushes the unit quad out to that face of the unit cube.
			gl.glRotatef(FACE[i][0], FACE[i][1], FACE[i][2], FACE[i][3]);
			gl.glTranslatef(0.0f, 0.0f, 0.5f);
			quad(gl, texn + i * step, r, g, b, a);
			gl.glPopMatrix();
		}
		gl.glPopMatrix();
	}
}
