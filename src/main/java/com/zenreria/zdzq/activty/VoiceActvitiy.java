/*
 * Measures sound level from the microphone: a button toggles an AudioRecorder that writes to a
 * temp file, and while it records a main-thread Handler polls it every 100 ms. Each poll converts
 * the amplitude to decibels and passes it to AudioRecorder.updateVolume. It then shows the lowest,
 * highest and midpoint readings and refreshes a DecibelsView. The recording flag ties these
 * together: the poll chain reschedules itself only while the flag is true, and stopping or
 * onDestroy clears it. Starting needs the record-audio permission; if it is missing, a dialog
 * offers to open the permission screen.
 */
package com.zenreria.zdzq.activty;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.csxwqdov.iachdzubnly.nsyebk.R;
import com.hjq.permissions.XXPermissions;
import com.zenreria.zdzq.App;
import com.zenreria.zdzq.camera.AudioRecorder;
import com.zenreria.zdzq.camera.FileHelper;
import com.zenreria.zdzq.ad.AdActivity;
import com.zenreria.zdzq.view.DecibelsView;
import com.zenreria.zdzq.view.TypeTextView;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

@SuppressLint("SetTextI18n")
public final class VoiceActvitiy extends AdActivity {
    private HashMap viewCache;
    private final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA);
    private final AudioRecorder recorder = new AudioRecorder();
    private boolean recording;
    /**
     * Holds the last polled amplitude; the handler overwrites the initial value before it first
     * reads it.
     */
    private float amplitude = 10000.0f;
    /**
     * Lowest and highest volume seen so far, where 0 means no reading yet; stopping does not reset
     * them, so a later recording continues from the earlier extremes.
     */
    private float minDb;
    private float maxDb;
    /**
     * Identifies the poll message and is used both to schedule it and to check whether one is
     * pending.
     */
    private final int messageWhat = 4097;
    private final long sampleInterval = 100;
    // Polls the recorder while recording and updates the lowest, average and highest readings.
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The message being handled has already left the queue, so hasMessages is false unless
            // another poll is pending. Skipping in that case merges two chains into one. When
            // recording is false nothing is rescheduled, which ends polling.
            if (!hasMessages(messageWhat) && recording) {
                amplitude = recorder.getAmplitude();
                // Only positive amplitudes below 1,000,000 are used, giving values under 120 dB;
                // an amplitude of 1000, for example, gives 20 × log10(1000) = 60. Other readings
                // leave the labels unchanged but still reschedule.
                if (amplitude > 0 && amplitude < 1000000) {
                    AudioRecorder.updateVolume(20 * (float) Math.log10(amplitude));
                    // A minDb of 0 counts as unset, so the first reading replaces it.
                    if (minDb == 0.0f || minDb > AudioRecorder.volume) {
                        minDb = AudioRecorder.volume;
                        ((TypeTextView) findViewCached(R.id.u)).setText((int) minDb + " DB");
                    }
                    // Same rule for the maximum. The middle label then shows the midpoint of the
                    // two, not a running mean: 40 and 80 give 60.
                    if (maxDb == 0.0f || maxDb < AudioRecorder.volume) {
                        maxDb = AudioRecorder.volume;
                        ((TypeTextView) findViewCached(R.id.w)).setText((int) maxDb + " DB");
                    }
                    ((TypeTextView) findViewCached(R.id.v)).setText((int) ((minDb + maxDb) / 2) + " DB");
                    ((DecibelsView) findViewCached(R.id.e)).refreshDelayed();
                }
                sendEmptyMessageDelayed(messageWhat, sampleInterval);
            }
        }
    };

    /**
     * Toggles at once when the permission is already held. Otherwise the confirm action only opens
     * the permission screen, and the user must tap the button again afterwards to start.
     */
    private final void askPermissionAndStart() {
        if (XXPermissions.isGranted(this, Manifest.permission.RECORD_AUDIO)) {
            toggleRecording();
            return;
        }
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this);
        builder.setTitle("标题");
        builder.setMessage("麦克风权限，用于声波探测");
        builder.addAction("取消", CancelClickListener.INSTANCE);
        builder.addAction("确定", new QMUIDialogAction.ActionListener() {
            @Override
            public final void onClick(QMUIDialog qMUIDialog, int index) {
                qMUIDialog.dismiss();
                XXPermissions.startPermissionActivity(VoiceActvitiy.this);
            }
        });
        builder.show();
    }

    /**
     * Stop path: clearing recording ends the poll chain at its next message. Start path: temp.amr
     * is recreated under the app storage path, and a toast is shown if that returns null.
     */
    private final void toggleRecording() {
        if (recording) {
            recording = false;
            recorder.deleteRecording();
            ((QMUIAlphaImageButton) findViewCached(R.id.h)).setImageLevel(1);
            return;
        }
        App app = App.getContext();
        File recreateFile = FileHelper.recreateFile(app.getStoragePath() + "/temp.amr");
        if (recreateFile != null) {
            startRecording(recreateFile);
        } else {
            showToast("创建文件失败");
        }
    }

    /**
     * The first poll is delayed by 100 ms, so recording is already true when it runs. A false
     * return or any exception leaves recording false and shows a tip on the top bar instead.
     */
    private final void startRecording(File file) {
        try {
            recorder.setOutputFile(file);
            if (recorder.startRecording()) {
                handler.sendEmptyMessageDelayed(messageWhat, sampleInterval);
                recording = true;
                ((QMUIAlphaImageButton) findViewCached(R.id.h)).setImageLevel(2);
                return;
            }
            showTip(findViewCached(R.id.r), "启动录音失败");
        } catch (Exception e) {
            showTip(findViewCached(R.id.r), "录音机已被占用或录音权限被禁止");
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_voice;
    }

    /**
     * Button h uses image level 1 when idle and 2 while recording.
     */
    @Override
    protected void initViews() {
        ((QMUITopBarLayout) findViewCached(R.id.r)).setTitle("声波探测");
        ((QMUITopBarLayout) findViewCached(R.id.r)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                finish();
            }
        });
        ((QMUIAlphaImageButton) findViewCached(R.id.h)).setImageLevel(1);
        findViewCached(R.id.h).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                askPermissionAndStart();
            }
        });
    }

    /**
     * Looks an id up once and reuses the result; an id with no view stores null and is looked up
     * again on the next call.
     */
    public View findViewCached(int i) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            viewCache.put(i, view);
        }
        return view;
    }

    @Override
    protected void onDestroy() {
        // Stops the same way toggleRecording does, so the poll chain ends and deleteRecording is
        // called before the activity goes away; the null check guards the button lookup.
        if (recording) {
            recording = false;
            recorder.deleteRecording();
            QMUIAlphaImageButton qMUIAlphaImageButton = (QMUIAlphaImageButton) findViewCached(R.id.h);
            if (qMUIAlphaImageButton != null) {
                qMUIAlphaImageButton.setImageLevel(1);
            }
        }
        super.onDestroy();
    }
}
