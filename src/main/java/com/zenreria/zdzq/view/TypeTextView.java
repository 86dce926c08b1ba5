/*
 * QMUI alpha text view that applies a typeface loaded from the app assets.
 */
package com.zenreria.zdzq.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;

public class TypeTextView extends QMUIAlphaTextView {
	
	public TypeTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		// Only this two-argument constructor exists, and each instance builds a new Typeface from
		// the asset.
		setTypeface(Typeface.createFromAsset(context.getAssets(),"fonts/胡晓波真帅体.otf"));
	}
}
