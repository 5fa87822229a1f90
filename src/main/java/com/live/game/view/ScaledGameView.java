/*
 * Abstract widget base that records the renderer's screen size and its halves at construction,
 * then runs the subclass layout, content and preference hooks in that order. The size fields stay
 * 0 if the renderer is not available.
 */
package com.live.game.view;

import android.content.SharedPreferences;

import com.live.game.event.EventHandler;
import com.live.game.event.GameController;
import com.live.joystick.core.GameEngine;
import com.live.joystick.core.GameWidget;

public abstract class ScaledGameView extends GameWidget implements EventHandler {
	protected float screenWidth;
	protected float screenHeight;
	protected float halfWidth;
	protected float halfHeight;

	/**
	 * The hooks run from the superclass constructor before any subclass field initializers, so a
	 * subclass cannot rely on its own initialized fields inside them.
	 */
	public ScaledGameView() {
		initScreenSize();

		setupLayout();
		setupContent();
		applyPreferences(GameController.getInstance().getPreferences());
	}

	private void initScreenSize() {
		GameEngine services = GameController.getInstance().getRenderer2();
		if (services != null) {
			this.screenWidth = services.getWidth();
			this.screenHeight = services.getHeight();
			this.halfWidth = this.screenWidth / 2.0f;
			this.halfHeight = this.screenHeight / 2.0f;
		}
	}

	protected abstract void applyPreferences(SharedPreferences preferences);

	protected abstract void setupLayout();
	protected abstract void setupContent();
}
