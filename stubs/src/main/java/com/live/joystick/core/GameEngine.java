// Stand-in for the games' engine (com.live.joystick, not in the tree and not served): no renderer.
// A frame loop on the main looper runs posted work, then the current logic's actions and scene;
// touches from the game view reach the scene's nodes.
package com.live.joystick.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class GameEngine {
    private static volatile GameEngine instance;

    /** Whether frames run; the engine turns it on when it is ready. */
    public volatile boolean renderFlag;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Queue<Runnable> posted = new ConcurrentLinkedQueue<>();
    private final Map<String, Object> services = new HashMap<>();
    private final float width;
    private final float height;
    private int frameRate = 30;
    private EngineMode mode = EngineMode.RUNNING;
    private RenderCallback renderCallback;
    private volatile GameLogic current;
    private boolean running;
    private long lastFrame;

    public interface RenderCallback {
        void onReady();
    }

    public GameEngine(Context context, float width, float height) {
        this.width = width;
        this.height = height;
        services.put("SERVICE_I18N", new I18nService());
        services.put("SERVICE_ATLAS", new AtlasService());
        services.put("SERVICE_TEXTURE", new TextureService(context));
        instance = this;
    }

    /** The engine of the game view added last, or null once it shut down. */
    public static GameEngine getInstance() {
        return instance;
    }

    public Object getService(String name) {
        return services.get(name);
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public void post(PushCallback callback) {
        posted.add(callback);
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = Math.max(1, frameRate);
    }

    public void setMode(EngineMode mode) {
        this.mode = mode;
    }

    /** The callback hears onReady on the main looper, after which frames run. */
    public void setRenderCallback(RenderCallback callback) {
        renderCallback = callback;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mode == EngineMode.EXIT) {
                    return;
                }
                renderFlag = true;
                running = true;
                lastFrame = SystemClock.uptimeMillis();
                handler.post(frame);
                if (renderCallback != null) {
                    renderCallback.onReady();
                }
            }
        });
    }

    void run(GameLogic logic) {
        if (mode == EngineMode.EXIT) {
            return;
        }
        current = logic;
        logic.onEnter();
    }

    public void clearScenes() {
        GameLogic logic = current;
        current = null;
        if (logic != null) {
            logic.onExit();
            logic.getScene().removeAllChildren();
        }
    }

    public void shutdown() {
        running = false;
        handler.removeCallbacksAndMessages(null);
        posted.clear();
        if (instance == this) {
            instance = null;
        }
    }

    /** Called when the game view is removed: the logic is released and destroyed. */
    public void destroy() {
        GameLogic logic = current;
        if (logic != null) {
            logic.release();
            logic.onDestroy();
        }
        clearScenes();
        shutdown();
    }

    public boolean dispatchTouch(TouchEvent event) {
        GameLogic logic = current;
        return logic != null && renderFlag && logic.getScene().dispatchTouch(event);
    }

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            long now = SystemClock.uptimeMillis();
            float dt = (now - lastFrame) / 1000f;
            lastFrame = now;
            Runnable task;
            while ((task = posted.poll()) != null) {
                task.run();
            }
            GameLogic logic = current;
            if (logic != null && renderFlag) {
                logic.getActionManager().update(dt);
                logic.getScene().visit(dt);
            }
            if (running) {
                handler.postDelayed(this, 1000 / frameRate);
            }
        }
    };
}
