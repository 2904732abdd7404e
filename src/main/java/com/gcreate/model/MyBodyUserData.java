package com.gcreate.model;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/** A live body: its def and shapes plus the state it is drawn with. */
public class MyBodyUserData {
	public MyBody myBody;
	public TextureRegion region;
	/**
	 * 1 draws the texture fully. A textMargin of 0 lets text fill the body's height.
	 */
	public float bgOpacity = 1f;
	public float textMargin;
}
