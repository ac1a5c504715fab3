/*
 * Turns size or position text into integer arrays, and reads an image file's pixel size without
 * decoding its pixels.
 */
package com.briravio.portal.data.media;

import android.graphics.BitmapFactory;

/**
 * Sizes and positions written in the content ("800x600", "120,45"), and the size of an image file.
 */
public class ImageSizes {

	/**
	 * The numbers of a text separated by 'x', ',', ';' or blanks, decimals cut to integers; null
	 * when the text is empty or holds something else.
	 */
	public static int[] parseSize(String text) {
		if (text == null || text.trim().length() == 0) {
			return null;
		}
		// The text is trimmed first, so outer blanks make no empty field. "120.7, 45" gives {120,
		// 45}, while ",5" splits into an empty first field and gives null.
		String[] parts = text.trim().split("[xX,; ]+");
		int[] values = new int[parts.length];
		try {
			for (int i = 0; i < parts.length; i++) {
				values[i] = (int) Double.parseDouble(parts[i]);
			}
		} catch (NumberFormatException e) {
			return null;
		}
		return values;
	}

	/**
	 * Width and height of an image file, or null when the file cannot be decoded.
	 */
	public static int[] getDimensions(String file) {
		if (file == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Only the header is read and no bitmap is made. A failed decode leaves the out sizes at
		// -1, which the check turns into null.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file, options);
		return options.outWidth > 0 && options.outHeight > 0 ? new int[] {options.outWidth, options.outHeight} : null;
	}
}
