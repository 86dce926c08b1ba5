/*
 * Draws a decibel gauge: a pointer image rotated by the static AudioRecorder.volume, with the
 * whole-number reading and a DB label below the middle. The scaled bitmap and paints are built in
 * the first onDraw, once the view has a size. Each draw reads the volume afresh, and
 * refreshDelayed schedules only one more draw.
 */
package com.zenreria.zdzq.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.csxwqdov.iachdzubnly.nsyebk.R;
import com.zenreria.zdzq.camera.AudioRecorder;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class DecibelsView extends androidx.appcompat.widget.AppCompatImageView {
	/**
	 * Holds the scale while the bitmap is prepared, but setRotate resets it on every draw, so the
	 * scale survives only inside the prebuilt bitmap.
	 */
	private final Matrix pointerMatrix = new Matrix();
	private float viewWidth;
	private float viewHeight;
	private float textHeight;

	private Bitmap pointerBitmap;

	private Paint valuePaint = new Paint();
	private Paint unitPaint = new Paint();

	public DecibelsView(Context context) {
		super(context);
	}

	public DecibelsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// maps a decibel value to the pointer's rotation angle
	private float decibelsToAngle(float decibelsValue) {
		// 85 dB gives 0 degrees, 40 gives -75 and 130 gives +75, which is 5/3 of a degree per dB.
		return  ((5 * (decibelsValue - 85)) / 3);
	}
	/**
	 * Scales the pointer to fill the whole view, so rotation can use view coordinates. getWidth
	 * only has a value after layout, so this runs from onDraw and only while pointerBitmap is
	 * null.
	 */
	private void prepareDrawing() {
		Bitmap unscaledPointer = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_decibels_pointer);
		int unscaledBitmapWidth = unscaledPointer.getWidth();
		int unscaledBitmapHeight = unscaledPointer.getHeight();

		viewWidth = getWidth();
		viewHeight = getHeight();

		float xScale = viewWidth / unscaledBitmapWidth;
		float yScale = viewHeight / unscaledBitmapHeight;

		pointerMatrix.postScale(xScale, yScale);
		pointerBitmap = Bitmap.createBitmap(unscaledPointer, 0, 0, unscaledBitmapWidth, unscaledBitmapHeight, pointerMatrix, true);

		valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
		valuePaint.setTextSize(QMUIDisplayHelper.getDensity(getContext()) * 30);
		valuePaint.setTextAlign(Paint.Align.CENTER);
		valuePaint.setColor(Color.WHITE);

		unitPaint = new Paint();
		unitPaint.setTextSize(QMUIDisplayHelper.getDensity(getContext()) * 15);
		unitPaint.setAntiAlias(true);
		unitPaint.setTextAlign(Paint.Align.CENTER);
		unitPaint.setColor(Color.parseColor("#22CDC7"));

		Paint.FontMetricsInt metrics = valuePaint.getFontMetricsInt();
		// Full glyph height, used to place both text lines below the vertical middle.
		textHeight = metrics.bottom - metrics.top;
	}

	public void refreshDelayed() {
		// Schedules a single redraw 20 ms later; this may be called from a non-UI thread.
		postInvalidateDelayed(20);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (pointerBitmap == null) {
			prepareDrawing();
		}
		float centerX = viewWidth / 2;

		// The pivot sits at 215/460 of the height, e.g. y = 215 on a 460 px tall view.
		pointerMatrix.setRotate(decibelsToAngle(AudioRecorder.volume), centerX, 215 * viewHeight / 460);
		canvas.drawBitmap(pointerBitmap, pointerMatrix, valuePaint);
		// The cast truncates, so 62.9 is shown as 62.
		canvas.drawText("" + (int) AudioRecorder.volume, centerX, viewHeight / 2 + textHeight / 3, valuePaint);
		canvas.drawText("DB", centerX, viewHeight / 2 + textHeight, unitPaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
