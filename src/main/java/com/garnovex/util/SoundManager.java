package com.garnovex.util;

import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * Prompt tones: a change of the GNSS solution state and reaching a stakeout point.
 */
public class SoundManager {
    /**
     * Created on first use; getInstance is synchronized, so concurrent callers share one instance.
     */
    private static SoundManager mSoundManager = null;
    private ToneGenerator mToneGenerator = null;

    public static synchronized SoundManager getInstance() {
        if (mSoundManager == null) {
            mSoundManager = new SoundManager();
        }
        return mSoundManager;
    }

    /**
     * Solution state as GnssSolutionStatus values: 4 fixed, 5 float, 0 no position, others a
     * plain position.
     */
    public void playGpsStateSound(int nStatus) {
        switch (nStatus) {
            case 4:
                playTone(ToneGenerator.TONE_PROP_ACK);
                break;
            case 5:
                playTone(ToneGenerator.TONE_PROP_BEEP2);
                break;
            case 0:
                playTone(ToneGenerator.TONE_PROP_NACK);
                break;
            default:
                playTone(ToneGenerator.TONE_PROP_BEEP);
                break;
        }
    }

    public void playTestSound() {
        playTone(ToneGenerator.TONE_PROP_BEEP);
    }

    private void playTone(int nTone) {
        try {
            // The generator is made on the first tone and then kept for later ones.
            if (mToneGenerator == null) {
                mToneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
            }
            // Each tone lasts 200 ms.
            mToneGenerator.startTone(nTone, 200);
        } catch (RuntimeException e) {
            // no audio output for tones on this device
            mToneGenerator = null;
        }
    }
}
