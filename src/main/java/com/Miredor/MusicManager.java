/*
 * Plays and stops sounds and music looked up by name in two maps. For music it tracks the one
 * track started last. changeMusic stops that track, if any, before starting the next, so through
 * it only one tracked track plays. A name with no map entry makes get return null, and the call
 * then throws a NullPointerException.
 */
package com.Miredor;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

import java.util.HashMap;
import java.util.Map;

public class MusicManager {

	Map<String, Sound> sounds = new HashMap<String,Sound>();
	Map<String, Music> music = new HashMap<String, Music>();
	
	String musicPlaying;
	
	boolean musicIsPlaying;
	
	
	public void playSound(String newSound)
	{
		sounds.get(newSound).play();
	}
	
	public void playMusic(String newMusic)
	{
		music.get(newMusic).play();
		musicPlaying = newMusic;
		musicIsPlaying = true;
	}
	
	public void stopSound(String oldSound)
	{
		sounds.get(oldSound).stop();
	}
	
	public void stopMusic(String oldMusic)
	{
		music.get(oldMusic).stop();
		// Clearing the name lets changeMusic skip stopping when nothing is playing.
		musicPlaying = null;
		musicIsPlaying = false;
	}
	
	public void changeSound(String oldSound, String newSound)
	{
		stopSound(oldSound);
		playSound(newSound);
	}
	
	public void changeMusic(String newMusic)
	{
		if(musicPlaying != null)
			stopMusic(musicPlaying);
		playMusic(newMusic);
	}
	
}
