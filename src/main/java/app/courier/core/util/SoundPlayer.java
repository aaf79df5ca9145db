package app.courier.core.util;

import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * Plays the work screens' sounds as tones: 0 to 9 the key tone of that digit, 10 entry saved,
 * 11 company to check, 12 company to choose, 13 number scanned, 14 error.
 */
public class SoundPlayer {

    private static final SoundPlayer INSTANCE = new SoundPlayer();
    private static final int[] SIGNALS = {ToneGenerator.TONE_PROP_ACK, ToneGenerator.TONE_PROP_BEEP2,
            ToneGenerator.TONE_PROP_PROMPT, ToneGenerator.TONE_PROP_BEEP, ToneGenerator.TONE_PROP_NACK};
    private static final int DURATION_MS = 150;

    private ToneGenerator tones;

    public static SoundPlayer getInstance() {
        return INSTANCE;
    }

    /** A sound number outside 0 to 14 plays nothing. */
    public synchronized void play(int sound) {
        int tone;
        if (sound >= 0 && sound <= 9) {
            tone = ToneGenerator.TONE_DTMF_0 + sound;
        } else if (sound >= 10 && sound <= 14) {
            tone = SIGNALS[sound - 10];
        } else {
            return;
        }
        if (tones == null) {
            tones = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
        }
        tones.startTone(tone, DURATION_MS);
    }
}
