/*
 * A node with a fixed horizontal speed and a countdown life. update moves it and counts its life
 * down while it is alive, and isValid tells FishManager when to drop it.
 */
package com.live.game.view.fish.node;

import com.live.joystick.core.Node;

import java.util.concurrent.atomic.AtomicLong;

/**
 * A fish swimming across the sea. Kind 0 is a plain fish, 1 the dolphin, 2 the eel and 3 a fish of
 * a swarm; type picks its odds.
 */
public class Fish extends Node {
    private static final AtomicLong nextId = new AtomicLong(1);

    /**
     * Ids come from one AtomicLong shared by all fish, so they are unique in the process and start
     * at 1.
     */
    private final long id = nextId.getAndIncrement();
    private final int kind;
    private final int type;
    private final float speed;
    private final float seaWidth;
    private float life;
    private boolean alive = true;
    private float hitTime;

    public Fish(int kind, int type, float size, float speed, float life, float seaWidth) {
        this.kind = kind;
        this.type = type;
        this.speed = speed;
        this.life = life;
        this.seaWidth = seaWidth;
        // Height is 60% of size, so a fish of size 100 is 100 by 60.
        setSize(size, size * 0.6f);
        setAnchor(0.5f, 0.5f);
    }

    public long getId() {
        return id;
    }

    public int getKind() {
        return kind;
    }

    public int getType() {
        return type;
    }

    public boolean isAlive() {
        return alive;
    }

    /** Alive, still in its time and not yet out at the far side of the sea. */
    public boolean isValid() {
        // The far side depends on direction. A fish moving right stays valid until x reaches
        // seaWidth plus its width; one moving left stays valid until x drops to minus its width.
        return alive && life > 0 && (speed >= 0 ? getX() < seaWidth + getWidth() : getX() > -getWidth());
    }

    public void kill() {
        alive = false;
    }

    /** Flashes the fish for a moment. */
    public void markHit() {
        hitTime = 0.2f;
    }

    @Override
    public void update(float dt) {
        // A killed fish freezes: its life and its position stop changing.
        if (!alive) {
            return;
        }
        life -= dt;
        hitTime -= dt;
        setPosition(getX() + speed * dt, getY());
    }
}
