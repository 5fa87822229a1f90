/*
 * Routes game commands between the game and the IM connection. sendCommand stores a reply callback
 * under the command id and sends a game frame through IMManager without retry. IMManager then
 * calls back through the TransferListener methods. Replies and pushes are handed to a
 * single-thread executor, so listeners run off the caller's thread, one at a time, in arrival
 * order. A lazily created singleton registers itself as IMManager's call handler when it is first
 * built.
 */
package com.live;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.cloud.im.IMManager;
import com.cloud.im.g.callback.TransferListener;
import com.cloud.im.utils.LogUtils;
import com.cloud.im.packet.FrameFactory;
import com.live.game.net.Channel2;
import com.live.game.network.MessageType;
import com.live.game.event.GameController;

import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GameBridge implements TransferListener<Channel2> {
    private SparseIntArray commandMap;
    /**
     * Reply callbacks keyed by cid. Both sendCommand and the executor thread touch this array, so
     * every access synchronizes on the array itself.
     */
    private SparseArray<Channel2> callbacks;
    private ExecutorService executor;
    /**
     * Receives every pushed message from onData, and setListener replaces it.
     */
    private Channel2 listener;
    private Timer timer;

    /**
     * The executor is built first so post works at once. The bridge registers with IMManager only
     * after all of its fields are set.
     */
    private GameBridge(){
        resetExecutor();

        commandMap = new SparseIntArray();
        callbacks = new SparseArray<>();

        timer = new Timer();

        IMManager.getInstance().setCallHandler(this);
    }

    private static volatile GameBridge instance;

    /**
     * Double-checked locking: because the field is volatile, other threads see the object fully
     * built once it is assigned.
     */
    public static GameBridge getInstance(){
        if (instance == null){
            synchronized (GameBridge.class){
                if (instance == null){
                    instance = new GameBridge();
                }
            }
        }

        return instance;
    }

    public void setListener(Channel2 callback){
        listener = callback;
    }

    /**
     * The entry stays after its reply is delivered. A later call with the same cid overwrites it,
     * because SparseArray.put replaces existing keys.
     */
    public void sendCommand(int command, int cid, String action, byte[] data, Channel2 callback){
        synchronized (callbacks) {
            callbacks.put(cid, callback);
        }

        IMManager.getInstance().sendFrameNoRetry(FrameFactory.buildGameFrame(command, cid, data), null);

        LogUtils.info("game bridge", "send message cmd: " + cid);
    }

    /**
     * The ready flag is read when the reply arrives, not when the task runs. For example, cid 5
     * arriving while not ready is looked up and reported as 4. A reply with no stored callback is
     * dropped.
     */
    @Override
    public void onComplete(int cid, String action, final byte[] data) {
        LogUtils.info("game bridge", "receive message cmd: " + cid);

        // command ids are shifted by one while the game is not ready
        final int c = GameController.getInstance().isReady() ? cid : cid - 1;

        post(new Runnable() {
            @Override
            public void run() {
                Channel2 callback;
                synchronized (callbacks) {
                    callback = callbacks.get(c);
                }
                if (callback != null) {
                    callback.onReceive(c, data);
                }
            }
        });
    }

    /**
     * If no listener is set when the task runs, the payload is dropped.
     */
    @Override
    public void onData(final int cmd, final byte[] payload) {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onReceive(cmd, payload);
                }
            }
        });
    }

    /**
     * True only when MessageType.fromCode maps the code to something other than Unknown.
     */
    @Override
    public boolean isAccepted(int cmd) {
        return MessageType.fromCode(cmd) != MessageType.Unknown;
    }

    /**
     * Only the kGameChannelNotifyApp code counts as retryable.
     */
    @Override
    public boolean isRetryable(int cmd) {
        return cmd == MessageType.kGameChannelNotifyApp.code;
    }

    /**
     * shutdownNow interrupts running tasks and discards queued ones, so pending replies are lost.
     * Clearing instance makes the next getInstance build a new bridge.
     */
    public void release(){
        if (executor != null){
            try {
                executor.shutdownNow();
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                executor = null;
                instance = null;
            }
        }

        if (timer != null){
            timer.cancel();
            timer = null;
        }
    }

    /**
     * A pool of one thread runs posted tasks one after another, in submission order.
     */
    private void  resetExecutor(){
        release();

        int count = 1;
        executor = Executors.newFixedThreadPool(count);
    }

    ///////////////////////////////////////////////////////////////////////////
    // helpers
    ///////////////////////////////////////////////////////////////////////////

    private void post(Runnable runnable){
        // Rebuilds the executor after a release, so posting still delivers tasks.
        if (executor == null){
            resetExecutor();
        }

        executor.execute(runnable);
    }

}
