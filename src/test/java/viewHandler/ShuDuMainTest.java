/*
 * Runs the real desktop game on a second thread and drives it from the test thread. onRender posts
 * each step to the render thread and waits for its result, so screen state is only touched between
 * frames. start launches main and polls for the screen, land jumps tweens forward with one
 * 10-second render, and stop exits any game still running after a test. The asserted counts and
 * texts pin the level rules, such as 46 blanks for simple.
 */
package viewHandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Vector3;
import com.gcreate.model.MyBodyDef;
import com.gcreate.model.MyBodyUserData;
import com.gcreate.suduku.Global;
import com.gcreate.suduku.Suduku;
import com.gcreate.suduku.SudukuGame;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashSet;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

public class ShuDuMainTest {
	private Thread thread;
	private ShuDuMain screen;

	/** Starts the game as its main does and waits until the fly-in has begun. */
	private void start() throws Exception {
		// LEVEL is static and other tests change it, so each start resets it.
		Global.LEVEL = "simple";
		// Cleared so the polling below waits for this run's application, not one left from an
		// earlier test.
		Gdx.app = null;
		thread = new Thread(new Runnable() {
			@Override
			public void run() {
				SudukuGame.main(new String[0]);
			}
		});
		thread.start();
		while(screen == null) {
			Thread.sleep(100);
			if(Gdx.app != null) {
				screen = onRender(new Callable<ShuDuMain>() {
					@Override
					public ShuDuMain call() {
						return (ShuDuMain) ((Game) Gdx.app.getApplicationListener()).getScreen();
					}
				});
			}
		}
		onRender(null);
	}

	/** Runs the step on the render thread and returns its result. */
	private <T> T onRender(Callable<T> step) throws Exception {
		// A null step becomes a no-op, used only to wait for the render thread; a hung thread
		// fails after 20 seconds instead of blocking.
		FutureTask<T> task = new FutureTask<T>(step == null ? new Callable<T>() {
			@Override
			public T call() {
				return null;
			}
		} : step);
		Gdx.app.postRunnable(task);
		return task.get(20, TimeUnit.SECONDS);
	}

	private void land() throws Exception {
		onRender(new Callable<Object>() {
			@Override
			public Object call() {
				screen.render(10f);
				return null;
			}
		});
		// The empty step then waits for one more pass of the render thread.
		onRender(null);
	}

	private void touchUp(final String name) throws Exception {
		onRender(new Callable<Object>() {
			@Override
			public Object call() {
				screen.touchUp(0f, 0f, name);
				return null;
			}
		});
	}

	/** Checks that no digit repeats in a row, column or block and counts the blank cells. */
	private int blanks() throws Exception {
		int blanks = 0;
		HashSet<String> seen = new HashSet<String>();
		for(int i = 0; i < 9; i++) {
			for(int j = 0; j < 9; j++) {
				String text = screen.getMyBodyByName("_e" + i + j).getDef().text;
				if(text == null) {
					blanks++;
				}else {
					// Each digit is recorded under three keys, so a repeat fails add. Row 4,
					// column 7, digit 5 gives r45, c75 and b55, since 4 / 3 * 3 + 7 / 3 = 5.
					assertTrue(seen.add("r" + i + text) && seen.add("c" + j + text) && seen.add("b" + (i / 3 * 3 + j / 3) + text));
				}
			}
		}
		return blanks;
	}

	private String level() {
		return screen.getMyBodyByName("B_LEVEL").getDef().text;
	}

	private void assertEnds() throws Exception {
		thread.join(20000);
		// A thread still alive after 20 seconds means the game did not exit.
		assertFalse(thread.isAlive());
	}

	@After
	public void stop() throws Exception {
		if(thread != null && thread.isAlive()) {
			Gdx.app.exit();
			assertEnds();
		}
	}

	@Test
	public void startShowsSimplePuzzleAndDigitStrip() throws Exception {
		start();
		// Simple leaves 46 of the 81 cells blank, so 35 are given.
		assertEquals(46, blanks());
		assertEquals("Level:simple", level());
		for(int j = 0; j < 9; j++) {
			assertEquals("" + (j + 1), screen.getMyBodyByName("_C_" + j).getDef().text);
		}
	}

