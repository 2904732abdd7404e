/*
 * A mutable pair of float coordinates, both set by the constructor.
 */
package com.gcreate.model;

public class MyVector {
	public float x;
	public float y;

	public MyVector(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
