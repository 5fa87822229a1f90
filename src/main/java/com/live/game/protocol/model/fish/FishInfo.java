/*
 * Plain holder that FishConfig fills; FishManager picks plain fish to spawn by their weight.
 */
package com.live.game.protocol.model.fish;

/**
 * A kind of fish: what it pays, how often it comes and how fast it swims.
 */
public class FishInfo {
    public int type;
    public int odds;
    public int weight;
    public int speed;
}
