/*
 * Plays a short tone for each sound type. The low four bits pick one of sixteen DTMF tones,
 * lasting 80 ms times the count. The generator is made once and reused, and audio failures stay
 * silent.
 */
package ui;

import android.media.AudioManager;
import android.media.ToneGenerator;

/** 音效：每种声音类型一个短音（按键音），不用声音文件 */
public class OutMedia {
	private static ToneGenerator tone;

	public static void playVoice(byte type, int times) {
		try {
			if (tone == null) {
				tone = new ToneGenerator(AudioManager.STREAM_MUSIC, 60);
			}
			tone.startTone(ToneGenerator.TONE_DTMF_0 + (type & 15), 80 * times);
		} catch (RuntimeException e) {
			// 音频初始化失败时不发声
		}
	}
}
