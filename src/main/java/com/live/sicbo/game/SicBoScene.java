/*
 * Hosts the sic bo game as a single-player scene. On network init it adds the game layer, a hidden
 * loading screen and a score display, registers BetSender and starts the game. While a session
 * resets, the loading screen is shown and the game layer disabled, and the reverse happens on room
 * entry; BetState is released with the scene's resources.
 */
package com.live.sicbo.game;

import com.live.game.event.GameController;
import com.live.game.view.SinglePlayerGameController;
import com.live.game.view.sicbo.state.BetSender;
import com.live.game.view.sicbo.state.BetState;
import com.live.ui.widget.LoadingScreen;
import com.live.ui.widget.ScoreDisplay;

public class SicBoScene extends SinglePlayerGameController {
    private SicBoGameLayer gameLayer;
    private LoadingScreen uiLayer;

    @Override
    protected void initNetwork() {
        setNotifyEnabled(false);
        
        gameLayer = new SicBoGameLayer();
        getRootNode().addChild(gameLayer);

        uiLayer = LoadingScreen.create("1005/atlas/ui.json");
        if (uiLayer != null) {
            uiLayer.setPosition(375f, 310f);
            uiLayer.setVisible(false);

            getRootNode().addChild(uiLayer);
        }
        
        ScoreDisplay scoreDisplay = ScoreDisplay.create("1005/atlas/ui.json");
        if (scoreDisplay != null) {
            // y is 620 minus the display's height minus 8; for example, a 40-high display sits at
            // 572.
            scoreDisplay.setPosition(9f, 620f - ScoreDisplay.height - 8f);
            getRootNode().addChild(scoreDisplay);
            scoreDisplay.setListener(new ScoreDisplay.ScoreClickListener() {
                @Override
                public void onScoreClicked(ScoreDisplay display) {
                    GameController.getInstance().exchangeSilverCoin();
                }
            });
        }
        
        // BetSender is registered before initGame so it is in place before the room is entered.
        BetSender.register(this);
        initGame();
    }
    
    @Override
    protected void resetSession() {
        if (uiLayer != null) {
            uiLayer.setVisible(true);
            
            // The game layer is only toggled when the loading screen exists.
            if (gameLayer != null) {
                gameLayer.onEnabled(false);
            }
        }
    }
    
    @Override
    protected void onRoomEntered() {
        if (uiLayer != null) {
            uiLayer.setVisible(false);
            
            if (gameLayer != null) {
                gameLayer.onEnabled(true);
            }
        }
    }
    
    @Override
    protected void releaseResources() {
        // The superclass cleanup runs before the BetState singleton is released.
        super.releaseResources();
        BetState.release();
    }
    
    /**
     * Every config and state payload is accepted.
     */
    @Override
    protected boolean isValidConfig(byte[] config) {
        return true;
    }
    
    @Override
    protected boolean isValidState(byte[] state) {
        return true;
    }
}
