package b.a.b;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the bar-chart library's category series (obfuscated as b.a.b.a_2): a titled list of
 * values, the first at x = 1. a() hands it on as the dataset's series.
 */
public class a_2 {
	final String title;
	final List<Double> values = new ArrayList<Double>();

	public a_2(String title) {
		this.title = title;
	}

	public void a(double value) {
		values.add(value);
	}

	public a_2 a() {
		return this;
	}
}
