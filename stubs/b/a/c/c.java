package b.a.c;

/**
 * Stand-in for the bar-chart library's series renderer (obfuscated as b.a.c.c): the series colour.
 */
public class c {
	public int color;

	public void a(int color) {
		this.color = color;
	}
}
