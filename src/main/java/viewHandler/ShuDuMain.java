/*
 * Runs a Sudoku board screen. refreshUI asks SudukuElement for a solved digit string and a list of
 * cell indices to blank, and turns them into seedArray. It then deletes and recreates the 81 cell
 * bodies and the nine choice buttons from text descriptions passed to createBodys. Each cell's
 * home position goes into elementMap, so the fly-in animation and its completion step can return
 * every cell to its place; busy blocks touch input while that animation runs. Level buttons set
 * Global.LEVEL and rebuild the board, while B_HOME and Escape close the screen, B_HOME only after
 * a camera tween that renderCamera applies each frame.
 */
package viewHandler;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenPaths;
import aurelienribon.tweenengine.equations.Quad;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.gcreate.core.util.MyShapeUtil;
import com.gcreate.model.MyBody;
import com.gcreate.model.MyBodyType;
import com.gcreate.model.MyBodyUserData;
import com.gcreate.model.MyColor;
import com.gcreate.model.MyRectangleShape;
import com.gcreate.model.MyVector;
import com.gcreate.suduku.Global;
import com.gcreate.user.MyConfigure;
import com.gcreate.user.MyHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Sudoku screen: builds a 9x9 grid of bodies named "_e" + row + col inside B_PANEL, a 1-9 choice
 * strip inside B_CHOICE, and rebuilds both whenever a level button is pressed.
 */
public class ShuDuMain extends MyHandler {
	private SudukuElement sudukuElement = new SudukuElement();
	private BaseShape baseShape;
	private float panelXpos = 0f;
	/**
	 * Panel bounds in world units, recomputed by initSudukuPanel and reused by touchDown to size
	 * the cells.
	 */
	private Rectangle rec = new Rectangle();
	private int totalRow = 9;
	private int totalCol = 9;
	/**
	 * Last rotation in degrees applied to the camera, kept because camera.rotate adds to the
	 * current angle rather than setting it.
	 */
	private float currentRotate = 0f;
	private ShapeRenderer shapeRenderer;
	/**
	 * Digits by row and column, with 0 for a blank cell; allocated once and overwritten on each
	 * refresh.
	 */
	private int[][] seedArray = null;
	/**
	 * Home centre of each cell body keyed by its name, filled while the panel is built and read by
	 * the fly-in tweens and by the final snap.
	 */
	private Map<String, MyVector> elementMap = new HashMap<String, MyVector>();
	/**
	 * True from the start of the fly-in until its completion handler has snapped the cells home;
	 * touchUp ignores input while it is set.
	 */
	private boolean busy = false;
	
	/**
	 * Closes the screen once the slide-out timeline completes, queuing the close through postRun
	 * instead of calling it inside the tween callback.
	 */
	private TweenCallback closeCallback = new TweenCallback() {
		@Override
		public void onEvent(int type, BaseTween<?> source) {
			if(type == TweenCallback.COMPLETE) {
				postRun(new Runnable() {
					@Override
					public void run() {
						closeScreen();
					}
				});
			}
		}
	};
	
	/**
	 * Lazily creates a hidden static body "_camera_animate" whose half sizes start at the current
	 * viewport, then tweens it with type 1 toward target and 0 over 0.2 s and attaches callback
	 * when one is given; renderCamera reads that body every frame, so the camera follows the
	 * tween.
	 */
	private void screenAnimate(float target, TweenCallback callback) {
		MyBodyUserData cameraAnimate = getBodyInfoByName("_camera_animate");
		if(cameraAnimate == null) {
			StringBuffer sb = new StringBuffer();
			sb.append("[");
			sb.append("{");
			sb.append(" class: MyBody,");
			sb.append(" def: {");
			sb.append("     position_y: 0,");
			sb.append("     name: _camera_animate,");
			sb.append("     active: false,");
			sb.append("     position_x: 0,");
			sb.append("     type: MyStaticBody,");
			sb.append(" },");
			sb.append(" shapeList: [");
			sb.append("     {");
			sb.append("         class: MyRectangleShape,");
			sb.append("         halfWidth: "+ camera.viewportWidth + ",");
			sb.append("         halfHeight: "+ camera.viewportHeight+"");
			sb.append("     }");
			sb.append(" ]");
			sb.append("}");
			sb.append("]");
			createBodys(sb);
		}
		// Looked up again so that the body just built by createBodys is used when the first lookup
		// found none.
		cameraAnimate = getBodyInfoByName("_camera_animate");
		float duration = 0.2f;
		Timeline timeline = Timeline.createParallel();
		timeline.beginParallel();
		timeline.push(Tween.to(cameraAnimate, 1, duration)
				.target(target, 0).ease(Quad.INOUT));
		if(callback != null) {
			timeline.setCallback(callback);
		}
		timeline.end();
		timeline.start(tweenManager);
	}
	
