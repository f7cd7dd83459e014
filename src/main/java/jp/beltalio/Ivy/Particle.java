/*
 * Two groups of ten sprites are kept in slots of the shared Game.spr array: slots 99–108 form a
 * trail and slots 109–118 form a star cluster. setParticle writes only the head slot 99. Each
 * procParticle call updates the head, fades and re-randomizes all ten trail slots, then shifts the
 * head's state down the trail. starParticle re-seeds star slots around a point whenever their
 * timers run out. drawParticle runs procParticle and then draws every active slot of both groups
 * with blend mode 1.
 */
package jp.beltalio.Ivy;

import static jp.beltalio.Ivy.Game.spr;

import javax.microedition.khronos.opengles.GL10;

public class Particle {
	public Particle() {
		// Allocates the trail slots 99–108 here and the star slots 109–118 on the next line.
		for (int i=0; i<10; i++) spr[i+99] = new Sprite();
		for (int i=0; i<10; i++) spr[i+109] = new Sprite();
	}

	public void disParticle() {
		// Only the head is switched off; the other trail slots turn off as the shift in
		// procParticle copies this mode down over the next nine calls.
		spr[99].mode=0;
	}

	public void setParticle(int mode,float xpos,float ypos,float scal,float tim0) {
		spr[99].mode = mode;
		spr[99].xpos = xpos;
		spr[99].ypos = ypos;
		spr[99].scal = scal;
		spr[99].tim0 = tim0;
	}

	public void procParticle() {
		if (spr[99].mode == 2) {
			// In mode 2 the head shrinks by 0.05 per call, so a scale of 1.0 drops below zero
			// after about 21 calls and the head switches itself off.
			spr[99].scal-=0.05f;
			if (spr[99].scal < 0.0f) {
				spr[99].mode = 0;
				spr[99].scal  = 0.0f;
			}
			spr[99].ypos+=0.03;
		}

		for(int i=0; i<10; i++) {
			spr[i+99].texn = 98;
			spr[i+99].alph-=spr[i+99].tim0;
			if (spr[i+99].alph < 0.0f) spr[i+99].alph = 0.0f;
			spr[i+99].tim1-=spr[i+99].tim0;
			// When a slot's timer runs out it restarts at 0.5 to 1.0 and alpha resets to 1. The
			// slot therefore blinks, taking pure red, green or blue from a random digit mod 3.
			if (spr[i+99].tim1 < 0.0f) {
				spr[i+99].tim1 = 0.5f + SysFunc.fRand()*0.5f;
				spr[i+99].zrot = SysFunc.fRand();
				spr[i+99].alph = 1.0f;
				switch((int)(SysFunc.fRand()*10.0f) % 3) {
				case 0: spr[i+99].rcol = 1; spr[i+99].gcol = 0; spr[i+99].bcol = 0; break;
				case 1: spr[i+99].rcol = 0; spr[i+99].gcol = 1; spr[i+99].bcol = 0; break;
				case 2: spr[i+99].rcol = 0; spr[i+99].gcol = 0; spr[i+99].bcol = 1; break;
				}
			}
		}

		// Copying from the tail toward the head lets each slot take its neighbour's value from
		// before this call; going the other way would copy the head into all ten at once. Colour,
		// alpha and timers stay per slot.
		for (int i=9; i>0; i--) {
			spr[i+99].mode = spr[i+99-1].mode;
			spr[i+99].xpos = spr[i+99-1].xpos;
			spr[i+99].ypos = spr[i+99-1].ypos;
			spr[i+99].zpos = spr[i+99-1].zpos;
			spr[i+99].scal = spr[i+99-1].scal;
			spr[i+99].tim0 = spr[i+99-1].tim0;
		}
	}

	//上昇＆交差
    public void disStarParticle() {
    	for(int i=0; i<10; i++) spr[i+109].mode=0;
    }

    //根本x,y,z~sprite10個
    public void starParticle(float xpos,float ypos,float zpos) {
    	for(int i=0; i<10; i++) {
    		spr[i+109].mode = 1;

    		spr[i+109].texn = 99;
    		spr[i+109].tim0 = 0.05f;
    		spr[i+109].alph-=spr[i+109].tim0;
    		if (spr[i+109].alph < 0.0f) spr[i+109].alph = 0.0f;
    		spr[i+109].tim1-=spr[i+109].tim0;
    		// Star sprites are re-seeded only when their 2 to 4 second timer runs out, landing
    		// left or right of xpos and above or below ypos.
    		if (spr[i+109].tim1 < 0.0f) {
    			spr[i+109].tim1 = 2.0f + SysFunc.fRand()*2.0f;
    			spr[i+109].zrot = SysFunc.fRand();
    			spr[i+109].alph = 1.0f;
    			spr[i+109].scal = 1+SysFunc.fRand()*2.0f;
    			switch((int)(SysFunc.fRand()*10.0f) % 3) {
    			case 0: spr[i+109].rcol = 1.0f; spr[i+109].gcol = 0.5f; spr[i+109].bcol = 0.5f; break;
    			case 1: spr[i+109].rcol = 0.5f; spr[i+109].gcol = 1.0f; spr[i+109].bcol = 0.5f; break;
    			case 2: spr[i+109].rcol = 0.5f; spr[i+109].gcol = 0.5f; spr[i+109].bcol = 1.0f; break;
    			}
    			if (SysFunc.fRand() < 0.5) spr[i+109].xpos = xpos-0.6f+SysFunc.fRand()/3.0f;
    			else spr[i+109].xpos = xpos+0.6f-SysFunc.fRand()/3.0f;
    			if (SysFunc.fRand() < 0.5f) spr[i+109].ypos = ypos-0.9f+SysFunc.fRand()/2.0f;
    			else spr[i+109].ypos = ypos+0.1f-SysFunc.fRand()/2.0f;
    		}
    	}
    }

    public void drawParticle(GL10 gl) {
    	//Particle更新
    	procParticle();

		Draw.setBlend(gl,1);
		for(int i=0; i<20; i++) {
			if (spr[i+99].mode != 0) Draw.drawImg(
    				gl,
    				spr[i+99].texn,
    				spr[i+99].xpos,
    				spr[i+99].ypos,
    				spr[i+99].zpos,
    				spr[i+99].xrot,
    				spr[i+99].yrot,
    				spr[i+99].zrot,
    				spr[i+99].scal,
    				spr[i+99].rcol,
    				spr[i+99].gcol,
    				spr[i+99].bcol,
    				spr[i+99].alph
    		);
		}
		Draw.setBlend(gl,0);
    }
}
