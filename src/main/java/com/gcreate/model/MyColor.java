/*
 * RGBA components as floats; left unset, the colour is opaque black.
 */
package com.gcreate.model;

public class MyColor {
	public float r;
	public float g;
	public float b;
	public float a = 1f;
}
