/*
 * Draws a vertical index of the 26 letters plus "#" in equal rows and turns touches into letter
 * choices. onDraw paints each row and highlights the chosen one. onTouchEvent maps the touch
 * height to a row and stores it in choose. It notifies the listener only when the row changes and
 * shows the letter in the optional TextView until the finger lifts. The view consumes every touch
 * event, so it keeps receiving moves.
 */
package com.common.myapplibrary.sortlist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 右侧字母索引栏
 */
public class SideBar extends View {
    /**
     * This order is both the drawn order and the index used for touch mapping.
     */
    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private OnTouchingLetterChangedListener listener;
    private TextView textView;
    /**
     * Index of the highlighted row, or -1 when no finger is down.
     */
    private int choose = -1;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTextView(TextView dialog) {
        this.textView = dialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each row gets an equal share, e.g. a 540px view gives 20px rows.
        float h = getHeight() / (float) LETTERS.length;
        // Text fits 80% of a row but never exceeds 12sp.
        paint.setTextSize(Math.min(h * 0.8f, 12 * getResources().getDisplayMetrics().scaledDensity));
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#3399FF") : Color.GRAY);
            paint.setFakeBoldText(i == choose);
            float x = (getWidth() - paint.measureText(LETTERS[i])) / 2;
            // The baseline sits half a text size below the row middle, roughly centering the glyph
            // vertically.
            canvas.drawText(LETTERS[i], x, h * i + (h + paint.getTextSize()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Lifting or cancelling clears the highlight and hides the popup letter.
            choose = -1;
            if (textView != null) {
                textView.setVisibility(INVISIBLE);
            }
            invalidate();
            return true;
        }
        // e.g. y = 100 on a 540px view gives (int) (100 / 540 × 27) = 5, "F". The cast truncates
        // toward zero, so a touch just above the top still maps to row 0.
        int c = (int) (event.getY() / getHeight() * LETTERS.length);
        // Out-of-range rows from dragging past the edges are ignored, and repeated moves within
        // one row do not notify again.
        if (c != choose && c >= 0 && c < LETTERS.length) {
            choose = c;
            if (listener != null) {
                listener.onTouchingLetterChanged(LETTERS[c]);
            }
            if (textView != null) {
                textView.setText(LETTERS[c]);
                textView.setVisibility(VISIBLE);
            }
            invalidate();
        }
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
