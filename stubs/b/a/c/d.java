package b.a.c;

import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the bar-chart library's multiple-series renderer (obfuscated as b.a.c.d): the
 * series colours, text sizes, axis ranges, text labels, colours and margins that the bar view
 * b.a.b_2 draws with. Called members only; the meaning of each is noted beside it.
 */
public class d {
	public final List<c> renderers = new ArrayList<c>();
	public float chartTitleTextSize, labelsTextSize = 10, axisTitleTextSize;
	public double xMin, xMax, yMin, yMax;
	public final Map<Double, String> xTextLabels = new TreeMap<Double, String>();
	public final Map<Double, String> yTextLabels = new TreeMap<Double, String>();
	public boolean panX, panY, zoomX, zoomY, showGrid, showLegend = true, applyBackground;
	public Paint.Align xLabelsAlign = Paint.Align.CENTER, yLabelsAlign = Paint.Align.CENTER;
	public int axesColor, labelsColor, xLabelsColor, yLabelsColor, backgroundColor;
	public int xLabels, yLabels, highlightIndex, highlightColor;
	public double barSpacing;
	public int[] margins = new int[] {20, 30, 10, 20};
	public double[] panLimits;

	public void a(c renderer) { renderers.add(renderer); } // addSeriesRenderer

	public void a(float size) { chartTitleTextSize = size; }

	public void b(float size) { labelsTextSize = size; }

	public void d(float size) { axisTitleTextSize = size; }

	public void a(double min) { xMin = min; }

	public void b(double max) { xMax = max; }

	public void c(double min) { yMin = min; }

	public void d(double max) { yMax = max; }

	public void e(double spacing) { barSpacing = spacing; }

	public void a(double x, String text) { xTextLabels.put(x, text); }

	public void b(double y, String text) { yTextLabels.put(y, text); }

	public void a(boolean x, boolean y) { panX = x; panY = y; } // pan enabled

	public void b(boolean x, boolean y) { zoomX = x; zoomY = y; } // zoom enabled

	public void a(boolean apply) { applyBackground = apply; } // apply background colour

	public void b(boolean show) { showGrid = show; }

	public void c(boolean show) { showLegend = show; }

	public void a(Paint.Align align) { xLabelsAlign = align; }

	public void b(Paint.Align align) { yLabelsAlign = align; }

	public void b(int color) { axesColor = color; }

	public void c(int color) { labelsColor = color; }

	public void v(int color) { xLabelsColor = color; }

	public void b(int scale, int color) { yLabelsColor = color; }

	public void o(int count) { xLabels = count; } // number of automatic x labels

	public void q(int count) { yLabels = count; } // number of automatic y labels

	public void r(int color) { backgroundColor = color; }

	public void w(int index) { highlightIndex = index; } // x position whose label is highlighted

	public void a(int index, int color) { highlightIndex = index; highlightColor = color; }

	public void a(int[] margins) { this.margins = margins; } // top, left, bottom, right

	public void a(double[] limits) { panLimits = limits; }
}