	/**
	 * Sets a gray background once its regions load, returning early each frame until they do, then
	 * maps the camera-animate body onto the camera. The viewport scales inversely with the body's
	 * half sizes: a halfWidth equal to cameraWidth keeps the viewport at cameraWidth, and half
	 * that halfWidth doubles it.
	 */
	private void renderCamera() {
		if (getBackground() == null) {
			TextureRegion[] regions = getMyResource().getRegionsByid("gray");
			if (regions == null)
				return;
			setBackground(regions[0]);
		}
		MyBodyUserData cameraAnimate = getBodyInfoByName("_camera_animate");
		if (cameraAnimate != null) {
			MyBody myBody = cameraAnimate.myBody;
			MyRectangleShape shape = (MyRectangleShape) myBody.getShapeList().get(0);
			camera.viewportWidth = (cameraWidth / shape.getHalfWidth())
					* cameraWidth;
			camera.viewportHeight = (cameraHeight / shape.getHalfHeight())
					* cameraHeight;
			camera.position.x = myBody.getDef().getPosition_x();
			camera.position.y = myBody.getDef().getPosition_y();
			// radians to degrees
			float degress = myBody.getDef().getAngle() * 57.295826f;
			// Only the change since the last applied angle is added; starting from 0, both
			// branches give the same result.
			if (currentRotate == 0f) {
				camera.rotate(degress);
			} else {
				camera.rotate(degress - currentRotate);
			}
			currentRotate = myBody.getDef().getAngle() * 57.295826f;
			camera.update();
		}
	}
	
	/**
	 * Copies the solved string, overwrites each removed index with '?', then spreads the
	 * characters row-major into seedArray, with blanks becoming 0; for example, index 20 lands in
	 * row 2, column 2. Does nothing until generator has produced a sequence.
	 */
	private void initSudukuMatrix() {
		if(sudukuElement.getSequency() == null) return ;
		StringBuffer sb = new StringBuffer(sudukuElement.getSequency());
		ArrayList<Integer> removeList = sudukuElement.getRemoveList();
		for(int i = 0;i< removeList.size();i++ ) {
			sb.setCharAt(removeList.get(i), '?');
		}
		System.out.println(sudukuElement.getSequency());
		System.out.println(sb.toString());
		if(seedArray == null) {
			seedArray = new int[totalRow][totalCol];
		}
		String sequency = sb.toString();
		for(int i = 0;i<sequency.length();i++ ) {
			char n = sequency.charAt(i);
			
			if(n != '?') {
				seedArray[i / totalCol][i % totalCol] = Integer.decode("" + n) ;
			}else {
				seedArray[i / totalCol][i % totalCol] = 0;
			}
		}
	}
	
