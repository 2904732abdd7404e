/*
 * Owns one screen's SpriteBatch and ShapeRenderer; the batch is package-visible for MyHandler, and
 * dispose frees both.
 */
package com.gcreate.user;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public class MyRenderer {
	SpriteBatch batch = new SpriteBatch();
	private ShapeRenderer renderer = new ShapeRenderer();

	public ShapeRenderer getRenderer() {
		return renderer;
	}

	void dispose() {
		batch.dispose();
		renderer.dispose();
	}
}
