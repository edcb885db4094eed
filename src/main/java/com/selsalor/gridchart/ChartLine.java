package com.selsalor.gridchart;

import java.util.ArrayList;
import java.util.List;

/**
 * One line of a LineChart: its title, its colour and its points in drawing order.
 */
public class ChartLine {
	private String title;
	private int lineColor;
	private List<ChartPoint> points = new ArrayList<ChartPoint>();

	public ChartLine() {
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getLineColor() {
		return lineColor;
	}

	public void setLineColor(int lineColor) {
		this.lineColor = lineColor;
	}

	public List<ChartPoint> getPoints() {
		return points;
	}

	public void setPoints(List<ChartPoint> points) {
		this.points = points;
	}
}
