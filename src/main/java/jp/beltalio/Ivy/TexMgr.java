/*
 * Keeps two static maps: one from caller-chosen texture IDs to OpenGL texture names, one from
 * those GL names to width and height. Callers register an ID with addTexID and a size with
 * addTexSize under the GL name. Lookups return 0 for anything unregistered, and deletion by caller
 * ID frees the GL texture and drops both entries.
 */
package jp.beltalio.Ivy;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

public class TexMgr {
    
    // テクスチャ管理. GLのID管理と管理側のIDを対応付ける.
    private static Map<Integer, Integer> mTexID   = new Hashtable<Integer, Integer>();
    /**
     * Keyed by GL name, not caller ID, so sizes are found through getTexID's result.
     */
    private static Map<Integer, int[]>   mTexSize = new Hashtable<Integer, int[]>();

	/**
	 * テクスチャのIDを登録
	 */
    public static final void addTexID(int id, int gl_id) {
        mTexID.put(id, gl_id);
    }
    
	/**
	 * テクスチャのGL側IDを取得 (未登録は0)
	 */
    public static final int getTexID(int id) {
        Integer gl_id = mTexID.get(id);
        return (gl_id == null) ? 0 : gl_id;
    }
    
	/**
	 * テクスチャのサイズを登録
	 */
    public static final void addTexSize(int gl_id, int width, int height) {
        mTexSize.put(gl_id, new int[] {width, height});
    }
    
	/**
	 * テクスチャの幅を取得
	 */
    public static final int getTexWidth(int gl_id) {
        int[] size = mTexSize.get(gl_id);
        if (size == null) {
            return 0;
        }
        return size[0];
    }
    
	/**
	 * テクスチャの高さを取得
	 */
    public static final int getTexHeight(int gl_id) {
        int[] size = mTexSize.get(gl_id);
        if (size == null) {
            return 0;
        }
        return size[1];
    }
    
 	/**
 	 * テクスチャの廃棄
 	 * @param id
 	 * @return none
 	 */
    public static final void delTex(GL10 gl, int id) {
        if (mTexID.containsKey(id)) {
            int[] gl_id = new int[1];
            // The GL name is read before mTexID drops the ID because the size entry is removed
            // under that name.
            gl_id[0] = mTexID.get(id);
            gl.glDeleteTextures(1, gl_id, 0);
            mTexID.remove(id);
            mTexSize.remove(gl_id[0]);
        }
    }
    
 	/**
 	 * テクスチャの全廃棄
 	 * @param gl
 	 * @return none
 	 */
    public static final void delTexAll(GL10 gl) {
    	// Copies the keys because delTex removes from mTexID, and removing while iterating its key
    	// set would throw ConcurrentModificationException.
    	List<Integer> ids = new ArrayList<Integer>(mTexID.keySet());
    	Iterator<Integer> itr = ids.iterator();
    	while (itr.hasNext()) {
    		delTex(gl, itr.next());
    	}
    }
}
