/*
 * The chart recomputes its plot area, value range and slot count on every onDraw, using only the
 * fields, so a setter's new value shows on the next draw. One Paint is reused throughout. Drawing
 * runs in this order: grid lines, then border and axes, then Y and X labels, then the lines. Later
 * steps paint over earlier ones, so the lines sit above the grid, and a later ChartLine covers an
 * earlier one where they cross.
 */
package com.selsalor.gridchart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the lines of its ChartLine list against a grid: a plot area inside the margins, Y labels
 * on its left and X labels under it, the X and Y axes, a border, and one polyline with round
 * points per ChartLine.
 *
 * The Y axis runs from the minimum to the maximum value, widened to take in every point when one
 * lies outside. The X axis has room for maxPointCount points (or for the longest line, if that
 * has more), placed evenly from left to right in list order. An X label shows the x value of the
 * point under its grid line; a value packed as MMddHHmmss is shown as HH:mm.
 */
public class LineChart extends View {
	private int axisXColor = Color.LTGRAY;
	private int axisYColor = Color.LTGRAY;
	private int borderColor = Color.LTGRAY;
	/**
	 * Label sizes are in pixels, as Paint.setTextSize takes them; onDraw also uses them to offset
	 * the labels from the plot edges.
	 */
	private int xLabelSize = 12;
	private int yLabelSize = 12;
	private int xLabelColor = Color.WHITE;
	private int yLabelColor = Color.WHITE;
	private int xGridColor = Color.GRAY;
	private int yGridColor = Color.GRAY;
	/**
	 * This is only the starting Y range: onDraw widens it to take in the points and never narrows
	 * it, so a point at 120 with maxValue 100 puts 120 at the top.
	 */
	private double maxValue = 100;
	private double minValue = 0;
	/**
	 * This is the lowest slot count; 0 lets the longest line alone set how many evenly spaced X
	 * positions there are.
	 */
	private int maxPointCount = 0;
	private boolean showXLabels = true;
	private boolean showYLabels = true;
	private boolean showXGrid = true;
	private boolean showYGrid = true;
	/**
	 * A count of intervals: 4 gives 3 inner grid lines and 5 labels, and 0 or less hides both the
	 * grid and the labels for that axis.
	 */
	private int xGridCount = 4;
	private int yGridCount = 4;
	/**
	 * These margins sit outside the plot area; the label margins are added only while the matching
	 * labels are shown.
	 */
	private float marginLeft = 0;
	private float marginBottom = 0;
	private float marginTop = 0;
	private float marginRight = 0;
	private float xLabelMargin = 0;
	private float yLabelMargin = 0;
	private int lineWidth = 1;
	/**
	 * When 0, points get no circle and only the connecting segments are drawn.
	 */
	private int pointRadius = 0;
	private List<ChartLine> lineData = new ArrayList<ChartLine>();

	/**
	 * Each drawing step sets the style, colour, width, size or alignment it needs, so a new step
	 * must not rely on what an earlier step left behind.
	 */
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public LineChart(Context context) {
		super(context);
	}

	public LineChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float left = marginLeft + (showYLabels ? yLabelMargin : 0);
		float top = marginTop;
		float right = getWidth() - marginRight;
		float bottom = getHeight() - marginBottom - (showXLabels ? xLabelMargin : 0);
		// When the margins leave no width or height, nothing is drawn at all.
		if (right <= left || bottom <= top) {
			return;
		}

