package jp.beltalio.Ivy;

import javax.microedition.khronos.opengles.GL10;

//***************************************
//ゲーム説明画面
//***************************************
public class ScnManu extends Game{
	public void init(GL10 gl) {
		// Coming from scene 3 keeps its BGM playing.
		if(oScn != 3) {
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
	 * Two pages. The second tap returns to scene 0 if opened from there, otherwise to scene 3.
	 * btnFg then blocks further taps.
	 */
	public void tchStt() {
		if(btnFg == true)
			return;
		mSe[0].play();
		if(manPg == 0)
			manPg++;
		else {
			if(oScn == 0)
				scn.setScene(0);
			else
				scn.setScene(3);
			btnFg = true;
		}
	}
}
