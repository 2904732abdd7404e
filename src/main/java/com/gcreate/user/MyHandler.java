/*
 * Base screen that subclasses drive by overriding the touch and key hooks and by calling the
 * setters with body names. init must run before render or any input, since it makes the camera,
 * renderer, tween manager and font, installs the input processor and builds the bodies. List order
 * is draw order, with later bodies on top, and reversed it is touch order. Every name lookup
 * returns the first body with that name.
 */
package com.gcreate.user;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Json;
import com.gcreate.core.MyBodyUserDataAccessor;
import com.gcreate.model.MyBody;
import com.gcreate.model.MyBodyDef;
import com.gcreate.model.MyBodyUserData;
import com.gcreate.model.MyColor;
import com.gcreate.model.MyRectangleShape;

import java.util.ArrayList;

/**
 * A screen of bodies: loads layout/<class name>.json, draws each body's texture and text, and
 * hands touches on with the name of the top-most active body under them.
 */
public class MyHandler extends ScreenAdapter {
	/**
	 * Static, so one font, texture cache and alpha table serve every screen instance and outlive
	 * any of them.
	 */
	private static MyResource resource = new MyResource();
	protected OrthographicCamera camera;
	protected float cameraWidth;
	protected float cameraHeight;
	protected TweenManager tweenManager;
	private MyRenderer renderer;
	private TextureRegion background;
	private ArrayList<MyBodyUserData> bodies = new ArrayList<MyBodyUserData>();

	public boolean init() {
		cameraWidth = MyConfigure.worldWidth;
		cameraHeight = MyConfigure.worldHeight;
		camera = new OrthographicCamera(cameraWidth, cameraHeight);
		// Centred on the origin: with the default 10 by 16 world, the view spans x from -5 to 5
		// and y from -8 to 8.
		camera.position.set(0f, 0f, 0f);
		camera.update();
		renderer = new MyRenderer();
		tweenManager = new TweenManager();
		Tween.registerAccessor(MyBodyUserData.class, new MyBodyUserDataAccessor());
		Tween.setWaypointsLimit(10);
		// Made only once across screens. Integer positions are off because, in a world 10 units
		// wide, snapping to whole units would visibly shift text.
		if(resource.font == null) {
			resource.font = new BitmapFont();
			resource.font.setUseIntegerPositions(false);
		}
		Gdx.input.setInputProcessor(new InputAdapter() {
			@Override
			public boolean touchDown(int screenX, int screenY, int pointer, int button) {
				// Window pixels are turned into world units, and the hook gets the name of the
				// topmost active body there, or null.
				Vector3 v = camera.unproject(new Vector3(screenX, screenY, 0f));
				MyHandler.this.touchDown(v.x, v.y, getNameAt(v.x, v.y));
				return true;
			}

			@Override
			public boolean touchUp(int screenX, int screenY, int pointer, int button) {
				Vector3 v = camera.unproject(new Vector3(screenX, screenY, 0f));
				MyHandler.this.touchUp(v.x, v.y, getNameAt(v.x, v.y));
				return true;
			}

			@Override
			public boolean keyUp(int keycode) {
				MyHandler.this.keyUp(keycode);
				return true;
			}
		});
		createBodys(new StringBuffer(Gdx.files.classpath("layout/" + getClass().getSimpleName() + ".json").readString()));
		return true;
	}

	private String getNameAt(float x, float y) {
		for(int i = bodies.size() - 1; i >= 0; i--) {
			MyBodyDef def = bodies.get(i).myBody.getDef();
			// Every body needs at least one shape, and the first must be a MyRectangleShape, or
			// this cast fails.
			MyRectangleShape shape = (MyRectangleShape) bodies.get(i).myBody.getShapeList().get(0);
			// Edges count as inside: a body at x 1 with half width 0.5 is hit at x 1.5 but not at
			// 1.51. Inactive bodies let touches fall through to those below.
			if(def.active && Math.abs(x - def.position_x) <= shape.getHalfWidth()
					&& Math.abs(y - def.position_y) <= shape.getHalfHeight()) {
				return def.name;
			}
		}
		return null;
	}

	public void touchDown(float x, float y, String touchObjectName) {
	}

	public void touchUp(float x, float y, String touchObjectName) {
	}

	public void keyUp(int keycode) {
	}

