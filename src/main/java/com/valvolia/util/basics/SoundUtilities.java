/*
 * Wraps an AudioClip loaded from a file name or a URL for playback, plus a static system beep.
 */
package com.valvolia.util.basics;

import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Toolkit;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Plays audio clips and system beeps.
 */
public class SoundUtilities {

	private AudioClip clip;

	public SoundUtilities(String filename) {
		URL fileurl;

		try {
			// The name becomes a file URL by prefixing "file:./"; a malformed URL is only printed.
			fileurl = new URL("file:./" + filename);
			clip = Applet.newAudioClip(fileurl);
		} catch (MalformedURLException ex) {
			System.out.println(ex.getMessage());
		}
	}

	public SoundUtilities(URL soundurl) {
		clip = Applet.newAudioClip(soundurl);
	}

	public void play() {
		clip.play();
	}

	public static void beep() {
		Toolkit.getDefaultToolkit().beep();
	}

}
