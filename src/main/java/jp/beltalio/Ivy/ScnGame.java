/*
 * Runs the main rope-swinging game scene, one frame per proc call. init resets the man, ten
 * recycled ropes, background sprites and combo markers, and starts the music. proc respawns ropes,
 * swings them and moves the man, flies combo markers and animates the man, in that order. man.mode
 * drives play: 1 runs and jumps onto rope 0, 2 hangs on the rope whose index is in man.flg0, 3
 * falls after a missed catch, and 0 ends the run. tchStt turns taps into pause and mute toggles,
 * catches or falls, while draw pins the hanging man to the grip point it reads back while drawing
 * the ropes.
 */
package jp.beltalio.Ivy;

import javax.microedition.khronos.opengles.GL10;

//***************************************
//メインゲーム
//***************************************
public class ScnGame extends Game{
	public void init(GL10 gl) {
		totSco = 0;
		man.mode = 1;
		man.xpos = -2.0f;
		man.ypos = 0.2f;
		man.zrot = 0.0f;
		man.flg0 = 0;
		man.setAnm(0);
		
		// Ropes start 0.65 apart from x 0. Mode 1 is idle, 2 is the held rope swinging, and 3
		// swings back to rest after release.
		for(int i = 0; i < 10; i++) {
			rop[i] = new Sprite(); 
			rop[i].mode = 1;
			rop[i].xpos = i * 0.65f;
			rop[i].ypos = -0.7f;
			rop[i].zpos = 0.0f;
			rop[i].yofs = 0.4f;
			rop[i].zrot = 0.0f;
			rop[i].flg0 = 0;
			rop[i].texn = 36;
			rop[i].scal = 1.0f;
		}
		// nul sprites stay hidden (mode 0). Each marks the grip on its rope, with ypos as the
		// distance along the rope, and drawMx turns that into world coordinates.
		for(int i = 0; i < 10; i++) {
			nul[i] = new Sprite();
			nul[i].mode = 0;
			nul[i].zpos = 0.0f;
			nul[i].zrot = 0.0f;
		}
		for(int i = 0; i < 10; i++) {
			roc[i] = new Sprite();
			roc[i].mode = 1;
			roc[i].xpos = -2.0f + i * 0.5f + SysFunc.fRand() * 0.5f;
			roc[i].ypos = 1.0f + SysFunc.fRand() * 0.2f;
			roc[i].zpos = 0.0f;
			roc[i].zrot = SysFunc.fRand();
			roc[i].rcol = SysFunc.fRand() * 0.9f;
			roc[i].gcol = SysFunc.fRand() * 0.9f;
			roc[i].bcol = SysFunc.fRand() * 0.9f;
			roc[i].alph = 0.5f;
			roc[i].texn = 37;
		}
		for(int i = 0; i < 5; i++) {
			cmb[i] = new Sprite();
			cmb[i].mode = 0;
			cmb[i].zpos = 0.0f;
		}
		gPau = false;
		btnFg = false;
		endTm = 0;
		srlXps = 0.0f;
		drwXps = 0.0f;
		cmbEna = 1;
		cmbCnt = 0;
		ropTct = 0;
		ropFlg = 0;
		ropCnt = 10;
		func.stopBgmAll();
		// Alternates the track on each start: bgmIdx 0 plays bgm1, 1 plays bgm2, then it advances
		// and wraps back to 0.
		switch(bgmIdx) {
		case 0:
			mBgm[0] = new SndBgm(mContext, R.raw.bgm1, true);
			break;
		case 1:
			mBgm[0] = new SndBgm(mContext, R.raw.bgm2, true);
			break;
		case 2:
		default:
			break;
		}
		bgmIdx++;
		if(bgmIdx > 1)
			bgmIdx = 0;
		// volume forces 0 when gBgm is set, so calling it after play applies the current mute
		// toggle.
		mBgm[0].play();
		mBgm[0].volume(0.5f);
	}
	
