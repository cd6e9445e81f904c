package com.bigkoo.quicksidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Stand-in for QuickSideBar's QuickSideBarTipsView: a round bubble at its right edge that shows,
 * in large type, the letter touched on the QuickSideBarView, level with that letter on the bar.
 */
public class QuickSideBarTipsView extends View {
    private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private String letter = "";
    private float y;

    public QuickSideBarTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 28 * getResources().getDisplayMetrics().density;
        bubblePaint.setColor(0x99000000);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24, getResources().getDisplayMetrics()));
    }

    /** Shows letter with its bubble centred at y, the letter's height on the bar. */
    public void setText(String letter, int position, float y) {
        this.letter = letter;
        this.y = y;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() - radius;
        float cy = Math.max(radius, Math.min(getHeight() - radius, y));
        canvas.drawCircle(cx, cy, radius, bubblePaint);
        canvas.drawText(letter, cx, cy - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }
}
