package com.QuaraRio.dejaloYa.viewpagerindicator;

/**
 * An adapter that exposes page icons to a page indicator.
 */
public interface IconPagerAdapter {
	/**
	 * Get icon representing the page at {@code index}.
	 */
	int getIconResId(int index);

	// From PagerAdapter
	int getCount();
}
