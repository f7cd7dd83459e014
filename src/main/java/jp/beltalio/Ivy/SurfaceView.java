/*
 * GLSurfaceView that only makes itself focusable so it can take input focus.
 */
package jp.beltalio.Ivy;

import android.content.Context;
import android.opengl.GLSurfaceView;

//***************************************
//GLSurfaceViewクラス
//***************************************
public class SurfaceView extends GLSurfaceView {
	public SurfaceView(Context context)
	{
		super(context);
		
		setFocusable(true);
	}
}
