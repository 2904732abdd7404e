/*
 * Pairs a body's def with its shapes. The getters return the fields themselves, so callers change
 * the body in place.
 */
package com.gcreate.model;

import java.util.ArrayList;

public class MyBody {
	private MyBodyDef def = new MyBodyDef();
	private ArrayList<MyShape> shapeList = new ArrayList<MyShape>();

	public MyBodyDef getDef() {
		return def;
	}

	public ArrayList<MyShape> getShapeList() {
		return shapeList;
	}
}
