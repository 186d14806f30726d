package b.a.b;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the bar-chart library's multiple-series dataset (obfuscated as b.a.b.d).
 */
public class d {
	private final List<a_2> series = new ArrayList<a_2>();

	public void a(a_2 s) {
		series.add(s);
	}

	public int getSeriesCount() {
		return series.size();
	}

	public List<Double> getValues(int index) {
		return series.get(index).values;
	}
}
