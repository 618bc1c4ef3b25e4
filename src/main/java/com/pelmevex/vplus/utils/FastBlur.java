package com.pelmevex.vplus.utils;

import android.graphics.Bitmap;

/**
 * Blurs a bitmap: a box blur of the given radius, run horizontally then vertically.
 */
public class FastBlur {

	/**
	 * Reuses sentBitmap only when allowed and mutable, else makes a mutable ARGB_8888 copy, since
	 * setPixels needs a mutable bitmap. A radius under 1 returns that bitmap unblurred.
	 */
	public static Bitmap doBlurStart(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
		Bitmap bitmap = canReuseInBitmap && sentBitmap.isMutable() ? sentBitmap
				: sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
		if (radius < 1) {
			return bitmap;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pix = new int[w * h];
		bitmap.getPixels(pix, 0, w, 0, 0, w, h);
		blur(pix, w, h, w, 1, radius);
		blur(pix, h, w, 1, w, radius);
		bitmap.setPixels(pix, 0, w, 0, 0, w, h);
		return bitmap;
	}

	/** averages each line of len pixels (step apart) over a window of 2 * radius + 1 */
	private static void blur(int[] pix, int len, int lines, int lineStep, int step, int radius) {
		// Each line is copied first because results go back into pix while later pixels still need
		// the unblurred neighbours.
		int[] line = new int[len];
		for (int l = 0; l < lines; l++) {
			int base = l * lineStep;
			for (int i = 0; i < len; i++) {
				line[i] = pix[base + i * step];
			}
			for (int i = 0; i < len; i++) {
				int a = 0, r = 0, g = 0, b = 0, n = 0;
				// The window is clipped at the ends and n counts what is left, so with radius 1
				// the first pixel averages two pixels, not three.
				for (int k = Math.max(0, i - radius); k <= Math.min(len - 1, i + radius); k++) {
					int c = line[k];
					a += c >>> 24;
					r += (c >> 16) & 0xff;
					g += (c >> 8) & 0xff;
					b += c & 0xff;
					n++;
				}
				pix[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | b / n;
			}
		}
	}
}
