// Stand-in for the games' engine (com.live.joystick, not in the tree and not served): a scene node
// as a plain object with position, size, children and visibility; nothing is drawn.
package com.live.joystick.core;

import com.live.joystick.action.Action;
import com.live.joystick.action.ActionManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Positions are in the parent's space with y up; a node's box starts at its position less the
 * anchor share of its size, and its children are placed from that corner.
 */
public class Node {
    private final List<Node> children = new CopyOnWriteArrayList<>();
    private final ActionManager actions = new ActionManager();
    private Node parent;
    private float x, y, width, height;
    private float anchorX, anchorY;
    private int zOrder;
    private boolean visible = true;

    public Node() {
    }

    public void addChild(Node child) {
        if (child == null) {
            return;
        }
        child.removeFromParent();
        child.parent = this;
        int index = 0;
        while (index < children.size() && children.get(index).zOrder <= child.zOrder) {
            index++;
        }
        children.add(index, child);
    }

    public void removeChild(Node child) {
        if (child != null && children.remove(child)) {
            child.parent = null;
        }
    }

    public void removeFromParent() {
        if (parent != null) {
            parent.removeChild(this);
        }
    }

    public void removeAllChildren() {
        for (Node child : children) {
            removeChild(child);
        }
    }

    public List<Node> getChildren() {
        return children;
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public void setAnchor(float anchorX, float anchorY) {
        this.anchorX = anchorX;
        this.anchorY = anchorY;
    }

    public void setZOrder(int zOrder) {
        this.zOrder = zOrder;
        Node owner = parent;
        if (owner != null) {
            owner.addChild(this);
        }
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public void runAction(Action action) {
        actions.addAction(action, this);
    }

    public void stopAllActions() {
        actions.clear();
    }

    /** Called once a frame while the node is in a running scene. */
    public void update(float dt) {
    }

    /** Called for a touch inside the node's box that no child above it took. */
    protected boolean onTouch(TouchEvent event) {
        return false;
    }

    /** Whether the node takes part in frames and touches. */
    protected boolean isActive() {
        return true;
    }

    /** The node's lower left corner in the scene. */
    private float getWorldLeft() {
        return (parent == null ? 0 : parent.getWorldLeft()) + x - anchorX * width;
    }

    private float getWorldBottom() {
        return (parent == null ? 0 : parent.getWorldBottom()) + y - anchorY * height;
    }

    public boolean contains(float sceneX, float sceneY) {
        float left = getWorldLeft();
        float bottom = getWorldBottom();
        return sceneX >= left && sceneX <= left + width && sceneY >= bottom && sceneY <= bottom + height;
    }

    void visit(float dt) {
        if (!isActive()) {
            return;
        }
        actions.update(dt);
        update(dt);
        for (Node child : children) {
            child.visit(dt);
        }
    }

    boolean dispatchTouch(TouchEvent event) {
        if (!visible || !isActive()) {
            return false;
        }
        for (int i = children.size() - 1; i >= 0; i--) {
            if (children.get(i).dispatchTouch(event)) {
                return true;
            }
        }
        return contains(event.getX(), event.getY()) && onTouch(event);
    }
}
