/*
 * Maps ids to media players; paused skips an absent id or a player that is not playing.
 */
package com.branovex.zwzjsw;

import android.media.MediaPlayer;

import java.util.HashMap;

public class Sound {
	public HashMap<Integer, MediaPlayer> players=new HashMap<Integer, MediaPlayer>();// 游戏的音效, 按 id

	public void paused(int id) {
		MediaPlayer mp=players.get(id);
		if(mp!=null&&mp.isPlaying()){
			mp.pause();
		}
	}
}
