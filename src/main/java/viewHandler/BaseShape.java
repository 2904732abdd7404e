package viewHandler;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;

import java.util.ArrayList;

/** Draws its lines, each x1, y1, x2, y2, r, g, b, a, with the screen's shape renderer. */
public class BaseShape {
	private ShapeRenderer renderer;
	private ArrayList<float[]> meta = new ArrayList<float[]>();

	public BaseShape(ShapeRenderer renderer) {
		this.renderer = renderer;
	}

	public ArrayList<float[]> getMeta() {
		return meta;
	}

	public void renderShape() {
		// Uses the projection the renderer holds, which MyHandler.render sets to the camera each
		// frame.
		renderer.begin(ShapeType.Line);
		for(float[] line : meta) {
			renderer.setColor(line[4], line[5], line[6], line[7]);
			renderer.line(line[0], line[1], line[2], line[3]);
		}
		renderer.end();
	}
}
