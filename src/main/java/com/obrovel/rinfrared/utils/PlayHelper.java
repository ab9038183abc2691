/*
 * Queues encoded signals and plays them one after another as audio on a background thread.
 * PlaySound starts a single PlayThread on first use and calls addPlayTask. That method turns the
 * code into PCM bytes through PlayData_util.GetWaveData and appends a PlayTask to vecTask. The
 * thread shares vecTask under its lock and takes the oldest task only once the previous task's
 * duration has passed. It then hands the bytes to DoPlaySound, which owns the one trackplayer.
 * getInstance returns a lazily created shared instance.
 */
package com.obrovel.rinfrared.utils;

import android.annotation.TargetApi;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;

import com.obrovel.rinfrared.entity.ButtonItem;

import java.util.Vector;

import utils.DbManager;

/**
 * 编码转化为声音的类
 *
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class PlayHelper {
    final int High_LINE = -32000;
    final int Low_LINE = 32000;
    /**
     * 链接任务队列
     */
    public Vector<PlayTask> vecTask = new Vector<PlayTask>();
    private static final int PCM_FREQUENCY = 44100;
    private PlayThread myThread = null;

    private float TransformationRate = 22.675737F;

    private AudioTrack trackplayer = null;
    private int PCM_CHANNEL = AudioFormat.CHANNEL_OUT_MONO;
    private int bufsize = 0;

    /**
     * 根據编码转换为声音,并添加到字段队列中
     *
     * @param waveCode
     */
    private void addPlayTask(String waveCode) {
        PlayTask task = new PlayTask();
        // Null, empty and comma-free codes are dropped without queuing anything, and so is a
        // converted result under 5 bytes.
        if (waveCode == null || waveCode.equals(""))
            return;
        if (!waveCode.contains(",")) {
            return;
        }
        task.data = PlayData_util.GetWaveData(waveCode);
        if (task.data == null || task.data.length < 5) {
            return;
        }
        // 点数 × 每点微秒数 / 1000 = 毫秒
        task.mTimeLen = (long) ((task.data.length / 2 * TransformationRate) / 1000) + 4;
        // The playback thread removes from vecTask at the same time, so every access takes its
        // lock.
        synchronized (vecTask) {
            vecTask.add(task);
        }
    }

    /**
     * 播放声音
     *
     * @param data 数据信息
     */
    private void DoPlaySound(byte[] data) {
        if (bufsize == 0) {
            bufsize = AudioTrack.getMinBufferSize(PCM_FREQUENCY, PCM_CHANNEL, AudioFormat.ENCODING_PCM_16BIT);
        }
        // If the minimum buffer size lookup reports an error, nothing plays and the dequeued task
        // is lost.
        if (bufsize == AudioTrack.ERROR_BAD_VALUE | bufsize == AudioTrack.ERROR) {
            return;
        }
        // Releasing the previous track first keeps only one AudioTrack alive; a clip that is still
        // sounding is cut off.
        if (trackplayer != null) {
            trackplayer.release();
        }

        // In static mode the buffer is exactly the clip length, so the whole clip must be written
        // before play() starts it.
        trackplayer = new AudioTrack(AudioManager.STREAM_MUSIC,// 设置按下音量上或下键时要控制的音频流
                PCM_FREQUENCY, // 设置采样率
                PCM_CHANNEL,// 通道
                AudioFormat.ENCODING_PCM_16BIT,// 保证和刚才处理的数据的格式是一样的
                data.length,// buff的长度，字节为单位
                AudioTrack.MODE_STATIC);// 该模式下一次性把数据提供给对象，因为数据也比较少
        trackplayer.flush();
        trackplayer.write(data, 0, data.length);
        trackplayer.play();
    }

    /**
     * 声音播放任务
     *
     */
    class PlayTask {
        /**
         * 声音数据
         */
        public byte[] data = null;
        /**
         * 声音长度
         */
        public long mTimeLen = 0;
    }

    /**
     * 声音播放线程
     */
    class PlayThread extends Thread {
        /**
         * 是否退出
         */
        public boolean mIsQuit = false;

        @Override
        public void run() {
            // lWaitTime starts at 0, so the first queued task plays at the first poll.
            long lWaitTime = 0;
            long lTick = System.currentTimeMillis();
            while (!mIsQuit) {
                try {
                    Thread.sleep(20);
                } catch (Exception e) {
                }
                // Polls every 20 ms and skips until the previous task's mTimeLen has passed since
                // it started, so clips do not overlap.
                if (System.currentTimeMillis() - lTick < lWaitTime)
                    continue;
                PlayTask task = null;
                synchronized (vecTask) {
                    if (vecTask.size() > 0) {
                        task = vecTask.remove(0);
                    } else {
                        // The continue leaves the synchronized block, releasing the lock before
                        // the next sleep.
                        continue;
                    }
                }
                assert (task != null);
                lWaitTime = task.mTimeLen;
                lTick = System.currentTimeMillis();
                DoPlaySound(task.data);
            }
        }
    }
    static PlayHelper instance;

    public PlayHelper() {
    }

    /**
     * Each character of sequence is looked up with id and played in order. The first item whose d
     * is null or empty ends the loop, so later characters are not played.
     */
    public void PlayQuick(String id, String sequence) {
        int length = sequence.length();
        for (int i = 0; i < length; i++) {
            String digit = sequence.substring(i, i + 1);
            ButtonItem bi = DbManager.ma.BGetInfObject(id, digit);
            if (bi.d == null || bi.d.equals("")) {
                return;
            }
            PlaySound(bi.d);
        }
    }

    public void PlaySound(String waveCode) {
        // Only the first call creates and starts the thread; later calls just queue.
        if (myThread == null) {
            myThread = new PlayThread();
            myThread.start();
        }
        addPlayTask(waveCode);
    }

    public static PlayHelper getInstance() {
        if (instance == null) {
            instance = new PlayHelper();
        }
        return instance;
    }

}