	/**
	 * Rebuilds the board. It removes the previous cell bodies so names stay unique, reads
	 * B_PANEL's bounds into rec, draws the 3x3 block grid with zero duration, creates one body per
	 * cell carrying its seed digit, shades the blocks and queues the fly-in.
	 */
	private void initSudukuPanel() {
		for (int i = 0; i < totalRow; i++) {
			for (int j = 0; j < totalCol; j++) {
				deleteBody("_e" + i + j);
			}
		}
		setTextureAlpha("rec", 0.01f);
		setTextureAlpha("rec_h", 0.2f);
		setMyBodyTextTopBottonMargine("B_EASY", 0.2f);
		setMyBodyTextTopBottonMargine("B_MEDIUM", 0.2f);
		setMyBodyTextTopBottonMargine("B_HARD", 0.2f);
		
		MyBody panel = getMyBodyByName("B_PANEL");
		panel.getDef().setActive(false);
		reDrawBody("B_PANEL");
		MyRectangleShape shape = (MyRectangleShape) panel.getShapeList().get(0);
		panelXpos = panel.getDef().getPosition_x();
		rec.startMinx = (panel.getDef().getPosition_x() - shape.getHalfWidth());
		rec.startMaxx = (panel.getDef().getPosition_x() + shape.getHalfWidth());
		rec.startMiny = (panel.getDef().getPosition_y()
				- shape.getHalfHeight());
		rec.startMaxy = (panel.getDef().getPosition_y()
				+ shape.getHalfHeight());

		float duration = 0f;
		Timeline timeline = Timeline.createSequence();
		MyShapeUtil.drawGrid(timeline, baseShape.getMeta(), duration, 3, 3, rec.startMinx,
				rec.startMaxx, rec.startMiny, rec.startMaxy, "0, 0, 1, 1");
		timeline.start(tweenManager);
		
		// Each cell takes one ninth of the panel, and cell (i, j) centres at minx + (j + 0.5)
		// widths and maxy - (i + 0.5) heights; with minx 0 and width 1, column 2 sits at x 2.5.
		float height = (rec.startMaxy - rec.startMiny) / totalRow;
		float width = (rec.startMaxx - rec.startMinx) / totalCol;
		StringBuffer sb = new StringBuffer();
		sb.append("[");
		float posx = 0f;
		float posy = 0f;
		for (int i = 0; i < totalRow; i++) {
			for (int j = 0; j < totalCol; j++) {
				posx = rec.startMinx + j * width + width / 2;
				posy = rec.startMaxy - i * height - height / 2;
				
				sb.append("{");
				sb.append(" class: MyBody,");
				sb.append(" def: {");
				sb.append("     position_y: "+posy + ",");
				sb.append("     name: _e"+i+j+",");
				sb.append("     active: true,");
				sb.append("     position_x: "+posx + ",");
				sb.append("     type: MyStaticBody,");
				
				// Blank cells get no text entry at all.
				if(seedArray[i][j] != 0) {
					sb.append("     text: "+seedArray[i][j]+",");
				}
				sb.append("     fontColor: {");
				sb.append("         r: 0.0\n");
				sb.append("         g: 0.0\n");
				sb.append("         b: 0.0\n");
				sb.append("     },");
				sb.append("     textAlign: Align_center,");
				sb.append("     texture: circle,");
				sb.append(" },");
				sb.append(" shapeList: [");
				sb.append("     {");
				sb.append("         class: MyRectangleShape,");
				// The 0.9 factor leaves a 10% gap between neighbouring cells.
				sb.append("         halfWidth: "+ width/2 *0.9f+",");
				sb.append("         halfHeight: "+ height/2 *0.9f+"");
				sb.append("     }");
				sb.append(" ]");
				sb.append("}");
				sb.append(",");
				
				elementMap.put("_e" + i + j, new MyVector(posx, posy));
				
			}
		}
		sb.append("]"); 
		createBodys(sb);
		
		for (int i = 0; i < totalRow; i++) {
			for (int j = 0; j < totalCol; j++) {
				setMyBodyTextTopBottonMargine("_e" + i + j, 0.25f);
				int sectionRow = i / 3;
				int sectionCol = j / 3;
				// Blocks whose block row and block column sum to an even number get "white" and
				// the other four get "white1", which shades the 3x3 blocks as a checkerboard.
				if((sectionRow == 0 && (sectionCol == 0 || sectionCol == 2)) || (sectionRow == 1 && sectionCol == 1)
						|| (sectionRow == 2 && (sectionCol == 0 || sectionCol == 2))){
					setTexture("_e" + i + j, "white");
				}else {
					setTexture("_e" + i + j, "white1");
				}
				
			}
		}
		
		// explodElement finds the cells by name, so it is queued through postRun after they are
		// created here.
		postRun(new Runnable() {
			@Override
			public void run() {
				explodElement();
			}
		});
	}
	
