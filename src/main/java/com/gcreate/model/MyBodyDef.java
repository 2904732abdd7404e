/*
 * Plain data for one body, filled from the layout JSON and then edited by the screen. It holds the
 * name used for lookups, the centre position, an active flag for hit testing, the texture id, and
 * text with its font settings. The position is the centre, which matches the half extents of the
 * shape.
 */
package com.gcreate.model;

public class MyBodyDef {
	public String name;
	public float position_x;
	public float position_y;
	public float angle;
	public boolean active = true;
	public MyBodyType type;
	public String text;
	public String fontId;
	public MyColor fontColor = new MyColor();
	public String textAlign;
	public String texture;

	public float getPosition_x() {
		return position_x;
	}

	public void setPosition_x(float position_x) {
		this.position_x = position_x;
	}

	public float getPosition_y() {
		return position_y;
	}

	public void setPosition_y(float position_y) {
		this.position_y = position_y;
	}

	public float getAngle() {
		return angle;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public void setType(MyBodyType type) {
		this.type = type;
	}

	public void setTexture(String texture) {
		this.texture = texture;
	}
}
