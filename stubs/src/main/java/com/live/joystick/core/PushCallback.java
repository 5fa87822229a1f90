// Stand-in for the games' engine (com.live.joystick): work posted to run on the engine's frame
// loop; subclasses override run or execute.
package com.live.joystick.core;

public abstract class PushCallback implements Runnable {

    @Override
    public void run() {
        execute();
    }

    public void execute() {
    }
}
