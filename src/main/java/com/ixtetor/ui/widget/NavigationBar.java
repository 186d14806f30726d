/*
 * Builds all its children in code: two buttons that stay hidden until their setters run, and a
 * bold single-line title centred in the bar. Both buttons report through the one listener field,
 * each with a fixed result, and the listener is read at click time, so it may be set before or
 * after the buttons. Size setters change both buttons at once.
 */
package com.ixtetor.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtetor.wifi.android.DrawableIds;

/**
 * A title bar with a left (back) button and an optional right button. Its listener gets 0 for the
 * left button and 1 for the right one.
 */
public class NavigationBar extends RelativeLayout {
	private final TextView titleView;
	private final Button leftButton;
	private final Button rightButton;
	private DialogResultListener listener;

	public NavigationBar(Context context) {
		this(context, null);
	}

	public NavigationBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		// A minimum of 48 dp; at density 1.5 that is 72 px.
		setMinimumHeight((int) (48 * density));
		// A background given in the XML attributes is kept; the default drawable is used only when
		// none is set.
		if (getBackground() == null) {
			setBackgroundResource(DrawableIds.navigation_bar_background);
		}
		// Six dp of padding on the left and right only, so the buttons sit inset from the edges.
		int padding = (int) (6 * density);
		setPadding(padding, 0, padding, 0);

		// The results 0 and 1 match DialogResultListener, where 0 is the left button and any other
		// value the right.
		leftButton = addButton(RelativeLayout.ALIGN_PARENT_LEFT, 0);
		rightButton = addButton(RelativeLayout.ALIGN_PARENT_RIGHT, 1);

		titleView = new TextView(context);
		titleView.setTextColor(Color.WHITE);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		titleView.setTypeface(Typeface.DEFAULT_BOLD);
		titleView.setSingleLine(true);
		titleView.setGravity(Gravity.CENTER);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		// The title is added after the buttons, so where they overlap the title draws on top.
		addView(titleView, params);
	}

	private Button addButton(int side, final int result) {
		Button button = new Button(getContext());
		// GONE, so a button without text takes no room until its setter makes it visible.
		button.setVisibility(View.GONE);
		button.setTextColor(Color.WHITE);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A click with no listener set is ignored.
				if (listener != null) {
					listener.onResult(result);
				}
			}
		});
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(side);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(button, params);
		return button;
	}

	public void setBarTitle(String title) {
		titleView.setText(title);
	}

	public void setButtonWidth(int width) {
		// The width, in pixels, is applied to both buttons, hidden or not; requestLayout makes the
		// new size take effect.
		leftButton.getLayoutParams().width = width;
		rightButton.getLayoutParams().width = width;
		requestLayout();
	}

	public void setButtonHeight(int height) {
		leftButton.getLayoutParams().height = height;
		rightButton.getLayoutParams().height = height;
		requestLayout();
	}

	public void setLeftBarButton(String text) {
		leftButton.setText(text);
		// The left button always gets the left_button drawable, while the right one takes whatever
		// drawable the caller passes.
		leftButton.setBackgroundResource(DrawableIds.left_button);
		leftButton.setVisibility(View.VISIBLE);
	}

	public void setRightBarButton(String text, int drawable) {
		rightButton.setText(text);
		rightButton.setBackgroundResource(drawable);
		rightButton.setVisibility(View.VISIBLE);
	}

	public void setNavigationBarListener(DialogResultListener listener) {
		this.listener = listener;
	}
}
