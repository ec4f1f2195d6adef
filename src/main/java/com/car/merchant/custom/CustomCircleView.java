/*
 * Draws a ring sized to the shorter side of the view: a light grey full circle, then a colored arc
 * from the top sweeping in proportion to progress, then the rounded percentage centered inside.
 * The color and progress setters both trigger a redraw.
 */
package com.car.merchant.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 环形图：灰色底环上按所给百分比（0~100）画出彩色圆弧，中间显示百分比
 */
public class CustomCircleView extends View {
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF oval = new RectF();
	private int color = Color.BLUE;
	private float progress;

	public CustomCircleView(Context context) {
		super(context);
	}

	public CustomCircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setColor(int color) {
		this.color = color;
		invalidate();
	}

	/** 百分比（0~100） */
	public void setProgress(float progress) {
		this.progress = progress;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float size = Math.min(getWidth(), getHeight());
		// The stroke is a tenth of the square's side, and the oval is inset by half a stroke so
		// the ring stays inside the square. For example, a 200 by 200 view gives a 20 px stroke
		// and an oval from 10 to 190 on each axis.
		float stroke = size / 10;
		float left = (getWidth() - size) / 2 + stroke / 2;
		float top = (getHeight() - size) / 2 + stroke / 2;
		oval.set(left, top, left + size - stroke, top + size - stroke);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(stroke);
		paint.setColor(Color.parseColor("#E5E5E5"));
		canvas.drawArc(oval, 0, 360, false, paint);
		paint.setColor(color);
		// Starts at -90 degrees, which is the top; a progress of 25 sweeps 90 degrees clockwise.
		canvas.drawArc(oval, -90, progress * 360 / 100, false, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(size / 6);
		paint.setTextAlign(Paint.Align.CENTER);
		Paint.FontMetrics fm = paint.getFontMetrics();
		canvas.drawText(Math.round(progress) + "%", getWidth() / 2f,
				getHeight() / 2f - (fm.ascent + fm.descent) / 2, paint);
	}
}
