/*
 * Hosts the fish game: it builds the game layer, a hidden loading screen and the score bar, sets
 * itself as the receiver for BetRequests, and then starts the session. Session reset and room
 * entry swap visibility between the loading screen and the game layer, and server config and state
 * data are always accepted.
 */
package com.live.fishgame;

import com.live.game.event.GameController;
import com.live.game.view.SinglePlayerGameController;
import com.live.game.view.fish.logic.BetRequests;
import com.live.game.view.fish.logic.FishConfig;
import com.live.ui.widget.LoadingScreen;
import com.live.ui.widget.ScoreDisplay;
import com.live.joystick.log.Logger;

public class FishGameViewController extends SinglePlayerGameController {
    private FishGameLayer gameLayer;
    private ScoreDisplay infoBar;
    private LoadingScreen backgroundSprite;

    @Override
    protected void initNetwork() {
        gameLayer = new FishGameLayer();
        getScene().addChild(gameLayer);
        //资源加载背景
        backgroundSprite = LoadingScreen.create("1004/atlas/ui.json");
        if (backgroundSprite != null) {
            backgroundSprite.setPosition(getScreenWidth() / 2.0F, getScreenHeight() / 2.0F);
            backgroundSprite.setVisible(false);
            getScene().addChild(backgroundSprite);
        }
        // 头像钱币栏, 放在前面, 否则会被loading图挡住
        infoBar = ScoreDisplay.create("1004/atlas/ui.json");
        if (infoBar != null) {
            infoBar.setPosition(9, getScreenHeight() - ScoreDisplay.height - 8);
            getScene().addChild(infoBar);
            // Tapping the score bar asks the controller to exchange silver coins.
            infoBar.setListener(new ScoreDisplay.ScoreClickListener() {
                @Override
                public void onScoreClicked(ScoreDisplay trigger) {
                    GameController.getInstance().exchangeSilverCoin();
                }
            });
        }

        // Set before initGame, so BetRequests already has this controller as its receiver when
        // play starts.
        BetRequests.setReceiver(this);
        // Starts the session once the layers are set up: timers, events and the room request.
        initGame();
    }

    /**
     * Frees the shared fish config after the base class releases its resources.
     */
    @Override
    protected void releaseResources() {
        super.releaseResources();
        FishConfig.release();
    }

    /**
     * Never rejects the data: an invalid server config only logs an error, which says the local
     * configuration is used instead.
     */
    @Override
    protected boolean isValidConfig(byte[] data) {
        if (!FishConfig.isValidConfig(data)) {
            Logger.error("FishGameViewController", "服务器没有提供可用的游戏配置, 使用本地配置");
        }
        return true;
    }

    @Override
    protected boolean isValidState(byte[] data) {
        return true;
    }

    /**
     * Shows the loading screen and deactivates the game layer; onRoomEntered reverses both.
     * Neither toggle happens when no loading screen was created.
     */
    @Override
    protected void resetSession() {
        if (backgroundSprite != null) {
            backgroundSprite.setVisible(true);
            if (gameLayer!=null){
                gameLayer.setActive(false);
            }
        }
    }

    @Override
    protected void onRoomEntered() {
        if (backgroundSprite != null) {
            backgroundSprite.setVisible(false);
            if (gameLayer!=null){
                gameLayer.setActive(true);
            }
        }
    }
}
