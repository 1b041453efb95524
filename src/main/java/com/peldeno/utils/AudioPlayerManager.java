/*
 * Plays a beep sound through one shared instance. A MediaPlayer handles either continuous looping
 * (startPlay) or interval playback (startInvervalPlay), and a SoundPool plays a one-shot sound for
 * playDistanceSound, both from R.raw.savedone. The loop, stop and inverval flags make repeated
 * start and stop calls no-ops. In interval mode, onCompletion records when playback ended, and a
 * one-second Timer restarts it once more than controlTimer ms have passed, unless timerStop is
 * set.
 */
package com.peldeno.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.SystemClock;

import com.peldeno.custombasicui.R;

import java.util.Timer;
import java.util.TimerTask;

public class AudioPlayerManager implements MediaPlayer.OnCompletionListener {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile AudioPlayerManager audioPlayerManager;
    private MediaPlayer mediaPlayer;
    private boolean isPlayOver = false;
    private long stopTime = 0;
    private long controlTimer = 0;
    private Timer timer = null;
    private boolean stop = true;
    private boolean loop = false;
    private boolean inverval = false;
    private boolean timerStop = false;
    /**
     * Set only by the first getInstance call, which creates the instance. Contexts passed on later
     * calls are ignored.
     */
    private static Context context;
    private SoundPool soundPool;
    private int voiceId = -1;

    private AudioPlayerManager() {
        initData();
    }

    public static AudioPlayerManager getInstance(Context context) {
        if (audioPlayerManager == null) {
            synchronized (AudioPlayerManager.class) {
                if (audioPlayerManager == null) {
                    AudioPlayerManager.context = context;
                    audioPlayerManager = new AudioPlayerManager();
                }
            }
        }
        return audioPlayerManager;
    }


    private void initData() {
        mediaPlayer = MediaPlayer.create(context, R.raw.savedone);
        mediaPlayer.setOnCompletionListener(this);
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);//第一个参数为同时播放数据流的最大个数，第二数据流类型，第三为声音质量
        voiceId = soundPool.load(context, R.raw.savedone, 1);
    }

    /**
     * SoundPool loads asynchronously, so a call made before voiceId has finished loading may play
     * nothing.
     */
    public void playDistanceSound(){
    //播放音乐
    soundPool.play( voiceId//播放资源id
            ,  1//左耳道音量【0~1】
            ,  1//右耳道音量【0~1】
            ,  1//播放优先级【0表示最低优先级】
            ,  0//循环模式【0表示循环一次，-1表示一直循环，其他表示数字+1表示当前数字对应的循环次数】
            ,  2/*播放速度【1是正常，范围从0.5~2】*/ );
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (!mediaPlayer.isPlaying()) {
            isPlayOver = true;
            // This elapsedRealtime timestamp is the reference point the timer task measures its
            // gap from.
            stopTime = SystemClock.elapsedRealtime();
        }
    }

    /**
     * Minimum gap in ms before an interval replay. startInvervalPlay resets it to 3000 whenever
     * interval play starts, so a value set here only lasts if it is set after that.
     */
    public void setControlTimer(long controlTimer) {
        this.controlTimer = controlTimer;
    }

    public void startPlay() {
        // Does nothing when already looping, and starts only if SurveyBeepSwitch equals 1. Setting
        // timerStop here keeps the interval timer from also restarting the sound.
        if (!loop) {
            if (ControlGlobalConstant.p.SurveyBeepSwitch==1){
                mediaPlayer.start();
                mediaPlayer.setLooping(true);
                loop = true;
                stop = false;
                inverval = false;
                timerStop = true;
            }
        }
    }

    public void stopPlay() {
        if (!stop) {
            // Pausing rather than stopping leaves the player in a state where start can be called
            // again directly.
            mediaPlayer.pause();
            timerStop = true;
            stop = true;
            loop = false;
            inverval = false;
        }
    }

    public void startInvervalPlay() {
        // Cleared before the inverval check, so timer restarts resume even when interval play is
        // already marked active.
        timerStop = false;
        if (!inverval) {
            mediaPlayer.setLooping(false);
            controlTimer = 3000;
            mediaPlayer.start();

            // The Timer is created once and reused by all later interval sessions. It ticks every
            // 1000 ms starting immediately.
            if (timer == null) {
                timer = new Timer();
                timer.schedule(timerTask, 0, 1000);
            }
            inverval = true;
            stop = false;
            loop = false;
        }
    }

    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            if (isPlayOver) {
                // Once isPlayOver is set it stays true, so the gap is measured from the latest
                // completion. With controlTimer 3000 and a completion at 10000 ms, the first tick
                // after 13000 ms restarts playback.
                if (SystemClock.elapsedRealtime() - stopTime > controlTimer) {
                    if (!timerStop) {
                            mediaPlayer.start();
                    }
                }
            }
        }
    };


    /**
     * Behaves like stopPlay: it pauses playback and blocks timer restarts.
     */
    public void closePlayer(){
        stopPlay();
    }
}