	/**
	 * Moves every cell from its home out to a random waypoint within half the viewport on each
	 * axis and back along a Catmull-Rom path over 1 to 2 seconds. It also presets the cell's
	 * background opacity to 0 and adds a type 5 tween toward 1 with the same duration.
	 */
	private void explodElement() {
		// The tween engine accepts no waypoints unless this limit is raised above zero.
		Tween.setWaypointsLimit(10);
		Timeline timeline = Timeline.createParallel();
		for(int i = 0;i<totalRow;i++) {
			for(int j = 0;j<totalCol;j++) {
				String name = "_e" + i + j;
				float flag = Math.random() > 0.5 ? 1f : -1f;
				float ramdomX = (float) Math.random() * getCamera().viewportWidth / 2 * flag;
				flag = Math.random() > 0.5 ? 1f : -1f;
				float ramdomY = (float) Math.random() * getCamera().viewportHeight / 2 * flag;
				MyBodyUserData myBodyUser = getBodyInfoByName(name);
				if(myBodyUser != null) {
					float durationAnimate = (float) (Math.random() + 1.0);
					MyVector v = elementMap.get(name);
					timeline.push(Tween.to(myBodyUser, 1, durationAnimate)
							.waypoint(ramdomX, ramdomY)
							.target(v.x, v.y)
							.ease(Quad.INOUT)
							.path(TweenPaths.catmullRom)
					);
					presetBodyBGOpacity(myBodyUser, 0f);
					timeline.push(Tween.to(myBodyUser, 5, durationAnimate).target(1f));
				}
				
			}
		}
		timeline.start(tweenManager);
		busy = true;
		// On completion, every cell is set exactly to its stored home, and only then is input
		// re-enabled.
		timeline.setCallback(new TweenCallback() {
			@Override
			public void onEvent(int type, BaseTween<?> source) {
				if(type == TweenCallback.COMPLETE) {
					postRun(new Runnable() {
						@Override
						public void run() {
							for(int i = 0;i<totalRow;i++) {
								for(int j = 0;j<totalCol;j++) {
									String name = "_e" + i + j;
									MyVector v = elementMap.get(name);
									setPosition(name, v.x, v.y);
								}
							}
							busy = false;
						}
					});
				}
			}
		});
	}
	
	/**
	 * Builds nine "_C_" buttons showing 1-9 across B_CHOICE's width, each 1/9 of it and as tall as
	 * the panel; the panel itself is hidden and cleared of text and texture.
	 */
	private void initSudukuChoice() {
		String name = "B_CHOICE";
		MyBody panel = getMyBodyByName(name);
		setMyBodyText(name, "");
		setTexture(name, "");
		setActive(name, false);
		MyRectangleShape shape = (MyRectangleShape) panel.getShapeList().get(0);
		
		float startX = (panel.getDef().getPosition_x() - shape.getHalfWidth());
		float startY = (panel.getDef().getPosition_y() + shape.getHalfHeight());
		// Each button gets one ninth of the strip; because startX advances a full button width per
		// pass, button j centres at the left edge plus (2j + 1) half-widths.
		float elementHalfWidth = shape.getHalfWidth() / 9;
		float elementHalfHeight = shape.getHalfHeight() ;
		
		StringBuffer sb = new StringBuffer();
		sb.append("[");
		for (int j = 0; j < 9; j++) {
			// Deleting before recreating keeps each "_C_" name unique across refreshes.
			deleteBody("_C_" + j);
			sb.append("{");
			sb.append(" class: MyBody,");
			sb.append(" def: {");
			sb.append("     name: _C_"+j+",");
			sb.append("     position_x: "+(startX + elementHalfWidth) + ",");
			sb.append("     position_y: "+(startY - elementHalfHeight) + ",");
			sb.append("     type: MyStaticBody,");
			sb.append("     text: "+(j + 1)+",");
			sb.append("     fontId: an,");
			sb.append("     texture: blue,");
			sb.append("     textAlign: Align_center,");
			sb.append(" },");
			sb.append(" shapeList: [");
			sb.append("     {");
			sb.append("         class: MyRectangleShape,");
			// The 0.85 factor leaves gaps between the buttons.
			sb.append("         halfWidth: "+ (elementHalfWidth * 0.85f) +",");
			sb.append("         halfHeight: "+ elementHalfHeight * 0.9f+",");
			sb.append("     }");
			sb.append(" ]");
			sb.append("}");
			sb.append(",");
			startX += elementHalfWidth * 2f;
		}
		startY -= elementHalfHeight * 2f;
		sb.append("]");
		
		createBodys(sb);
		for (int i = 0; i < 9; i++) {
			setMyBodyTextTopBottonMargine( "_C_" + i, 0.25f);
		}
	}
	
