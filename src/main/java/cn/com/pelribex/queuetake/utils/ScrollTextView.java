package cn.com.pelribex.queuetake.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A one-line marquee: the text starts at the left edge and moves left by {@code speed} pixels
 * each frame, entering again at the right edge once it has left on the left.
 */
public class ScrollTextView extends AppCompatTextView {
    private int speed;
    private float offset = Float.NaN;

    public ScrollTextView(Context context) {
        super(context);
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setText(String text) {
        super.setText(text);
        offset = Float.NaN;
        invalidate();
    }

    public void setSpeed(int speed) {
        this.speed = speed;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = getText().toString();
        Paint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        float textWidth = paint.measureText(text);
        if (Float.isNaN(offset)) {
            offset = 0;
        }
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float baseline = (getHeight() - metrics.ascent - metrics.descent) / 2;
        canvas.drawText(text, offset, baseline, paint);
        offset -= speed;
        if (offset < -textWidth) {
            offset = getWidth();
        }
        if (speed > 0 && textWidth > 0) {
            postInvalidateOnAnimation();
        }
    }
}