	/**
	 * Recycles each hidden rope to x 4.5, which is about -2.0 plus 10 × 0.65, so the ring keeps
	 * its spacing. Its length scale comes from a four-phase pattern counted down by ropCnt.
	 */
	public void objEnt() {
		for(int i = 0; i < 10; i++) {
			if(rop[i].mode == 0) {
				rop[i].mode = 1;
				rop[i].xpos = 4.5f;
				rop[i].ypos = -0.7f;
				rop[i].yofs = 0.4f;
				rop[i].zrot = 0.0f;
				rop[i].flg0 = 0;
				switch(ropFlg) {
				// Steps of 2 give six ropes per phase: ropCnt 10, 8, …, 0 yields scales 1.0, 1.16,
				// …, 1.8.
				case 0:
					// 徐々に長く
					rop[i].scal = (10 - ropCnt) / 10.0f * 0.8f + 1.0f;
					ropCnt -= 2;
					if(ropCnt < 0) {
						ropCnt = 10;
						ropFlg++;
					}
					break;
				case 1:
					// 徐々に短く
					rop[i].scal = ropCnt / 10.0f * 0.8f + 1.0f;
					ropCnt -= 2;
					if(ropCnt < 0) {
						ropCnt = 10;
						ropFlg++;
					}
					break;
				case 2:
					// ランダム
					rop[i].scal = SysFunc.fRand() * 0.8f + 1.0f;
					// Single steps give eleven random-length ropes before phase 3.
					ropCnt--;
					if(ropCnt < 0) {
						ropCnt = 10;
						ropFlg++;
					}
					break;
				case 3:
					// 短い・長いを交互に
					if((ropCnt & 1) != 0)
						rop[i].scal = 1.0f;
					else
						rop[i].scal = 1.8f;
					// Eleven ropes alternate 1.8 (even ropCnt) and 1.0 (odd), then the pattern
					// restarts at phase 0.
					ropCnt--;
					if(ropCnt < 0) {
						ropCnt = 10;
						ropFlg = 0;
					}
					break;
				default:
					break;
				}
			}
		}
	}
	
	public void proc() {
		// After a fall, endTm counts down 100 frames (set in objCtrl) and then switches to the end
		// scene. Nothing else runs meanwhile.
		if(endTm != 0) {
			endTm--;
			if(endTm == 0)
				scn.setScene(SCN_END);
			return;
		}
		if(gPau == true)
			return;
		objEnt();
		objCtrl();
		cmbCtrl();
		man.anime();
	}
	
	/**
	 * Each marker steps 0.02 along the atan2 direction toward its target. The 0.05 box is wider
	 * than one step, so the marker lands inside it, and on arrival its flg0 is added as points.
	 */
	public void cmbCtrl() {
		for(int i = 0; i < 5; i++) {
			if(cmb[i].mode != 0) {
				float dx = cmb[i].xtar - cmb[i].xpos;
				float dy = cmb[i].ytar - cmb[i].ypos;
				float rd = (float)Math.atan2(dy, dx);
				cmb[i].xpos += 0.02f * Math.cos(rd);
				cmb[i].ypos += 0.02f * Math.sin(rd);
				if(Math.abs(dx) < 0.05f && Math.abs(dy) < 0.05f) {
					cmb[i].mode = 0;
					func.addScore(cmb[i].flg0);
					par.setParticle(2, 0.0f, -0.9f, 2.0f, 0.1f);
				}
			}
		}
	}
	
