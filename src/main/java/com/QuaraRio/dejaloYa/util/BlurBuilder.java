/*
 * Renders a view into a bitmap a fifth its size and averages each pixel with its neighbours in a
 * 7x7 box, channel by channel, alpha included.
 */
package com.QuaraRio.dejaloYa.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * A blurred copy of what a view shows, drawn at a fifth of its size and box-blurred, for the
 * background behind the gallery pager.
 */
public class BlurBuilder {

	private static final float BITMAP_SCALE = 0.2f;
	private static final int BLUR_RADIUS = 3;

	public static Bitmap blur(View view) {
		// Example: a 1080x1920 view becomes 216x384; Math.max keeps a zero-sized view at one
		// pixel.
		int width = Math.max(1, Math.round(view.getWidth() * BITMAP_SCALE));
		int height = Math.max(1, Math.round(view.getHeight() * BITMAP_SCALE));
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.scale(BITMAP_SCALE, BITMAP_SCALE);
		view.draw(canvas);

		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		int[] blurred = new int[pixels.length];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int a = 0, r = 0, g = 0, b = 0, n = 0;
				for (int dy = -BLUR_RADIUS; dy <= BLUR_RADIUS; dy++) {
					for (int dx = -BLUR_RADIUS; dx <= BLUR_RADIUS; dx++) {
						int px = x + dx, py = y + dy;
						// Neighbours outside the bitmap are skipped, so a corner pixel averages
						// only 16 pixels instead of 49; the pixel itself always counts, so n is
						// never zero.
						if (px >= 0 && px < width && py >= 0 && py < height) {
							int c = pixels[py * width + px];
							a += c >>> 24; r += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff;
							n++;
						}
					}
				}
				blurred[y * width + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
			}
		}
		bitmap.setPixels(blurred, 0, width, 0, 0, width, height);
		return bitmap;
	}
}
