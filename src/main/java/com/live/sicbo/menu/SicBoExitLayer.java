/*
 * When released, switches the engine to exit mode, clears its scenes and shuts it down; onDestroy
 * does nothing.
 */
package com.live.sicbo.menu;

import com.live.joystick.core.EngineMode;
import com.live.joystick.core.GameEngine;
import com.live.joystick.core.GameLogic;

public class SicBoExitLayer extends GameLogic {
    
    @Override
    public void release() {
        GameEngine.getInstance().setMode(EngineMode.EXIT);
        GameEngine.getInstance().clearScenes();
        GameEngine.getInstance().shutdown();
    }
    
    @Override
    public void onDestroy() {
        
    }
}
