/*
 * Shows the user's score from the game controller, abbreviated, between a coin icon and an arrow.
 * It refreshes the text whenever a SCORE_UPDATED event arrives. Each instance registers with
 * EventDispatcher when constructed, and onEvent hands the label update to the renderer through
 * post. A tap on the click area reaches onClicked, which forwards only event type 0 to the
 * listener from setListener. The factory returns null if the atlas or either icon region is
 * missing.
 */
package com.live.ui.widget;

import com.live.game.event.EventDispatcher;
import com.live.game.event.EventHandler;
import com.live.game.event.GameController;
import com.live.game.view.GameAssetLoader;
import com.live.joystick.core.Alignment;
import com.live.joystick.core.GameEngine;
import com.live.joystick.core.Label;
import com.live.joystick.core.Node;
import com.live.joystick.core.PushCallback;
import com.live.joystick.core.Sprite;
import com.live.joystick.core.TextureAtlas;
import com.live.joystick.core.TextureRegion;
import com.live.joystick.core.TouchEvent;
import com.live.joystick.ui.ClickArea;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * <p>用来显示玩家的金币数量</p>
 *
 *
 */
public class ScoreDisplay extends Node implements EventHandler, ClickArea.OnClickListener {
    /**
     * Shared layout values. width and height are public and static, so changing them affects every
     * display created afterwards.
     */
    private static int fontSize = 28;
    /**
     * Created lazily by getFormatter and shared by all instances.
     */
    private static NumberFormat numberFormat = null;
    private static DecimalFormat decimalFormat = null;
    private static Alignment anchor = Alignment.CENTER;
    public static float width = 216;
    public static float height = 52;

    public interface ScoreClickListener {
        void onScoreClicked(ScoreDisplay sender);
    }

    /**
     * While no listener is set, clicks are not consumed.
     */
    public void setListener(ScoreClickListener listener) {
        this.listener = listener;
    }

    private ScoreClickListener listener;

    Sprite coinIcon;
    Label scoreText;
    Sprite arrowIcon;
    ClickArea clickArea;
    private float[] position = new float[2];


    private ScoreDisplay() {
        // Every constructed instance registers itself for SCORE_UPDATED.
        EventDispatcher.register("SCORE_UPDATED", this);
    }

    public static ScoreDisplay create(String atlas) {
        return createWithPath(atlas, "images/");
    }

    public static ScoreDisplay createWithPath(String atlasFile, String prefix) {
        TextureAtlas atlas = GameAssetLoader.loadAtlas(atlasFile);
        if (atlas == null) {
            return null;
        }
        if (prefix == null || prefix.length() <= 0) {
            prefix = "images/";
        }
        float dWidth = width;
        float dBg = height;

        TextureRegion coinTexture = atlas.findRegion(prefix + "silver_coin.png");
        if (coinTexture == null) {
            return null;
        }

        TextureRegion arrowTexture = atlas.findRegion(prefix + "arrow.png");
        if (arrowTexture == null) {
            return null;
        }

        ScoreDisplay target = new ScoreDisplay();
        target.coinIcon = Sprite.create(coinTexture);
        // The coin is centred half its width in from x 0, at height / 2 vertically, i.e. y 26 with
        // the default 52.
        target.coinIcon.setPosition(coinTexture.getWidth() / 2.0f, dBg / 2.0f);
        target.arrowIcon = Sprite.create(arrowTexture);
        // For example, a 20-wide arrow is centred at x 191 with the default width 216.
        target.arrowIcon.setPosition(dWidth - arrowTexture.getWidth() - 5, dBg / 2.0f);

        target.scoreText = new Label();
        // The label uses twice the shared size, 56 with the default 28.
        target.scoreText.setFontSize(fontSize * 2);
        target.scoreText.setAnchor(0.5f, 0.5f);
        target.scoreText.setAlignment(anchor);
        target.scoreText.setPosition(dWidth / 2.0f + 6, dBg / 2.0f);


        target.clickArea = new ClickArea(dWidth, dBg);
        target.clickArea.setColor(0);
        // Centred at x 72 (216 / 2 - 36) and y 26 with the default size.
        target.clickArea.setPosition((width / 2.0f) - 36.0f, (height / 2.0f));
        target.clickArea.setOnClickListener(target);

        target.addChild(target.clickArea);

        target.addChild(target.coinIcon);
        target.addChild(target.arrowIcon);
        target.addChild(target.scoreText);
        target.scoreText.setText(target.currentScoreText());
        return target;
    }


    /**
     * Creates the English number format on first use and applies the #,### pattern once, e.g.
     * 1234567 formats as 1,234,567. The cast relies on getNumberInstance returning a
     * DecimalFormat.
     */
    private static DecimalFormat getFormatter() {
        if (numberFormat == null) {
            numberFormat = NumberFormat.getNumberInstance(java.util.Locale.ENGLISH);
        }
        if (decimalFormat == null) {
            decimalFormat = (DecimalFormat) numberFormat;
            decimalFormat.applyPattern("#,###");
        }
        return decimalFormat;
    }

    /**
     * While the text is longer than eight characters, divides by 1000 and appends the next suffix
     * letter, starting with K. For example, 123456789 becomes 123456K, and 1234567890123 becomes
     * 1234567890K and then 1234567M, which stops at eight characters. A minus sign counts toward
     * the length.
     */
    public static String abbreviate(long value) {
        String suffix = "KMGTPEZY";
        String result = Long.toString(value);
        int idx = -1;
        while (result.length() > 8) {
            value = (value / 1000);
            result = Long.toString(value) + suffix.charAt(++idx);
        }
        return result;
    }

    public static String formatNumber(long value) {
        return getFormatter().format(value);
    }

    private String currentScoreText() {
        return abbreviate(GameController.getInstance().getScore());
    }

    @Override
    public boolean onClicked(ClickArea clickArea, TouchEvent event, int eventType) {
        // Returns true only when a listener exists and eventType is 0; any other case leaves the
        // touch unhandled.
        if (null != listener) {
            if (eventType == 0) {
                listener.onScoreClicked(this);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onEvent(String key, final Object... args) {
        // Other keys are ignored, and with no renderer available the update is dropped.
        if ("SCORE_UPDATED".equals(key)) {
            GameEngine gameEngine = GameController.getInstance().getRenderer2();
            if (null != gameEngine) {
                gameEngine.post(new PushCallback() {
                    @Override
                    public void run() {
                        scoreText.setText(currentScoreText());
                    }
                });
            }
        }
    }
}
