// Stand-in for the Zego sound level monitor (not served by the registry): no audio is captured or
// played here, so there are no levels to measure.
package com.zego.zegoavkit2.soundlevel;

/**
 * Zego's start, setCycle and setCallback are absent here.
 */
public class ZegoSoundLevelMonitor {

    private static final ZegoSoundLevelMonitor INSTANCE = new ZegoSoundLevelMonitor();

    public static ZegoSoundLevelMonitor getInstance() {
        return INSTANCE;
    }

    public boolean stop() {
        return true;
    }
}
