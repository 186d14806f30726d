/*
 * Draws everything in onDraw from the renderer's current fields and skips drawing when the plot
 * area or either axis range is empty. The value at index k is centred on x = k + 1, in a group
 * xScale / (1 + barSpacing) wide that the series share equally.
 */
package b.a;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the bar-chart library's chart view (obfuscated as b.a.b_2): a plain View that draws
 * the bars of its dataset side by side in the renderer's series colours, inside the renderer's
 * x and y ranges, with its text labels, grid and highlighted x label. No pan or zoom.
 */
public class b_2 extends View {
	private final b.a.b.d dataset;
	private final b.a.c.d renderer;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public b_2(Context context, b.a.b.d dataset, b.a.c.d renderer) {
		super(context);
		this.dataset = dataset;
		this.renderer = renderer;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		b.a.c.d r = renderer;
		if (r.applyBackground) {
			canvas.drawColor(r.backgroundColor);
		}
		paint.setTextSize(r.labelsTextSize);
		float left = r.margins[1] + r.labelsTextSize * 2, top = r.margins[0];
		float right = getWidth() - r.margins[3], bottom = getHeight() - r.margins[2] - r.labelsTextSize * 1.5f;
		double xSpan = r.xMax - r.xMin, ySpan = r.yMax - r.yMin;
		if (right <= left || bottom <= top || xSpan <= 0 || ySpan <= 0) {
			return;
		}
		float xScale = (float) ((right - left) / xSpan), yScale = (float) ((bottom - top) / ySpan);

		for (Map.Entry<Double, String> label : r.yTextLabels.entrySet()) {
			float y = bottom - (float) (label.getKey() - r.yMin) * yScale;
			if (r.showGrid) {
				paint.setColor(r.axesColor);
				paint.setAlpha(60);
				canvas.drawLine(left, y, right, y, paint);
			}
			paint.setColor(r.labelsColor);
			paint.setTextAlign(r.yLabelsAlign);
			canvas.drawText(label.getValue(), left - 2, y + r.labelsTextSize / 3, paint);
		}

		int count = dataset.getSeriesCount();
		float group = xScale / (float) (1 + Math.max(r.barSpacing, 0));
		float barWidth = count > 0 ? group / count : 0;
		canvas.save();
		canvas.clipRect(left, top, right, bottom);
		for (int s = 0; s < count; s++) {
			paint.setColor(s < r.renderers.size() ? r.renderers.get(s).color : r.axesColor);
			List<Double> values = dataset.getValues(s);
			for (int k = 0; k < values.size(); k++) {
				float x = left + (float) (k + 1 - r.xMin) * xScale - group / 2 + s * barWidth;
				float y = bottom - (float) (values.get(k) - r.yMin) * yScale;
				canvas.drawRect(x, Math.min(y, bottom), x + barWidth, bottom, paint);
			}
		}
		canvas.restore();

		paint.setColor(r.axesColor);
		canvas.drawLine(left, bottom, right, bottom, paint);
		canvas.drawLine(left, top, left, bottom, paint);
		paint.setTextAlign(r.xLabelsAlign);
		for (Map.Entry<Double, String> label : r.xTextLabels.entrySet()) {
			double pos = label.getKey();
			if (pos < r.xMin || pos > r.xMax) {
				continue;
			}
			paint.setColor(pos == r.highlightIndex && r.highlightColor != 0 ? r.highlightColor : r.xLabelsColor);
			canvas.drawText(label.getValue(), left + (float) (pos - r.xMin) * xScale, bottom + r.labelsTextSize * 1.2f, paint);
		}
	}
}