		// For example, minValue 0 and maxValue 100 with points from 60 to 110 give low 0 and high
		// 110.
		double low = minValue;
		double high = maxValue;
		int slots = maxPointCount;
		for (ChartLine line : lineData) {
			List<ChartPoint> points = line.getPoints();
			if (points == null) {
				continue;
			}
			// With maxPointCount 30 and a line of 10 points, slots stays 30, so that line fills
			// only the left third of the width.
			slots = Math.max(slots, points.size());
			for (ChartPoint point : points) {
				low = Math.min(low, point.getValue());
				high = Math.max(high, point.getValue());
			}
		}
		// This keeps the divide by high - low in the Y mapping nonzero; with min and max both 50
		// and no points, the range becomes 50 to 51.
		if (high <= low) {
			high = low + 1;
		}
		// For example, a width of 300 with 31 slots gives a step of 10; with one slot or none the
		// step is 0, and points are centred instead.
		float step = slots > 1 ? (right - left) / (slots - 1) : 0;

		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(1);
		if (showYGrid && yGridCount > 0) {
			paint.setColor(yGridColor);
			for (int i = 1; i < yGridCount; i++) {
				float y = top + (bottom - top) * i / yGridCount;
				canvas.drawLine(left, y, right, y, paint);
			}
		}
		if (showXGrid && xGridCount > 0) {
			paint.setColor(xGridColor);
			for (int i = 1; i < xGridCount; i++) {
				float x = left + (right - left) * i / xGridCount;
				canvas.drawLine(x, top, x, bottom, paint);
			}
		}
		// The border is drawn before the axes, so the axis colours show over its bottom and left
		// edges.
		paint.setColor(borderColor);
		canvas.drawRect(left, top, right, bottom, paint);
		paint.setColor(axisXColor);
		canvas.drawLine(left, bottom, right, bottom, paint);
		paint.setColor(axisYColor);
		canvas.drawLine(left, top, left, bottom, paint);

		paint.setStyle(Paint.Style.FILL);
		if (showYLabels && yGridCount > 0) {
			paint.setColor(yLabelColor);
			paint.setTextSize(yLabelSize);
			paint.setTextAlign(Paint.Align.RIGHT);
			// With yGridCount 4, low 0 and high 100, the labels read 100, 75, 50, 25 and 0 from
			// top to bottom; the third-of-text-size offset roughly centres each label on its line.
			for (int i = 0; i <= yGridCount; i++) {
				float y = top + (bottom - top) * i / yGridCount;
				long value = Math.round(high - (high - low) * i / yGridCount);
				canvas.drawText(String.valueOf(value), left - 4, y + yLabelSize / 3f, paint);
			}
		}
		// Only the first line's points supply X labels, even when other lines are longer.
		if (showXLabels && xGridCount > 0 && slots > 0 && !lineData.isEmpty()) {
			List<ChartPoint> points = lineData.get(0).getPoints();
			paint.setColor(xLabelColor);
			paint.setTextSize(xLabelSize);
			paint.setTextAlign(Paint.Align.CENTER);
			for (int i = 0; i <= xGridCount; i++) {
				// Grid line i maps to the slot under it: 31 slots and 4 intervals give indices 0,
				// 8 (7.5 rounded), 15, 23 (22.5 rounded) and 30; a slot beyond the first line's
				// points gets no label.
				int index = Math.round((float) (slots - 1) * i / xGridCount);
				if (points == null || index >= points.size()) {
					continue;
				}
				float x = left + (right - left) * i / xGridCount;
				canvas.drawText(xLabel(points.get(index).getX()), x, bottom + xLabelSize + 4, paint);
			}
		}

