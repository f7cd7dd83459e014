package jp.beltalio.Ivy;

import javax.microedition.khronos.opengles.GL10;

//***************************************
//ゲーム説明画面
//***************************************
public class ScnManu extends Game{
	public void init(GL10 gl) {
		// Coming from the end scene keeps its BGM playing.
		if(oScn != SCN_END) {
			func.stopBgmAll();
		}
		btnFg = false;
		manPg = 0;
	}
	
	public void proc() {
	}
	
	public void draw(GL10 gl) {
		Draw.drawFillRect(gl, 0.0f, 0.0f, 0.5f, 4.0f, 2.0f, 1.0f, 1.0f, 1.0f, 1.0f);
		if(manPg == 0)
			Draw.drawImg(gl, 23, 0.0f, 0.0f, 0.5f, 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f);
		else
			Draw.drawImg(gl, 24, 0.0f, 0.0f, 0.5f, 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f);
	}
	
	/**
	 * Two pages. The second tap returns to the title if opened from there, otherwise to the end scene.
	 * btnFg then blocks further taps.
	 */
	public void tchStt() {
		if(btnFg == true)
			return;
		mSe[0].play();
		if(manPg == 0)
			manPg++;
		else {
			if(oScn == SCN_TITL)
				scn.setScene(SCN_TITL);
			else
				scn.setScene(SCN_END);
			btnFg = true;
		}
	}
}