	/**
	 * Order matters here: the matrix reads the sequence generator has just made, and the panel
	 * reads the matrix.
	 */
	private void refreshUI() {
		sudukuElement.generator();
		initSudukuMatrix();
		initSudukuPanel();
		initSudukuChoice();
		setMyBodyText("B_LEVEL", "Level:" + Global.LEVEL);
		
	}

	/**
	 * Prints the first 9x9 entries as rows of digits with no separators.
	 */
	public static void printArray(int[][] array) {  
		for(int i=0; i<9; i++) {  
			for (int j = 0; j<9; j++) {  
				System.out.print("" + array[i][j]);
			}
			System.out.println();
		}
	}
	
	@Override
	public boolean init() {
		// Sets the shared MyConfigure.screenBg to white before super.init runs.
		MyColor color = MyConfigure.screenBg;
		color.r = 1f;
		color.g = 1f;
		color.b = 1f;
		
		boolean flag = super.init();
		// BaseShape must exist before refreshUI, since the panel grid is drawn through its meta.
		shapeRenderer = getRenderer().getRenderer();
		baseShape = new BaseShape(shapeRenderer);
		
		this.refreshUI();
		
		return flag;
	}

	@Override
	public void render(float delta) {
		super.render(delta);
		// The camera is updated after super.render, and baseShape then draws its shapes.
		renderCamera();
		
		baseShape.renderShape();
		
	}

