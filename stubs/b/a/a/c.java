package b.a.a;

/**
 * Stand-in for the bar-chart library's bar chart type (obfuscated as b.a.a.c). Only DEFAULT is
 * called: the series' bars stand side by side.
 */
public enum c {
	DEFAULT
}
