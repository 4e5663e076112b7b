// Stand-in for CornerLabelView: a triangle label in the top left corner with a slanted text.
package com.github.czy1121.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class CornerLabelView extends View {
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text1 = "";

    public CornerLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fill.setColor(Color.parseColor("#FF5C5A"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public CornerLabelView setText1(String text1) {
        this.text1 = text1;
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        Path path = new Path();
        path.moveTo(0, 0);
        path.lineTo(w, 0);
        path.lineTo(0, h);
        path.close();
        canvas.drawPath(path, fill);
        textPaint.setTextSize(Math.min(w, h) / 5f);
        canvas.save();
        canvas.translate(w * 0.3f, h * 0.3f);
        canvas.rotate(-45);
        canvas.drawText(text1, 0, textPaint.getTextSize() / 3, textPaint);
        canvas.restore();
    }
}
