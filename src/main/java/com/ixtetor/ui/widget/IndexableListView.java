package com.ixtetor.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * A ListView with an index strip along its right edge over the sections of its SectionIndexer
 * adapter. Touching a section selects the adapter's first row for it. Unless it is shown always,
 * the strip appears while the list scrolls or the strip is touched.
 */
public class IndexableListView extends ListView {
	private static final long HIDE_DELAY = 1500;
	private boolean indexEnabled;
	private boolean showAlways;
	private boolean active;
	private boolean touching;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Runnable hideIndex = new Runnable() {
		public void run() {
			active = false;
			invalidate();
		}
	};

	public IndexableListView(Context context) {
		this(context, null);
	}

	public IndexableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
		setOnScrollListener(new OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState != SCROLL_STATE_IDLE) {
					show();
				}
			}

			public void onScroll(AbsListView view, int first, int visible, int total) {
			}
		});
	}

	/** Turns the index strip on or off (in place of the framework's fast-scroll thumb). */
	@Override
	public void setFastScrollEnabled(boolean enabled) {
		indexEnabled = enabled;
		invalidate();
	}

	/** Whether the ordinary scroll bar shows. */
	public void setShowScroll(boolean show) {
		setVerticalScrollBarEnabled(show);
	}

	/** Whether the index strip shows all the time, not only while scrolling or touched. */
	public void setShowScrollAlways(boolean always) {
		showAlways = always;
		invalidate();
	}

	private Object[] sections() {
		ListAdapter adapter = getAdapter();
		if (!indexEnabled || !(adapter instanceof SectionIndexer)) {
			return null;
		}
		Object[] sections = ((SectionIndexer) adapter).getSections();
		return sections == null || sections.length == 0 ? null : sections;
	}

	private float stripWidth() {
		return 24 * getResources().getDisplayMetrics().density;
	}

	/** The section at height y on the strip. */
	private int sectionAt(float y) {
		Object[] sections = sections();
		int count = sections == null ? 0 : sections.length;
		int section = (int) (y * count / Math.max(getHeight(), 1));
		return Math.max(0, Math.min(count - 1, section));
	}

	private void show() {
		active = true;
		removeCallbacks(hideIndex);
		postDelayed(hideIndex, HIDE_DELAY);
		invalidate();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (sections() != null && event.getAction() == MotionEvent.ACTION_DOWN
				&& event.getX() >= getWidth() - stripWidth()) {
			return true;
		}
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Object[] sections = sections();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			touching = sections != null && event.getX() >= getWidth() - stripWidth();
		}
		if (!touching) {
			return super.onTouchEvent(event);
		}
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			touching = false;
		} else if (sections != null) {
			show();
			setSelection(((SectionIndexer) getAdapter()).getPositionForSection(sectionAt(event.getY())));
		}
		return true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		Object[] sections = sections();
		if (sections == null || !(showAlways || active)) {
			return;
		}
		float left = getWidth() - stripWidth();
		paint.setColor(Color.argb(0x40, 0, 0, 0));
		canvas.drawRect(left, 0, getWidth(), getHeight(), paint);
		paint.setColor(Color.WHITE);
		float step = getHeight() / (float) sections.length;
		for (int i = 0; i < sections.length; i++) {
			canvas.drawText(String.valueOf(sections[i]), left + stripWidth() / 2,
					step * i + (step - paint.ascent() - paint.descent()) / 2, paint);
		}
	}
}
