/*
 * An empty node that NetEffect fills with bolt nets as children.
 */
package com.live.game.view.fish.node;

import com.live.joystick.core.Node;

/**
 * Holds the bolts of an exploding eel while they show.
 */
public class ExplosionEffect extends Node {

    public static ExplosionEffect create() {
        return new ExplosionEffect();
    }
}