		// The style is still FILL from the label step, so drawLine uses lineWidth and the point
		// circles come out filled.
		paint.setTextAlign(Paint.Align.LEFT);
		for (ChartLine line : lineData) {
			List<ChartPoint> points = line.getPoints();
			if (points == null) {
				continue;
			}
			paint.setColor(line.getLineColor());
			paint.setStrokeWidth(lineWidth);
			// These are read only from the second point on, so their starting zeros are never
			// drawn.
			float lastX = 0;
			float lastY = 0;
			for (int i = 0; i < points.size(); i++) {
				float x = slots > 1 ? left + step * i : (left + right) / 2;
				// The low value sits on the bottom edge and the high value on the top; with top 0,
				// bottom 200, low 0 and high 100, a value of 75 gives y 50.
				float y = (float) (bottom - (bottom - top) * (points.get(i).getValue() - low) / (high - low));
				if (i > 0) {
					canvas.drawLine(lastX, lastY, x, y, paint);
				}
				if (pointRadius > 0) {
					canvas.drawCircle(x, y, pointRadius, paint);
				}
				lastX = x;
				lastY = y;
			}
		}
	}

	/**
	 * MMddHHmmss (the month's leading zero may be missing) gives HH:mm; a short value is shown
	 * as it is.
	 */
	private static String xLabel(Integer x) {
		// For example, 1015143022 becomes 10151430 after dividing by 100, then 1430 after the
		// modulo, shown as "14:30"; 915143022, with the month's zero dropped, also gives 1430.
		if (x == null) {
			return "";
		}
		// A value under 1000000 is too short to hold the packed time, so an index such as 7 is
		// shown as "7".
		if (x < 1000000) {
			return String.valueOf(x);
		}
		int hhmm = (x / 100) % 10000;
		return String.format("%02d:%02d", hhmm / 100, hhmm % 100);
	}

	public void setAxisXColor(int axisXColor) {
		this.axisXColor = axisXColor;
	}

	public void setAxisYColor(int axisYColor) {
		this.axisYColor = axisYColor;
	}

	public void setBorderColor(int borderColor) {
		this.borderColor = borderColor;
	}

	public void setXLabelSize(int xLabelSize) {
		this.xLabelSize = xLabelSize;
	}

	public void setYLabelSize(int yLabelSize) {
		this.yLabelSize = yLabelSize;
	}

	public void setXLabelColor(int xLabelColor) {
		this.xLabelColor = xLabelColor;
	}

	public void setYLabelColor(int yLabelColor) {
		this.yLabelColor = yLabelColor;
	}

	public void setXGridColor(int xGridColor) {
		this.xGridColor = xGridColor;
	}

	public void setYGridColor(int yGridColor) {
		this.yGridColor = yGridColor;
	}

	public void setMaxValue(double maxValue) {
		this.maxValue = maxValue;
	}

	public void setMinValue(double minValue) {
		this.minValue = minValue;
	}

	public void setMaxPointCount(int maxPointCount) {
		this.maxPointCount = maxPointCount;
	}

	public void setShowXLabels(boolean showXLabels) {
		this.showXLabels = showXLabels;
	}

	public void setShowYLabels(boolean showYLabels) {
		this.showYLabels = showYLabels;
	}

	public void setShowXGrid(boolean showXGrid) {
		this.showXGrid = showXGrid;
	}

	public void setShowYGrid(boolean showYGrid) {
		this.showYGrid = showYGrid;
	}

	public void setXGridCount(int xGridCount) {
		this.xGridCount = xGridCount;
	}

	public void setYGridCount(int yGridCount) {
		this.yGridCount = yGridCount;
	}

	public void setMarginLeft(float marginLeft) {
		this.marginLeft = marginLeft;
	}

	public void setMarginBottom(float marginBottom) {
		this.marginBottom = marginBottom;
	}

	public void setMarginTop(float marginTop) {
		this.marginTop = marginTop;
	}

	public void setMarginRight(float marginRight) {
		this.marginRight = marginRight;
	}

	public void setXLabelMargin(float xLabelMargin) {
		this.xLabelMargin = xLabelMargin;
	}

	public void setYLabelMargin(float yLabelMargin) {
		this.yLabelMargin = yLabelMargin;
	}

	public void setLineWidth(int lineWidth) {
		this.lineWidth = lineWidth;
	}

	public void setPointRadius(int pointRadius) {
		this.pointRadius = pointRadius;
	}

	/**
	 * The list is stored by reference, so points the caller adds to it later appear on the next
	 * draw.
	 */
	public void setLineData(List<ChartLine> lineData) {
		this.lineData = lineData;
	}

	/**
	 * This returns the configured value, not the range that onDraw widened to fit the points.
	 */
	public double getMinValue() {
		return minValue;
	}

	public double getMaxValue() {
		return maxValue;
	}

	public List<ChartLine> getLineData() {
		return lineData;
	}
}
