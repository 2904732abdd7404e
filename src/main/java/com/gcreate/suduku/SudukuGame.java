/*
 * Desktop launcher and game. main opens a 400 by 640 window without audio, create builds the
 * ShuDuMain screen and initialises it before showing it, and dispose frees only the current
 * screen.
 */
package com.gcreate.suduku;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import viewHandler.ShuDuMain;

public class SudukuGame extends Game {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Suduku");
		config.setWindowedMode(400, 640);
		config.disableAudio(true);
		new Lwjgl3Application(new SudukuGame(), config);
	}

	@Override
	public void create() {
		ShuDuMain main = new ShuDuMain();
		main.init();
		setScreen(main);
	}

	@Override
	public void dispose() {
		getScreen().dispose();
	}
}
