/*
 * Holds one sound effect in its own SoundPool, which allows one stream at a time. play fires it at
 * full volume, with no loop and at normal rate.
 */
package jp.beltalio.Ivy;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

//***************************************
//SEクラス
//***************************************
public class SndSe {
	private SoundPool mSePool;
	private int mSe;
	
	public SndSe(Context context, int resId) {
		mSePool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		mSe = mSePool.load(context, resId, 1);
	}
	
	public void play() {
		mSePool.play(mSe, 1.0f, 1.0f, 1, 0, 1.0f);
	}
	
	public void release() {
		mSePool.release();
		mSePool = null;
	}
}
