/*
 * Draws a pill-shaped label: a rounded background fill, a border stroke and centred text, sized to
 * the text width plus start and end padding. setText stores the string and invalidates the
 * drawable so its host redraws it. getIntrinsicWidth repeats the width measurement used in draw,
 * so the reported size matches what is painted. One Paint is shared by every drawing step, and
 * draw switches its colour and style in turn.
 */
package com.melderio.cyvonex.engine.book.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * describe: thumb drawable
 */
public class ThumbDrawable extends Drawable {

	private String text = "";
	private int paddingStart = 6;
	private int paddingEnd = 6;
	private int borderWidth = 1;
	private int thumbHeight = 17;
	/**
	 * With a radius well above half of thumbHeight, the rounded rectangle's ends come out as
	 * semicircles.
	 */
	private int cornerRadius = 100;
	private int backgroundColor = 0x0FFFB300;
	private int borderColor = 0xffffffff;
	private int textColor = 0xffffffff;

	private Paint paint;

	public ThumbDrawable() {
		paint = new Paint();
		paint.setColor(textColor);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setAntiAlias(true);
		paint.setTextSize(20);
	}

	@Override
	public void draw(Canvas canvas) {
		// Width follows the current text, so an empty string yields just the two paddings, 12px.
		int drawableWidth = (int) (paddingStart + paddingEnd + paint.measureText(text));
		int drawableHeight = thumbHeight;

		RectF rectF = new RectF(0, 0, drawableWidth, drawableHeight);
		paint.setColor(backgroundColor);
		canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);

		paint.setColor(borderColor);
		paint.setStrokeWidth(borderWidth);
		// Style switches to STROKE only for the border and returns to FILL below. Because the
		// paint is shared, the next draw's background still fills instead of outlining.
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);

		paint.setColor(textColor);
		paint.setStyle(Paint.Style.FILL);
		float x = drawableWidth / 2f;
		// Subtracting the mean of descent and ascent centres the glyphs vertically; with ascent
		// -15 and descent 4 on height 17, y = 8.5 + 5.5 = 14.
		float y = drawableHeight / 2f - (paint.descent() + paint.ascent()) / 2;
		canvas.drawText(text, x, y, paint);
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		paint.setColorFilter(colorFilter);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public int getIntrinsicHeight() {
		return thumbHeight;
	}

	@Override
	public int getIntrinsicWidth() {
		return (int) (paint.measureText(text) + paddingStart + paddingEnd);
	}

	public void setText(String text) {
		this.text = text;
		invalidateSelf();
	}
}