	@Override
	public void touchDown(float x, float y, String touchObjectName) {
		super.touchDown(x, y, touchObjectName);
		if(touchObjectName != null) {
			if(touchObjectName.startsWith("_e")) {
				float eleHeight = (rec.startMaxy - rec.startMiny) / totalRow;
				float eleWidth  = (rec.startMaxx - rec.startMinx) / totalCol;
				// Parses the single-digit row and column from cell names, so "_e47" gives row 4,
				// column 7, and the block indices follow by dividing each by 3.
				int row = Integer.decode(touchObjectName.substring(2, 3));
				int col = Integer.decode(touchObjectName.substring(3));
				int sectionRow = row / 3;
				int sectionCol = col / 3;
				
				String rowIndicator = "row_indicator";
				String colIndicator = "col_indicator";
				String sectionIndicator = "sec_indicator";
				
				boolean drawIndicator = false;
				
				// The row, column and block highlight bodies are each created once, then
				// repositioned and sent behind the cells on every touch.
				if(drawIndicator) {
					MyBody myBody = getMyBodyByName(rowIndicator);
					if(myBody == null)
					{
						myBody = new MyBody();
						myBody.getDef().setName(rowIndicator);
						myBody.getDef().setActive(false);
						MyRectangleShape shape = new MyRectangleShape();
						shape.setHalfWidth((rec.startMaxx - rec.startMinx)/2);
						shape.setHalfHeight(eleHeight/2);
						myBody.getShapeList().add(shape);
						createBody(myBody);
					}
					myBody.getDef().setPosition_x(panelXpos);
					myBody.getDef().setPosition_y(rec.startMaxy - row * eleHeight  - eleHeight / 2);
					myBody.getDef().setTexture("rec");
					myBody.getDef().setType(MyBodyType.MyStaticBody);
					sendToBack(rowIndicator);
					reDrawBody(rowIndicator);
					
					
					MyBody myBody1 = getMyBodyByName(colIndicator);
					if(myBody1 == null)
					{
						myBody1 = new MyBody();
						myBody1.getDef().setName(colIndicator);
						myBody1.getDef().setActive(false);
						MyRectangleShape shape = new MyRectangleShape();
						shape.setHalfWidth(eleWidth/2);
						shape.setHalfHeight((rec.startMaxy - rec.startMiny)/2);
						myBody1.getShapeList().add(shape);
						createBody(myBody1);
					}
					myBody1.getDef().setPosition_x(rec.startMinx + col * eleWidth + eleWidth / 2);
					myBody1.getDef().setPosition_y((rec.startMaxy - rec.startMiny)/2 + rec.startMiny);
					myBody1.getDef().setTexture("rec");
					myBody1.getDef().setType(MyBodyType.MyStaticBody);
					sendToBack(colIndicator);
					reDrawBody(colIndicator);
					
					
					MyBody myBody2 = getMyBodyByName(sectionIndicator);
					if(myBody2 == null)
					{
						myBody2 = new MyBody();
						myBody2.getDef().setName(sectionIndicator);
						myBody2.getDef().setActive(false);
						MyRectangleShape shape = new MyRectangleShape();
						shape.setHalfWidth(eleWidth * 3f/ 2);
						shape.setHalfHeight(eleHeight * 3f/2);
						myBody2.getShapeList().add(shape);
						createBody(myBody2);
					}
					myBody2.getDef().setPosition_x(rec.startMinx + eleWidth * 3 * sectionCol + eleWidth * 3 / 2);
					myBody2.getDef().setPosition_y(rec.startMaxy - eleHeight * 3 * sectionRow - eleHeight * 3 / 2);
					myBody2.getDef().setTexture("rec");
					myBody2.getDef().setType(MyBodyType.MyStaticBody);
					sendToBack(sectionIndicator);
					reDrawBody(sectionIndicator);
					
				}
			}
		}
	}

	@Override
	public void touchUp(float x, float y, String touchObjectName) {
		super.touchUp(x, y, touchObjectName);
		// Touches are ignored while the fly-in runs, so a rebuild cannot start mid-animation.
		if(touchObjectName == null || busy) return ;
		
		System.out.println(touchObjectName);
		if(touchObjectName.equalsIgnoreCase("B_HOME")) {
			// Slides the camera-animate body to the viewport width; closeCallback closes the
			// screen when the slide finishes.
			screenAnimate(camera.viewportWidth, closeCallback);
		}else if(touchObjectName.equalsIgnoreCase("B_EASY")) {
			// SudukuElement.generator reads Global.LEVEL, so it must be set before refreshUI.
			Global.LEVEL = "simple";
			refreshUI();
		}else if(touchObjectName.equalsIgnoreCase("B_MEDIUM")) {
			Global.LEVEL = "medium";
			refreshUI();
		}else if(touchObjectName.equalsIgnoreCase("B_HARD")) {
			Global.LEVEL = "hard";
			refreshUI();
		}
	}
	
	@Override
	public void keyUp(int keycode) {
		super.keyUp(keycode);
		if(keycode == Keys.ESCAPE) {
			// Escape closes the screen at once, without the slide.
			closeScreen();
		}
	}
	
	@Override
	public void dispose() {
		super.dispose();
		// Restores the alphas that initSudukuPanel lowered to 0.01 and 0.2.
		setTextureAlpha("rec", 1.0f);
		setTextureAlpha("rec_h", 1.0f);
	}
}
