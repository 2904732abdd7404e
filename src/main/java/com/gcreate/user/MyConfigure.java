package com.gcreate.user;

import com.gcreate.model.MyColor;

public class MyConfigure {
	/** The clear colour of every screen. */
	public static MyColor screenBg = new MyColor();
	/**
	 * 10 by 16 units, the same 1:1.6 shape as the window.
	 */
	public static float worldWidth = 10f;
	public static float worldHeight = 16f;
}
