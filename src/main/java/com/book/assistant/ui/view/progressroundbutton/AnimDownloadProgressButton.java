/*
 * A TextView that paints a translucent bar behind its text while in the downloading state.
 * setProgress clamps the value and redraws; setProgressText only writes the percentage into the
 * text, so both are needed to move bar and label together.
 */
package com.book.assistant.ui.view.progressroundbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Download button. State 0 is the idle button, 1 downloading (the part of the button up to the
 * progress is filled, the text shows the percentage), 2 installing.
 */
public class AnimDownloadProgressButton extends TextView {
    public static final int DOWNLOADING = 1;

    public int state;
    public float progress;
    public Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AnimDownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Translucent white bar laid under the text.
        progressPaint.setColor(0x33FFFFFF);
    }

    public void setState(int state) {
        this.state = state;
        // The bar depends on state, so the view is redrawn.
        invalidate();
    }

    public void setCurrentText(CharSequence text) {
        setText(text);
    }

    public void setProgressText(String text, float progress) {
        // The percentage is cut to an int: "下载中" with 42.7 gives "下载中42%".
        setText(text + (int) progress + "%");
    }

    public void setProgress(float progress) {
        // Clamped to 0..100: 150 becomes 100, -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (state == DOWNLOADING) {
            // Bar width is width × progress / 100: on a 300px button at 40, the bar covers 120px.
            canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), progressPaint);
        }
        // Drawn after the bar, so the text stays on top.
        super.onDraw(canvas);
    }
}
