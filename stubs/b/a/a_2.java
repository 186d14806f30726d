package b.a;

import android.content.Context;

/**
 * Stand-in for the bar-chart library's chart factory (obfuscated as b.a.*, served by no registry).
 * Called members only: builds the plain bar view of b_2 for a dataset and its renderer.
 */
public class a_2 {

	public static b_2 a(Context context, b.a.b.d dataset, b.a.c.d renderer, b.a.a.c type) {
		return new b_2(context, dataset, renderer);
	}
}
