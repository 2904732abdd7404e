/*
 * Holds one region per texture id, plus per-texture draw alphas and the font. MyHandler reaches
 * all of these package-privately and keeps a single static instance.
 */
package com.gcreate.user;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.ObjectFloatMap;

import java.util.HashMap;

/** The textures and font shared by all screens; textures/<id>.png is loaded once. */
public class MyResource {
	private HashMap<String, TextureRegion[]> regions = new HashMap<String, TextureRegion[]>();
	ObjectFloatMap<String> textureAlpha = new ObjectFloatMap<String>();
	BitmapFont font;

	public TextureRegion[] getRegionsByid(String id) {
		// Uses containsKey rather than a null check because a missing file is cached as null, so
		// each id hits the classpath only once.
		if(!regions.containsKey(id)) {
			FileHandle file = Gdx.files.classpath("textures/" + id + ".png");
			regions.put(id, file.exists() ? new TextureRegion[] {new TextureRegion(new Texture(file))} : null);
		}
		return regions.get(id);
	}
}
