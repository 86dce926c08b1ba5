/*
 * Records microphone audio into a file the caller sets, as AMR narrow-band in a 3GP container, and
 * keeps a static volume level shared by all instances. The caller must set outputFile before
 * startRecording. stopRecording stops and releases the recorder and resets the volume to 40.
 * deleteRecording stops the recording, then removes the file. getAmplitude reads the recorder's
 * peak level, and updateVolume eases the shared volume toward each new reading.
 */
package com.zenreria.zdzq.camera;

import android.media.MediaRecorder;

import com.zenreria.pickmedialib.MediaFiles;

import java.io.File;
import java.io.IOException;

/**
 * 录音
 */
public class AudioRecorder {
    private MediaRecorder recorder;

    public boolean recording = false;

    public File outputFile;

    public void setOutputFile(File outputFile) {
        this.outputFile = outputFile;
    }

    /**
     * With no output file, this returns false without creating a recorder; only a completed start
     * sets recording to true.
     */
    public boolean startRecording() {
        if (outputFile == null) {
            return false;
        }
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(outputFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            recording = true;
            return true;
        } catch (IOException e) {
            recorder.reset();
            recorder.release();
            recorder = null;
            recording = false;
            e.printStackTrace();
        } catch (IllegalStateException e) {
            // recording is still false at this point, so stopRecording skips stop and release and
            // only drops the recorder reference.
            stopRecording();
            e.printStackTrace();
            recording = false;
        }
        return false;
    }

    public void stopRecording() {
        if (recorder != null) {
            if (recording) {
                try {
                    recorder.stop();
                    recorder.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            recorder = null;
            recording = false;
        }
        // The volume is reset even when no recorder existed.
        volume = 40;
    }

    public static float volume = 40;

    public void deleteRecording() {
        stopRecording();
        if (outputFile != null) {
            MediaFiles.deleteFile(outputFile.getAbsolutePath());
            outputFile = null;
        }
    }

    public float getAmplitude() {
        // With no active recorder this returns the fixed value 5.
        return (recorder != null) ? getRealAmplitude() : 5;
    }

    private float getRealAmplitude() {
        float maxAmplitude;
        try {
            maxAmplitude = recorder.getMaxAmplitude();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return 0;
        }
        return maxAmplitude;
    }

    /**
     * stopRecording does not reset this value, so the next updateVolume continues from the earlier
     * smoothed level.
     */
    private static float smoothedVolume = 40;

    public static void updateVolume(float newVolume) {
        float volumeTarget = newVolume - smoothedVolume;
        float scale;

        // Each step covers 20% of the gap but moves at least 0.1 in that direction; from 40, a
        // reading of 50 gives 42, and an equal reading of 40 gives 39.9.
        if (newVolume > smoothedVolume)
            scale = Math.max(volumeTarget, .5f);
        else
            scale = Math.min(volumeTarget, -.5f);

        smoothedVolume += scale * .2f;
        volume = smoothedVolume;
    }
}