	public void objCtrl() {
		for(int i = 0; i < 10; i++) {
			if(rop[i].mode == 2) {
				// Longer ropes swing slower: rot runs from 1.0 at scale 1.0 to 1.4 at 1.8. After
				// 100 catches, speed grows by 0.002/rot per full hundred (integer division) and
				// reaches the 0.01/rot cap at 300.
				float rot = ((rop[i].scal - 1.0f) / 2.0f) + 1.0f;
				float spd = 0.004f / rot;
				if(ropTct >= 100) {
					spd += ropTct / 100 * 0.002f / rot;
					if(spd > (0.01f / rot))
						spd = 0.01f / rot;
				}
				// zrot is in turns because calcMx multiplies it by 360. flg0 0 swings toward -0.15
				// and flg0 1 back toward 0.12. At each end, a man gripping below 0.7 of the rope
				// length gets animation 1 or 4.
				if(rop[i].flg0 == 0) {
					rop[i].zrot -= spd;
					if(rop[i].zrot < -0.15f) {
						rop[i].flg0 = 1;
						if(nul[i].ypos > rop[i].scal * 0.7f)
							man.setAnm(1);
					}
				} else {
					rop[i].zrot += spd;
					if(rop[i].zrot > 0.12f) {
						rop[i].flg0 = 0;
						if(nul[i].ypos > rop[i].scal * 0.7f)
							man.setAnm(4);
						// If the rope reaches its forward end before the next catch, that catch
						// gives no combo and the combo count restarts.
						cmbEna = 0;
						cmbCnt = 0;
					}
				}
				// Holding the top strip climbs the man up the rope. tchStt ignores these
				// touches for catching.
				if(tchY < -0.7f) {
					// The -0.64 limit is tested on man.ypos, which draw resets each frame from the
					// nul grip moved here.
					if(man.ypos > -0.64f) {
						man.ypos -= 0.005f;
						nul[i].ypos -= 0.005f;
						if(man.anmn != 5) {
							man.setAnm(5);
						}
					} else {
						if(man.anmn == 5 && man.anmi == 3)
							man.setAnm(6);
					}
				} else {
					if(man.anmn == 5 && man.anmi == 3)
						man.setAnm(6);
					// When not climbing, the grip slides back down until it is 0.1 past 0.7 of the
					// rope length.
					if(nul[i].ypos < rop[i].scal * 0.7f + 0.1f)
						nul[i].ypos += 0.005f;
				}
			} else
			if(rop[i].mode == 3) {
				// A released rope finishes its current swing at 0.003 a step. It snaps to 0 and
				// goes idle (mode 1) when zrot reaches 0 on the way back.
				if(rop[i].flg0 == 0) {
					if(rop[i].zrot > 0.0f) {
						rop[i].zrot -= 0.003f;
						if(rop[i].zrot <= 0.0f) {
							rop[i].zrot = 0.0f;
							rop[i].mode = 1;
						}
					} else {
						rop[i].zrot -= 0.003f;
						if(rop[i].zrot < -0.15f)
							rop[i].flg0 = 1;
					}
				} else {
					if(rop[i].zrot < 0.0f) {
						rop[i].zrot += 0.003f;
						if(rop[i].zrot >= 0.0f) {
							rop[i].zrot = 0.0f;
							rop[i].mode = 1;
						}
					} else {
						rop[i].zrot += 0.003f;
						if(rop[i].zrot > 0.12f)
							rop[i].flg0 = 0;
					}
				}
			}
		}
		// In mode 1 the man walks right 0.02 a frame, starts a jump at x -0.7, and grabs rope 0 at
		// x 0, where that rope starts.
		switch(man.mode) {
		case 0:
			break;
		case 1:
			if(man.fjmp == 0) {
				man.xpos += 0.02f;
				if(man.xpos > -0.7f) {
					mSe[2].play();
					man.sjmp = -0.04f;
					man.grav = 0.002f;
					man.fjmp = 1;
					man.ybas = man.ypos;
					// jump only moves while ypos is below ybas, so this nudge keeps it from ending
					// at once.
					man.ypos -= 0.01f;
					man.setAnm(1);
				}
			} else {
				man.jump();
				man.xpos += 0.02f;
				if(man.xpos > 0.0f) {
					man.fjmp = 0;
					man.mode = 2;
					rop[0].mode = 2;
					nul[0].ypos = 0.7f;
					man.setAnm(4);
				}
			}
			break;
		case 2:
			break;
		case 3:
			// y grows downward, so past 2.0 the run ends: music stops, the game pauses and endTm
			// starts the 100-frame wait in proc.
			man.ypos += 0.05f;
			if(man.ypos > 2.0f) {
				man.mode = 0;
				func.stopBgmAll();
				mSe[4].play();
				gPau = true;
				endTm = 100;
			}
			break;
		default:
			break;
		}
		// While the held rope is right of x 0, everything scrolls left 0.02 a frame. Ropes past
		// -2.0 are hidden for objEnt to recycle, ground stripes wrap every 0.4, and background
		// sprites move at half speed, wrapping by 5.5.
		for(int i = 0; i < 10; i++) {
			if(rop[i].mode == 2) {
				if(rop[i].xpos > 0.0f) {
					for(int j = 0; j < 10; j++) {
						rop[j].xpos -= 0.02f;
						if(rop[j].xpos < -2.0f) {
							rop[j].mode = 0;
						}
					}
					man.xpos -= 0.02f;
					srlXps -= 0.02f;
					drwXps -= 0.02f;
					if(drwXps < -0.4f)
						drwXps += 0.4f;
					for(int j = 0; j < 10; j++) {
						roc[j].xpos -= 0.01f;
						if(roc[j].xpos < -2.5f)
							roc[j].xpos += 5.5f;
					}
				}
			}
		}
	}
	
