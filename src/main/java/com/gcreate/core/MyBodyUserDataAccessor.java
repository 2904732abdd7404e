/*
 * Lets the tween engine read and write the animated values of a live body. getValues fills the
 * array and returns how many values it wrote, and setValues writes them back in the same order.
 */
package com.gcreate.core;

import aurelienribon.tweenengine.TweenAccessor;

import com.gcreate.model.MyBodyDef;
import com.gcreate.model.MyBodyUserData;

/** Tween type 1 is the position x,y of the body's def, type 5 its background opacity. */
public class MyBodyUserDataAccessor implements TweenAccessor<MyBodyUserData> {
	@Override
	public int getValues(MyBodyUserData target, int tweenType, float[] returnValues) {
		MyBodyDef def = target.myBody.getDef();
		if(tweenType == 1) {
			returnValues[0] = def.position_x;
			returnValues[1] = def.position_y;
			return 2;
		}
		// Any type other than 1 lands here, not only 5, and animates the single opacity value.
		returnValues[0] = target.bgOpacity;
		return 1;
	}

	@Override
	public void setValues(MyBodyUserData target, int tweenType, float[] newValues) {
		MyBodyDef def = target.myBody.getDef();
		if(tweenType == 1) {
			def.position_x = newValues[0];
			def.position_y = newValues[1];
		}else {
			target.bgOpacity = newValues[0];
		}
	}
}
