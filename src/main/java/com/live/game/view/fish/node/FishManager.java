/*
 * Owns every Fish as a child node and moves the sea on each frame. update first drops fish that
 * swam out or ran out of time, then ends swarm mode once no swarm fish remain. In normal mode it
 * spawns one weighted plain fish per second, up to MAX_FISH children. Server pushes add a swarm,
 * which switches to swarm mode and halts plain spawns, or a dolphin or an eel. Lookups by id,
 * point, kind and type, and by eel range serve the shooting code. Killed fish stay until remove is
 * called.
 */
package com.live.game.view.fish.node;

import com.live.game.event.GameController;
import com.live.game.protocol.model.fish.DolphinAppearNotify;
import com.live.game.protocol.model.fish.EelAppearNotify;
import com.live.game.protocol.model.fish.FishInfo;
import com.live.game.protocol.model.fish.SharkAppearNotify;
import com.live.game.view.fish.logic.FishConfig;
import com.live.joystick.core.GameEngine;
import com.live.joystick.core.Node;
import com.live.joystick.util.RandomUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The fish in the sea: plain fish come about once a second, chosen by weight; a swarm, the dolphin
 * and the eel come when the server says so. Fish that swam out or ran out of time go.
 */
public class FishManager extends Node {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_SWARM = 2;
    private static final int MAX_FISH = 20;
    private static final float EEL_RANGE = 150;
    private static final float LIFE = 30;

    private final float seaWidth;
    private final float seaHeight;
    private int state = STATE_NORMAL;
    private float spawnTime;

    public FishManager() {
        GameEngine engine = GameController.getInstance().getRenderer2();
        // With no renderer the sea falls back to 750 by 612.
        seaWidth = engine == null ? 750 : engine.getWidth();
        seaHeight = engine == null ? 612 : engine.getHeight();
    }

    public int getState() {
        return state;
    }

    public void reset() {
        removeAllChildren();
        state = STATE_NORMAL;
    }

    public Fish findFish(long id) {
        for (Fish fish : fishes()) {
            if (fish.getId() == id) {
                return fish;
            }
        }
        return null;
    }

    /** The topmost live fish at the point. */
    public Fish findFishAt(float x, float y) {
        List<Fish> fishes = fishes();
        // Scans from the last child back, so of overlapping fish the one added last wins; killed
        // fish and fish out of the sea are skipped.
        for (int i = fishes.size() - 1; i >= 0; i--) {
            Fish fish = fishes.get(i);
            if (fish.isValid() && fish.contains(x, y)) {
                return fish;
            }
        }
        return null;
    }

    public Fish findTarget(int kind, int type) {
        for (Fish fish : fishes()) {
            if (fish.isValid() && fish.getKind() == kind && fish.getType() == type) {
                return fish;
            }
        }
        return null;
    }

    /** The live fish near the eel. */
    public List<Fish> findEelVictims(Fish eel) {
        List<Fish> victims = new ArrayList<>();
        for (Fish fish : fishes()) {
            // Straight-line distance, inclusive: a fish 90 across and 120 down is exactly 150
            // away, so it is taken.
            if (fish != eel && fish.isValid() && Math.hypot(fish.getX() - eel.getX(), fish.getY() - eel.getY()) <= EEL_RANGE) {
                victims.add(fish);
            }
        }
        return victims;
    }

    public void remove(Fish fish) {
        removeChild(fish);
    }

    /** Takes out the fish that are gone from the sea while still alive. */
    public void cleanup() {
        // fishes() returns a copy, so removing children inside the loop does not disturb the
        // iteration. Killed fish are left for remove().
        for (Fish fish : fishes()) {
            if (fish.isAlive() && !fish.isValid()) {
                removeChild(fish);
            }
        }
    }

    public void onSharkAppear(SharkAppearNotify notify) {
        state = STATE_SWARM;
        for (int i = 0; i < notify.count; i++) {
            // the swarm comes in from the left in columns of five
            addFish(3, notify.fishType, 40, 60, -40 - (i / 5) * 50, seaHeight * (i % 5 + 1) / 6);
        }
    }

    public void onDolphinAppear(DolphinAppearNotify notify) {
        // The dolphin and the eel bypass MAX_FISH and the state, and live for the notify's
        // duration instead of LIFE.
        Fish dolphin = new Fish(1, notify.code, 120, 80, notify.duration, seaWidth);
        dolphin.setPosition(-60, seaHeight / 2);
        addChild(dolphin);
    }

    public void onEelAppear(EelAppearNotify notify) {
        Fish eel = new Fish(2, 0, 140, -70, notify.duration, seaWidth);
        eel.setPosition(seaWidth + 70, seaHeight / 3);
        addChild(eel);
    }

    @Override
    public void update(float dt) {
        // Cleanup runs first, so a swarm whose fish have all left is seen as over in the same
        // frame.
        cleanup();
        if (state == STATE_SWARM && !hasKind(3)) {
            state = STATE_NORMAL;
        }
        spawnTime += dt;
        // spawnTime keeps growing while spawning is blocked, so the first frame back in normal
        // mode with room spawns at once. MAX_FISH counts all children.
        if (state != STATE_NORMAL || spawnTime < 1 || getChildren().size() >= MAX_FISH) {
            return;
        }
        spawnTime = 0;
        FishInfo info = pick();
        if (info != null) {
            boolean fromLeft = RandomUtil.randomInt(0, 2) == 0;
            // Bigger types are bigger fish: type 3 is 70 across and starts just outside its entry
            // edge.
            float size = 40 + info.type * 10;
            addFish(0, info.type, size, fromLeft ? info.speed : -info.speed,
                    fromLeft ? -size : seaWidth + size, RandomUtil.randomInt(60, (int) seaHeight - 120));
        }
    }

    private void addFish(int kind, int type, float size, float speed, float x, float y) {
        Fish fish = new Fish(kind, type, size, speed, LIFE, seaWidth);
        fish.setPosition(x, y);
        addChild(fish);
    }

    private FishInfo pick() {
        List<FishInfo> infos = FishConfig.getFishInfos();
        int total = 0;
        for (FishInfo info : infos) {
            total += info.weight;
        }
        // With the local table the weights sum to 400. A roll of 130 passes type 1 (130-120=10)
        // and stops at type 2 (10-100<0). An empty list, or a roll of the total or more, returns
        // null, which update skips.
        int roll = RandomUtil.randomInt(0, total);
        for (FishInfo info : infos) {
            roll -= info.weight;
            if (roll < 0) {
                return info;
            }
        }
        return null;
    }

    private boolean hasKind(int kind) {
        for (Fish fish : fishes()) {
            if (fish.getKind() == kind) {
                return true;
            }
        }
        return false;
    }

    /**
     * A fresh list of only the Fish children, in child order, so callers can change children while
     * looping over it.
     */
    private List<Fish> fishes() {
        List<Fish> fishes = new ArrayList<>();
        for (Node child : getChildren()) {
            if (child instanceof Fish) {
                fishes.add((Fish) child);
            }
        }
        return fishes;
    }
}
