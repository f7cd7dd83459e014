// Stand-in for the device's OpenGL ES 1.x driver (GL10 and GL11), for running the game off the
// device: the modelview and projection matrix stacks compute for real, texture names are handed out,
// and each draw call is recorded with its texture, colour and modelview position. Every other call
// does nothing and returns the default.
package jp.beltalio.Ivy;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

import android.opengl.Matrix;

public class GlStub implements InvocationHandler {
	/** One draw call: GL texture name (0 when texturing is off), colour, modelview centre and size. */
	public static class Drw {
		public int tex;
		public float r, g, b, a, x, y, w, h;
	}

	public final GL10 gl = (GL10)Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class, GL11.class}, this);
	public List<Drw> draws = new ArrayList<>();
	private final ArrayDeque<float[]> mdl = stack(), prj = stack();
	private ArrayDeque<float[]> cur = mdl;
	private int names, bound;
	private boolean texOn;
	private float[] col = {1, 1, 1, 1};

	private static ArrayDeque<float[]> stack() {
		ArrayDeque<float[]> s = new ArrayDeque<>();
		float[] m = new float[16];
		Matrix.setIdentityM(m, 0);
		s.push(m);
		return s;
	}

	private static float f(Object o) {
		return ((Number)o).floatValue();
	}

	@Override
	public Object invoke(Object proxy, Method m, Object[] a) {
		float[] t = cur.peek();
		switch (m.getName()) {
		case "glMatrixMode": cur = (Integer)a[0] == GL10.GL_PROJECTION ? prj : mdl; break;
		case "glLoadIdentity": Matrix.setIdentityM(t, 0); break;
		case "glPushMatrix": cur.push(t.clone()); break;
		// Popping the last matrix empties the stack here, and a later matrix call then fails on a
		// null top; GL instead leaves the stack as it is and records GL_STACK_UNDERFLOW.
		case "glPopMatrix": cur.pop(); break;
		case "glTranslatef": Matrix.translateM(t, 0, f(a[0]), f(a[1]), f(a[2])); break;
		case "glRotatef": Matrix.rotateM(t, 0, f(a[0]), f(a[1]), f(a[2]), f(a[3])); break;
		case "glScalef": Matrix.scaleM(t, 0, f(a[0]), f(a[1]), f(a[2])); break;
		case "glOrthof":
			float[] o = new float[16];
			Matrix.orthoM(o, 0, f(a[0]), f(a[1]), f(a[2]), f(a[3]), f(a[4]), f(a[5]));
			Matrix.multiplyMM(t, 0, t.clone(), 0, o, 0);
			break;
		case "glGetFloatv":
			// Only GL_MODELVIEW_MATRIX is answered; for other queries the array is left untouched,
			// where GL would fill it.
			if ((Integer)a[0] == GL11.GL_MODELVIEW_MATRIX) System.arraycopy(mdl.peek(), 0, (float[])a[1], (Integer)a[2], 16);
			break;
		case "glGenTextures":
			for (int i = 0; i < (Integer)a[0]; i++) ((int[])a[1])[(Integer)a[2] + i] = ++names;
			break;
		case "glBindTexture": bound = (Integer)a[1]; break;
		case "glEnable": case "glDisable":
			if ((Integer)a[0] == GL10.GL_TEXTURE_2D) texOn = m.getName().equals("glEnable");
			break;
		case "glColor4f": col = new float[] {f(a[0]), f(a[1]), f(a[2]), f(a[3])}; break;
		case "glDrawArrays": case "glDrawElements":
			float[] v = mdl.peek();
			Drw d = new Drw();
			d.tex = texOn ? bound : 0;
			d.r = col[0]; d.g = col[1]; d.b = col[2]; d.a = col[3];
			d.x = v[12]; d.y = v[13];
			d.w = (float)Math.hypot(v[0], v[1]);
			d.h = (float)Math.hypot(v[4], v[5]);
			draws.add(d);
			break;
		}
		Class<?> r = m.getReturnType();
		return r.isPrimitive() && r != void.class ? Array.get(Array.newInstance(r, 1), 0) : null;
	}
}
