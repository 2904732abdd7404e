/*
 * A rectangle given by half width and half height around its body's centre; MyHandler sizes
 * drawing and hit tests from it.
 */
package com.gcreate.model;

public class MyRectangleShape extends MyShape {
	private float halfWidth;
	private float halfHeight;

	public float getHalfWidth() {
		return halfWidth;
	}

	public void setHalfWidth(float halfWidth) {
		this.halfWidth = halfWidth;
	}

	public float getHalfHeight() {
		return halfHeight;
	}

	public void setHalfHeight(float halfHeight) {
		this.halfHeight = halfHeight;
	}
}