	@Override
	public void render(float delta) {
		tweenManager.update(delta);
		MyColor bg = MyConfigure.screenBg;
		Gdx.gl.glClearColor(bg.r, bg.g, bg.b, bg.a);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		SpriteBatch batch = renderer.batch;
		batch.setProjectionMatrix(camera.combined);
		renderer.getRenderer().setProjectionMatrix(camera.combined);
		batch.begin();
		// Resets the tint, which the previous frame's last body left with its own alpha.
		batch.setColor(1f, 1f, 1f, 1f);
		if(background != null) {
			batch.draw(background, camera.position.x - camera.viewportWidth / 2, camera.position.y - camera.viewportHeight / 2,
					camera.viewportWidth, camera.viewportHeight);
		}
		BitmapFont font = resource.font;
		for(MyBodyUserData data : bodies) {
			MyBodyDef def = data.myBody.getDef();
			MyRectangleShape shape = (MyRectangleShape) data.myBody.getShapeList().get(0);
			float halfWidth = shape.getHalfWidth();
			float halfHeight = shape.getHalfHeight();
			if(data.region != null) {
				// Alpha is the texture's alpha, 1 when none was set, times the body opacity: 0.5
				// and 0.4 give 0.2.
				batch.setColor(1f, 1f, 1f, resource.textureAlpha.get(def.texture, 1f) * data.bgOpacity);
				batch.draw(data.region, def.position_x - halfWidth, def.position_y - halfHeight, halfWidth * 2, halfHeight * 2);
			}
			if(def.text != null) {
				// Text height is the body height less both margins: half height 0.5 and margin 0.1
				// give 0.8.
				float height = halfHeight * 2 * (1 - data.textMargin * 2);
				// Cap height scales with the font, so multiplying the current scale by height over
				// cap height makes capitals exactly that tall, and later frames keep the same
				// scale.
				font.getData().setScale(height * font.getScaleY() / font.getCapHeight());
				font.setColor(def.fontColor.r, def.fontColor.g, def.fontColor.b, def.fontColor.a);
				// Centred in the body's width and drawn down from a y half the text height above
				// the centre, so the capitals sit centred vertically.
				font.draw(batch, def.text, def.position_x - halfWidth, def.position_y + height / 2, halfWidth * 2, Align.center, false);
			}
		}
		batch.end();
	}

	/** Reads a JSON list of MyBody in libGDX's minimal form and creates each body. */
	public void createBodys(StringBuffer sb) {
		Json json = new Json();
		json.addClassTag("MyBody", MyBody.class);
		json.addClassTag("MyRectangleShape", MyRectangleShape.class);
		// The JSON root is an array of bodies, created in file order, which becomes their draw
		// order.
		ArrayList<MyBody> list = json.fromJson(ArrayList.class, MyBody.class, sb.toString());
		for(MyBody myBody : list) {
			createBody(myBody);
		}
	}

	public void createBody(MyBody myBody) {
		MyBodyUserData data = new MyBodyUserData();
		data.myBody = myBody;
		bodies.add(data);
		// Looks up by name, so with a duplicate name the earlier body gets the texture and this
		// one draws without one.
		reDrawBody(myBody.getDef().name);
	}

	public void deleteBody(String name) {
		bodies.remove(getBodyInfoByName(name));
	}

	public MyBodyUserData getBodyInfoByName(String name) {
		for(MyBodyUserData data : bodies) {
			// Linear scan with name.equals, so a null name throws; returns the first match or
			// null.
			if(name.equals(data.myBody.getDef().name)) {
				return data;
			}
		}
		return null;
	}

	public MyBody getMyBodyByName(String name) {
		MyBodyUserData data = getBodyInfoByName(name);
		return data == null ? null : data.myBody;
	}

	/** Takes the def's texture into the live body again. */
	public void reDrawBody(String name) {
		MyBodyUserData data = getBodyInfoByName(name);
		TextureRegion[] regions = resource.getRegionsByid(data.myBody.getDef().texture);
		// With no regions for the id, region is null and render skips the texture but still draws
		// the text.
		data.region = regions == null ? null : regions[0];
	}

	public void setTexture(String name, String texture) {
		// These setters need an existing name, since the lookup result is used without a null
		// check.
		getMyBodyByName(name).getDef().setTexture(texture);
		reDrawBody(name);
	}

	public void setMyBodyText(String name, String text) {
		getMyBodyByName(name).getDef().text = text;
	}

	public void setActive(String name, boolean active) {
		getMyBodyByName(name).getDef().setActive(active);
	}

	public void setPosition(String name, float x, float y) {
		MyBodyDef def = getMyBodyByName(name).getDef();
		def.position_x = x;
		def.position_y = y;
	}

	/** Sets the text's top and bottom margin, each as a part of the body height. */
	public void setMyBodyTextTopBottonMargine(String name, float margine) {
		getBodyInfoByName(name).textMargin = margine;
	}

	public void presetBodyBGOpacity(MyBodyUserData data, float opacity) {
		data.bgOpacity = opacity;
	}

	public void sendToBack(String name) {
		MyBodyUserData data = getBodyInfoByName(name);
		bodies.remove(data);
		// Index 0 is drawn first, so the body ends up behind the rest and last in touch order.
		bodies.add(0, data);
	}

	/** Sets the alpha a texture is drawn with on every screen. */
	public void setTextureAlpha(String texture, float alpha) {
		resource.textureAlpha.put(texture, alpha);
	}

	public MyResource getMyResource() {
		return resource;
	}

	public MyRenderer getRenderer() {
		return renderer;
	}

	public OrthographicCamera getCamera() {
		return camera;
	}

	public TextureRegion getBackground() {
		return background;
	}

	public void setBackground(TextureRegion background) {
		this.background = background;
	}

	public void postRun(Runnable runnable) {
		Gdx.app.postRunnable(runnable);
	}

	public void closeScreen() {
		Gdx.app.exit();
	}

	@Override
	public void dispose() {
		// Frees only this screen's batch and shape renderer; the shared font and textures stay.
		renderer.dispose();
	}
}