	public void drawInfo(GL10 gl) {
		// Counts the digits to centre the score on 0.19-wide glyphs, then draws from the last
		// digit leftwards. For 123: n is 2 and si is -0.19, so 3 goes at 0.19, 2 at 0 and 1 at
		// -0.19.
		int s = totSco;
		int n = 0;
		while(s != 0) {
			s /= 10;
			n++;
		}
		if(n != 0)
			n--;
		float si = -n * 0.19f / 2.0f;
		s = totSco;
		while(s != 0) {
			int fig = s % 10;
			s /= 10;
			Draw.drawImg(gl, 1 + fig, si + n * 0.19f, -0.8f, 0.5f, 0.0f, 0.0f, 0.0f, 0.7f, 1.0f, 1.0f, 1.0f, 1.0f);
			n--;
		}
		// A zero score skips the loop, so a single 0 glyph is drawn at si, which is 0.
		if(totSco == 0)
			Draw.drawImg(gl, 1, si + n * 0.19f, -0.8f, 0.5f, 0.0f, 0.0f, 0.0f, 0.7f, 1.0f, 1.0f, 1.0f, 1.0f);
		if(gPau == false) {
			Draw.drawImg(gl, 18, 1.3f, -0.8f, 0.5f, 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f);
		} else {
			Draw.drawImg(gl, 19, 1.3f, -0.8f, 0.5f, 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f);
		}
		if(gBgm == 0) {
			Draw.drawImg(gl, 21, -1.3f, -0.8f, 0.5f, 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f);
		} else {
			Draw.drawImg(gl, 20, -1.3f, -0.8f, 0.5f, 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f);
		}
	}
	
	public void draw(GL10 gl) {
		Draw.drawFillRect(gl, 0.0f, 0.0f, 0.5f, 4.0f, 2.0f, 1.0f, 1.0f, 1.0f, 1.0f);
		for(int i = 0; i < 12; i++) {
			Draw.drawFillRectLt(gl, drwXps - 2.2f + i * 0.4f, -1.2f, 0.0f, 0.2f, 0.5f, 0.0f, 0.8f, 0.0f, 1.0f);
			Draw.drawFillRectLt(gl, drwXps - 2.0f + i * 0.4f, -1.2f, 0.0f, 0.2f, 0.5f, 0.0f, 1.0f, 0.0f, 1.0f);
		}
		for(int i = 0; i < 10; i++) {
			roc[i].draw(gl);
		}
		Draw.drawFillRectLt(gl, srlXps - 3.1f, 0.3f, 0.0f, 2.4f, 1.0f, 1.0f, 0.5f, 0.5f, 1.0f);
		for(int i = 0; i < 10; i++) {
			if(rop[i].mode != 0) {
				// Push/pop keeps each rope's transform local. nul is drawn inside it, so its
				// recorded xtmt/ytmt is the grip on the rotated rope.
				gl.glPushMatrix();
				rop[i].drawMx(gl);
				nul[i].drawMx(gl);
				gl.glPopMatrix();
			}
		}
		// The held man is placed at the grip recorded above and tilted with his rope, so this must
		// follow the rope loop.
		int ropn = man.flg0;
		if(man.mode == 2) {
			man.xpos = nul[ropn].xtmt;
			man.ypos = nul[ropn].ytmt;
			man.zrot = rop[ropn].zrot;
		}
		man.draw(gl);
		drawInfo(gl);
		for(int i = 0; i < 5; i++) {
			if(cmb[i].mode != 0)
				cmb[i].draw(gl);
		}
	}
	
