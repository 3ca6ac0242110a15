package com.QuaraRio.dejaloYa.custom.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.QuaraRio.dejaloYa.ResizeAnimation;

/**
 * An image shown at a closed height that a click() opens to its open height and the next click()
 * closes again, animating the height (the view must sit in a RelativeLayout). Heights are given in pixels, or in dp when inPixels is false.
 * Until an open height above the closed one is set, click() leaves it closed.
 */
public class ExpandableImageView extends ImageView {

	private int closedHeight = -1;
	private int openHeight = -1;
	private boolean open = false;

	public ExpandableImageView(Context context) {
		super(context);
	}

	public ExpandableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setClosedHeight(int height, boolean inPixels) {
		closedHeight = toPixels(height, inPixels);
		if (!open) {
			setHeight(closedHeight);
		}
	}

	public void setOpenHeight(int height, boolean inPixels) {
		openHeight = toPixels(height, inPixels);
		if (open) {
			setHeight(openHeight);
		}
	}

	public boolean isOpen() {
		return open;
	}

	public void click() {
		if (open) {
			open = false;
			startAnimation(resize(openHeight, closedHeight));
		} else if (openHeight > closedHeight) {
			open = true;
			startAnimation(resize(closedHeight, openHeight));
		}
	}

	/** Needs a RelativeLayout parent, as ResizeAnimation does. */
	private ResizeAnimation resize(int from, int to) {
		return new ResizeAnimation(this, from, to);
	}

	private void setHeight(int height) {
		ViewGroup.LayoutParams params = getLayoutParams();
		if (params != null) {
			params.height = height;
			setLayoutParams(params);
		}
	}

	private int toPixels(int height, boolean inPixels) {
		return inPixels ? height : Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height,
				getResources().getDisplayMetrics()));
	}
}
