/*
 * Wraps one MediaPlayer for a music resource. play restarts from the beginning only when nothing
 * is playing, stop pauses, and volume applies the global gBgm mute.
 */
package jp.beltalio.Ivy;

import android.content.Context;
import android.media.MediaPlayer;

//***************************************
//BGMクラス
//***************************************
public class SndBgm {
	private MediaPlayer mBgm;
	
	public SndBgm(Context context, int resId, boolean loop) {
		mBgm = MediaPlayer.create(context, resId);
		mBgm.setLooping(loop);
	}
	
	public void play() {
		if(mBgm.isPlaying() == false) {
			mBgm.seekTo(0);
			mBgm.start();
		}
	}
	
	public void stop() {
		if(mBgm.isPlaying() == true)
			mBgm.pause();
	}
	
	public void volume(float v) {
		// Any nonzero gBgm forces silence.
		if(Game.gBgm != 0)
			v = 0.0f;
		mBgm.setVolume(v, v);
	}
	
	public boolean isPlaying() {
		return mBgm.isPlaying();
	}
	
	public int getPos() {
		return mBgm.getCurrentPosition();
	}
	
	public void release() {
		mBgm.release();
		mBgm = null;
	}
}
