package com.selsalor.gridchart;

/**
 * One point of a ChartLine: the plotted value (SignalFragment gives the absolute dBm) and the
 * x value shown under the axis (SignalFragment packs the reading's time as MMddHHmmss).
 */
public class ChartPoint {
	private float value;
	private Integer x;

	public ChartPoint(float value, Integer x) {
		this.value = value;
		this.x = x;
	}

	public float getValue() {
		return value;
	}

	public Integer getX() {
		return x;
	}
}