	@Test
	public void levelButtonsRebuildOnlyOnceCellsLand() throws Exception {
		start();
		land();
		touchUp("B_HARD");
		assertEquals(54, blanks());
		assertEquals("Level:hard", level());
		touchUp("B_MEDIUM");
		// Pressed before the rebuilt cells have landed, medium changes nothing.
		assertEquals("Level:hard", level());
		land();
		MyBodyUserData cell = screen.getBodyInfoByName("_e44");
		// After landing, the centre cell _e44 sits at x 0 with full opacity.
		assertEquals(1f, cell.bgOpacity, 0f);
		assertEquals(0f, cell.myBody.getDef().position_x, 1e-5f);
		touchUp("B_MEDIUM");
		assertEquals(50, blanks());
		assertEquals("Level:medium", level());
	}

	@Test
	public void homeSlidesAsideThenEnds() throws Exception {
		start();
		land();
		touchUp("B_HOME");
		// One 1-second frame after home leaves the camera at x 10, one default world width right
		// of the origin, and the game then exits by itself.
		assertEquals(10f, (float) onRender(new Callable<Float>() {
			@Override
			public Float call() {
				screen.render(1f);
				return screen.getCamera().position.x;
			}
		}), 1e-5f);
		assertEnds();
	}

	@Test
	public void escapeEnds() throws Exception {
		start();
		onRender(new Callable<Object>() {
			@Override
			public Object call() {
				screen.keyUp(Keys.ESCAPE);
				return null;
			}
		});
		assertEnds();
	}

	@Test
	public void tapReachesTheCellNotThePanel() throws Exception {
		start();
		land();
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			onRender(new Callable<Object>() {
				@Override
				public Object call() {
					MyBodyDef def = screen.getMyBodyByName("_e37").getDef();
					// Taps the cell centre and then half a unit right of it; the output must be a
					// single _e37 in total.
					for(float gap = 0f; gap < 1f; gap += 0.5f) {
						Vector3 v = screen.getCamera().project(new Vector3(def.position_x + gap, def.position_y, 0f));
						int x = Math.round(v.x);
						// Projected y counts up from the bottom and input y counts down from the
						// top, so it is flipped.
						int y = Gdx.graphics.getHeight() - Math.round(v.y);
						Gdx.input.getInputProcessor().touchDown(x, y, 0, 0);
						Gdx.input.getInputProcessor().touchUp(x, y, 0, 0);
					}
					return null;
				}
			});
		}finally {
			System.setOut(out);
		}
		assertEquals("_e37", printed.toString().trim());
	}

	@Test
	public void puzzleIsValidAndBlanksDistinctCellsForTheLevel() {
		String grid = Suduku.createSudukuItem();
		assertTrue(grid.matches("[1-9]{81}"));
		HashSet<String> seen = new HashSet<String>();
		for(int i = 0; i < 81; i++) {
			char n = grid.charAt(i);
			// Block index for position i: i = 40 gives 40 / 27 * 3 + 40 % 9 / 3 = 3 + 1 = 4.
			assertTrue(seen.add("r" + i / 9 + n) && seen.add("c" + i % 9 + n) && seen.add("b" + (i / 27 * 3 + i % 9 / 3) + n));
		}
		assertNotEquals(grid, Suduku.createSudukuItem());
		SudukuElement element = new SudukuElement();
		Global.LEVEL = "hard";
		element.generator();
		// Hard removes 54 distinct cells; an unknown level removes none.
		assertEquals(54, new HashSet<Integer>(element.getRemoveList()).size());
		Global.LEVEL = "unknown";
		element.generator();
		assertTrue(element.getRemoveList().isEmpty());
	}

	@Test
	public void printArrayPrintsARowALine() {
		int[][] array = new int[9][9];
		array[8][0] = 7;
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		ShuDuMain.printArray(array);
		System.setOut(out);
		// Nine digits per row, one row per line: the 7 at row 8, column 0 opens the last line.
		assertTrue(printed.toString().startsWith("000000000" + System.lineSeparator()));
		assertTrue(printed.toString().endsWith("700000000" + System.lineSeparator()));
	}
}