	public void tchStt() {
		if(btnFg == true)
			return;
		if(endTm == 0) {
			// Top-right corner toggles pause. Top-left toggles BGM mute (gBgm != 0 means
			// muted, applied by volume()).
			if(tchY < -0.6f && tchX > 1.0999999f) {
				mSe[0].play();
				if(gPau == true)
					gPau = false;
				else
					gPau = true;
				return;
			} else
			if(tchY < -0.6f && tchX < -1.0999999f) {
				mSe[0].play();
				if(gBgm != 0)
					gBgm = 0;
				else
					gBgm = 1;
				func.putScore();
				if(mBgm[0] != null)
					mBgm[0].volume(0.5f);
				return;
			}
			if(gPau == false) {
				// The target is the next rope in the ring, with 9 wrapping to 0. It must be within
				// 0.1 horizontally, and its lower end, ypos + 0.8 × scal, must lie below the man;
				// otherwise he falls.
				if(man.mode == 2) {
					if(tchY < -0.7f)
						return;
					int nn = man.flg0;
					int an = nn + 1;
					if(an > 9)
						an = 0;
					float dx = Math.abs(rop[an].xpos - man.xpos);
					float dy = rop[an].ypos + rop[an].scal * 0.8f - man.ypos;
					if(dx < 0.1f && dy > 0.0f) {
						rop[nn].mode = 3;
						rop[an].mode = 2;
						// Keeps the man's height: the old distance along the rope times the cosine
						// of the old angle. For example, 0.7 at zrot 0.1 turns (36°) becomes about
						// 0.57.
						nul[an].ypos = nul[nn].ypos * ((float)Math.cos(SysFunc.fDeg2Rad(rop[nn].zrot * 360.0f)));
						man.flg0 = an;
						man.setAnm(4);
						func.addScore(1);
						ropTct++;
						//SEの再生
						if((int)(SysFunc.fRand() * 1000.0f) % 2 != 0)
							mSe[1].play();
						else
							mSe[5].play();
						// Each marker is worth (cmbCnt + 1) × 10 points and uses texture 38 +
						// cmbCnt, capped at 100 and 47. If all five slots are busy, no marker
						// spawns but the count still rises.
						if(cmbEna != 0) {
							for(int i = 0; i < 5; i++) {
								if(cmb[i].mode == 0) {
									cmb[i].mode = 1;
									cmb[i].xpos = man.xpos;
									cmb[i].ypos = man.ypos;
									cmb[i].xtar = 0.0f;
									cmb[i].ytar = -0.9f;
									cmb[i].texn = 38 + cmbCnt;
									cmb[i].flg0 = (cmbCnt + 1) *10;
									break;
								}
							}
							cmbCnt++;
							if(cmbCnt > 9)
								cmbCnt = 9;
							//SEの再生
							mSe[6].play();
						}
						// Re-enabled after every catch. objCtrl clears it when the held rope
						// reaches its forward end.
						cmbEna = 1;
					} else {
						man.mode = 3;
						man.setAnm(3);
						//SEの再生
						mSe[3].play();
					}
				}
			}
		}
	}
}
