package com.gcreate.core.util;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import java.util.ArrayList;

public class MyShapeUtil {
	/**
	 * Adds the lines of a rows x cols grid over the rectangle, border included, to meta through the
	 * timeline, one every duration seconds, in the colour "r, g, b, a".
	 */
	public static void drawGrid(Timeline timeline, ArrayList<float[]> meta, float duration, int rows, int cols,
			float minx, float maxx, float miny, float maxy, String color) {
		// color needs at least four comma-separated numbers, or parsing throws.
		String[] rgba = color.split(",");
		float[] c = new float[4];
		for(int i = 0; i < 4; i++) {
			c[i] = Float.parseFloat(rgba[i].trim());
		}
		// Draws rows + 1 horizontal and cols + 1 vertical lines, so a 9 by 9 grid gives 20. A
		// count of 0 divides by zero and gives NaN coordinates.
		for(int i = 0; i <= rows; i++) {
			// For example, miny -4, maxy 5, rows 9 and i 3 give y = -4 + 9 * 3 / 9 = -1.
			float y = miny + (maxy - miny) * i / rows;
			addLine(timeline, meta, duration, new float[] {minx, y, maxx, y, c[0], c[1], c[2], c[3]});
		}
		for(int j = 0; j <= cols; j++) {
			float x = minx + (maxx - minx) * j / cols;
			addLine(timeline, meta, duration, new float[] {x, miny, x, maxy, c[0], c[1], c[2], c[3]});
		}
	}

	private static void addLine(Timeline timeline, final ArrayList<float[]> meta, float duration, final float[] line) {
		timeline.push(Tween.call(new TweenCallback() {
			@Override
			public void onEvent(int type, BaseTween<?> source) {
				meta.add(line);
			}
		}).delay(duration));
	}
}
