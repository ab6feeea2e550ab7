package com.bytedance.speech.speechengine;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the speech recognition engine (com.bytedance.speech.speechengine). It recognizes
 * nothing: directive 1000 starts recording the microphone (AudioRecord, 16 kHz mono) and sends
 * message 1001 with a new request id; 1100 stops it, saves the voice as
 * "rec_&lt;reqid&gt;.wav" in the option "asr_rec_path", then sends the final result 1204 (one
 * empty candidate) and 1002; 1001 cancels (1002 only). Volume messages 1600 follow each read
 * while "enable_get_volume" is set. Other directives are accepted and do nothing.
 */
public class SpeechEngine {
    public interface SpeechListener {
        void onSpeechMessage(int type, byte[] data, int len);
    }

    private static final int SAMPLE_RATE = 16000;
    private static long nextId = 1;

    private final Map<String, Object> options = new HashMap<>();
    private SpeechListener listener;
    private long engineId = -1;
    private volatile boolean recording;
    private Thread recorder;
    private ByteArrayOutputStream pcm;
    private String reqid;

    public synchronized long createEngine() {
        engineId = nextId++;
        return engineId;
    }

    public void setOptionString(long id, String key, String value) {
        options.put(key, value);
    }

    public void setOptionInt(long id, String key, int value) {
        options.put(key, value);
    }

    public void setOptionBoolean(long id, String key, boolean value) {
        options.put(key, value);
    }

    /** 0 for an engine made by createEngine, else -1. */
    public int initEngine(long id) {
        return id == engineId && id != -1 ? 0 : -1;
    }

    public void setListener(SpeechListener listener) {
        this.listener = listener;
    }

    public int sendDirective(long id, int directive, String data) {
        if (id != engineId || id == -1) {
            return -1;
        }
        switch (directive) {
            case 1000:
                return start();
            case 1100:
                return stop(false);
            case 1001:
                return stop(true);
            default:
                return 0;
        }
    }

    private synchronized int start() {
        if (recording) {
            return -700;
        }
        reqid = UUID.randomUUID().toString();
        pcm = new ByteArrayOutputStream();
        recording = true;
        final boolean volume = Boolean.TRUE.equals(options.get("enable_get_volume"));
        final ByteArrayOutputStream out = pcm;
        recorder = new Thread(() -> record(out, volume), "speech-engine");
        recorder.start();
        send(1001, "{\"reqid\":\"" + reqid + "\"}");
        return 0;
    }

    private void record(ByteArrayOutputStream out, boolean volume) {
        int size = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), 3200);
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
        byte[] buffer = new byte[size];
        long begin = System.currentTimeMillis();
        long lastVolume = 0;
        try {
            audioRecord.startRecording();
            while (recording) {
                int read = audioRecord.read(buffer, 0, buffer.length);
                if (read > 0) {
                    out.write(buffer, 0, read);
                    long now = System.currentTimeMillis();
                    if (volume && now - lastVolume >= 100) {
                        lastVolume = now;
                        send(1600, String.valueOf(level(buffer, read)));
                    }
                }
                // a microphone gives its samples in real time: a source that answers at once waits
                long ahead = out.size() * 1000L / (SAMPLE_RATE * 2) - (System.currentTimeMillis() - begin);
                Thread.sleep(Math.max(read > 0 ? ahead : 20, 0));
            }
        } catch (Exception ignored) {
            // the recording ends with what was read
        } finally {
            try {
                audioRecord.stop();
            } catch (Exception ignored) {
                // not started
            }
            audioRecord.release();
        }
    }

    private int stop(boolean cancel) {
        Thread thread;
        String id;
        synchronized (this) {
            if (!recording) {
                return -701;
            }
            recording = false;
            thread = recorder;
            id = reqid;
        }
        try {
            thread.join(2000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (!cancel) {
            Object dir = options.get("asr_rec_path");
            if (dir != null) {
                saveWav(new File(dir.toString(), "rec_" + id + ".wav"), pcm.toByteArray());
            }
            send(1204, "{\"reqid\":\"" + id + "\",\"result\":[{\"text\":\"\"}]}");
        }
        send(1002, "{\"reqid\":\"" + id + "\"}");
        return 0;
    }

    private void send(int type, String message) {
        SpeechListener l = listener;
        if (l != null) {
            byte[] data = message.getBytes(StandardCharsets.UTF_8);
            l.onSpeechMessage(type, data, data.length);
        }
    }

    /** Loudness of 16-bit samples in dB, 0 for silence. */
    private static double level(byte[] buffer, int length) {
        long sum = 0;
        int count = length / 2;
        ByteBuffer samples = ByteBuffer.wrap(buffer, 0, count * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < count; i++) {
            short s = samples.getShort();
            sum += (long) s * s;
        }
        double mean = count == 0 ? 0 : (double) sum / count;
        return mean <= 1 ? 0 : 10 * Math.log10(mean);
    }

    private static void saveWav(File file, byte[] pcm) {
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + pcm.length)
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2).putShort((short) 2)
                .putShort((short) 16).put("data".getBytes(StandardCharsets.US_ASCII)).putInt(pcm.length);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(header.array());
            out.write(pcm);
        } catch (IOException ignored) {
            // no file: the upload reports it
        }
    }
}
