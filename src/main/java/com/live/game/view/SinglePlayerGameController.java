/*
 * Single-player controller that adds a timer, room entry, reconnection and event routing on top of
 * the base network handling. initGame resets the session, starts the timer and registers for
 * CONNECTION_LOST, RECONNECT and NEED_UPDATE_SCORE; it requests a room only if the app callback
 * reports that it is running. Each timer update retries room entry while reconnecting and sends
 * heartbeats when they are due. Room, bet and channel replies go through the base handling first,
 * then are re-dispatched as ENTER_ROOM, BET_RESULT, GAME_CHANNEL or NETWORK_NOTIFY events. Failed
 * entries, invalid configs and failed bet requests turn reconnect mode on.
 */
package com.live.game.view;

import com.live.game.GameCallback;
import com.live.game.event.EventDispatcher;
import com.live.game.event.EventHandler;
import com.live.game.event.GameController;
import com.live.game.network.ChannelErrorCode;
import com.live.game.network.ErrorCode;
import com.live.game.network.GameNetworkSender;
import com.live.game.network.MessageType;
import com.live.game.network.NetworkMessage;
import com.live.game.protocol.model.EnterRoomReply;
import com.live.game.protocol.model.MultiBetReply;
import com.live.game.protocol.model.SimpleBetReply;
import com.live.joystick.action.TimerAction;
import com.live.joystick.core.TimerEvent;
import com.live.joystick.log.Logger;
import com.live.joystick.util.RandomUtil;

public abstract class SinglePlayerGameController extends BaseGameViewController implements EventHandler, TimerEvent.Listener {
	/**
	 * True while timer updates should retry room entry; it is cleared on a valid room entry or on
	 * release.
	 */
	private boolean reconnectEnabled;
	private long lastReconnectTime;
	/**
	 * The retry interval is 30 seconds plus an offset from RandomUtil.range(100L, 1000L), chosen
	 * once per instance; for example, an offset of 450 gives 30450 ms.
	 */
	private long reconnectIntervalMs = 30 * 1000L + RandomUtil.range(100L, 1000L);
	/**
	 * Blocks overlapping enter/create requests; it is cleared when an enter or create reply
	 * arrives, or on release.
	 */
	private boolean requestPending;

	private void startTimer() {
		TimerAction timer = new TimerAction(1.0f);
		// A 1.0 duration with repeat count -1, and this controller as listener, so onUpdate drives
		// the reconnect and heartbeat checks.
		timer.setRepeatCount(-1);
		timer.setListener(this);
		getActionManager().addAction(timer);
	}

	protected void initGame() {
		Logger.info("SinglePlayerGameVC", "------------- init start -------------");

		resetSession();
		startTimer();

		EventDispatcher.register("CONNECTION_LOST", this);
		EventDispatcher.register("RECONNECT", this);
		EventDispatcher.register("NEED_UPDATE_SCORE", this);

		// Without a callback, initialization ends with the timer and event registrations in place,
		// and no room request is sent until an event arrives.
		GameCallback loader = GameController.getInstance().getCallback();
		if (loader != null) {
			if (loader.isRunning()) {
				Logger.warn("SinglePlayerGameVC", "当前网络已连接, 开始连接游戏服务器");
				requestEnterOrCreateRoom();
			} else {
				Logger.warn("SinglePlayerGameVC", "当前网络已断开, 放弃连接游戏服务器, 等待网络连接通知");
			}
		} else {
			Logger.error("SinglePlayerGameVC", "没有可用的 MCGameAppListener, 终止游戏初始化");
		}
		Logger.info("SinglePlayerGameVC", "------------- init end -------------");
	}

	protected void requestEnterOrCreateRoom() {
		if (requestPending) {
			Logger.info("SinglePlayerGameVC", "已经在请求 create/join 了");
			return;
		}
		resetSession();
		requestPending = true;
		GameEntryRequester.requestEnterRoom(this);
	}

	/**
	 * lastReconnectTime is stamped here so the first retry waits a full interval instead of firing
	 * on the next timer update.
	 */
	protected void enableReconnect() {
		Logger.info("SinglePlayerGameVC", "enableReconnect");
		reconnectEnabled = true;
		lastReconnectTime = System.currentTimeMillis();
		resetSession();
	}

	@Override
	protected void releaseResources() {
		Logger.info("SinglePlayerGameVC", "releaseResource");
		requestPending = false;
		reconnectEnabled = false;
		// clearAll drops the event registrations made in initGame, so CONNECTION_LOST, RECONNECT
		// and NEED_UPDATE_SCORE stop arriving until they are registered again.
		EventDispatcher.clearAll();
	}

	@Override
	public void onStart(TimerEvent event) {
	}

	@Override
	public void onStop(TimerEvent event) {
	}

	@Override
	public void onUpdate(TimerEvent event) {
		long now = System.currentTimeMillis();
		// retry entering the room roughly every 30 seconds while reconnecting
		if (reconnectEnabled && now - lastReconnectTime >= reconnectIntervalMs) {
			lastReconnectTime = System.currentTimeMillis();
			GameCallback loader = GameController.getInstance().getCallback();
			if (loader != null && loader.isRunning()) {
				Logger.info("SinglePlayerGameVC", "尝试重连, 发起创建/进入游戏房间请求");
				requestEnterOrCreateRoom();
			}
		}

		// This runs on every update regardless of reconnect state; heartbeatEnabled gates it
		// inside the base method.
		sendHeartbeatIfDue();
	}

	@Override
	public void onEvent(String event, Object... args) {
		if ("RECONNECT".equals(event)) {
			Logger.info("SinglePlayerGameVC", "收到重连消息, 开始连接游戏服务器");
			requestEnterOrCreateRoom();
		} else if ("CONNECTION_LOST".equals(event)) {
			resetSession();
		} else if ("NEED_UPDATE_SCORE".equals(event)) {
			Logger.info("SinglePlayerGameVC", "app 要求更新银币数据");
			GameNetworkSender.sendScoreUpdate(this, GameController.getInstance().getGameId(), GameController.getInstance().getStartTime());
		}
	}

	@Override
	public void onNetworkMessage(int code, NetworkMessage msg) {
		// The base handling runs first, so balance updates and bet notifications are done before
		// the events below are dispatched.
		super.onNetworkMessage(code, msg);
		if (code == MessageType.kEnterGameReq.code || code == MessageType.kCreateGameRoomReq.code) {
			// Cleared on both success and failure, so a later reconnect can send a new request.
			requestPending = false;

			if (code == MessageType.kEnterGameReq.code) {
				Logger.info("SinglePlayerGameVC", "收到进入房间请求响应");
			} else {
				Logger.info("SinglePlayerGameVC", "收到创建房间请求响应");
			}
			if (msg != null && msg.success) {
				Logger.info("SinglePlayerGameVC", "请求成功: ", msg);

				// onRoomEntered runs before the config and state are checked, so it is still
				// called when they turn out to be invalid and reconnect starts.
				onRoomEntered();

				EnterRoomReply rsp = (EnterRoomReply) msg.payload;
				GameController.getInstance().setScore(rsp.balance);
				// Heartbeats are enabled and reconnect stops only after a valid config and state
				// lead to ENTER_ROOM.
				if (!isValidConfig(rsp.config) || !isValidState(rsp.state)) {
					Logger.info("SinglePlayerGameVC", "无效的游戏配置");
					enableReconnect();
					return;
				}
				EventDispatcher.dispatch("ENTER_ROOM", rsp);

				heartbeatEnabled = true;
				reconnectEnabled = false;
			} else {
				Logger.error("SinglePlayerGameVC", "请求失败:", msg);
				enableReconnect();
			}
		} else if (code == MessageType.kSimpleBetReq.code) {
			if (msg == null || !msg.success) {
				Logger.error("SinglePlayerGameVC", "下注请求失败");
				enableReconnect();
			} else {
				SimpleBetReply rsp = (SimpleBetReply) msg.payload;
				// An Ok bet dispatches the reply payload and returns. Every other outcome falls
				// through and dispatches the whole NetworkMessage, which may be null, so
				// BET_RESULT listeners receive either type.
				if (rsp.error == ChannelErrorCode.Ok.code) {
					EventDispatcher.dispatch("BET_RESULT", rsp);
					return;
				} else {
					if (rsp.error == ChannelErrorCode.InsufficientBalance.code) {
						Logger.info("SinglePlayerGameVC", "下注出错, 余额不足", msg);
						// Insufficient balance re-notifies GameController with the bet narrowed to
						// int and NotEnoughCoin; the other server errors are only logged.
						GameController.getInstance().placeBetScore((int) rsp.bet, ErrorCode.NotEnoughCoin.code);
					} else if (rsp.error == ChannelErrorCode.Rpc.code) {
						Logger.info("SinglePlayerGameVC", "下注出错, 服务器 RPC 错误", msg);
					} else if (rsp.error == ChannelErrorCode.Redis.code) {
						Logger.info("SinglePlayerGameVC", "下注出错, 服务器 Redis 错误", msg);
					} else if (rsp.error == ChannelErrorCode.NotInRoom.code) {
						Logger.info("SinglePlayerGameVC", "下注出错, 不在房间内", msg);
					} else if (rsp.error == ChannelErrorCode.NotBettingPhase.code) {
						Logger.info("SinglePlayerGameVC", "下注出错, 不是下注阶段", msg);
					} else {
						Logger.info("SinglePlayerGameVC", "下注出错, 未知错误", msg);
					}
				}
			}
			EventDispatcher.dispatch("BET_RESULT", msg);
		} else if (code == MessageType.kMultiBetReq.code) {
			if (msg == null || !msg.success) {
				Logger.error("SinglePlayerGameVC", "多重下注失败");
				enableReconnect();
			} else {
				MultiBetReply rsp = (MultiBetReply) msg.payload;
				// Same outcome split as the single-bet branch: an Ok reply dispatches the payload,
				// and anything else falls through to dispatch the message.
				if (rsp.error == ChannelErrorCode.Ok.code) {
					EventDispatcher.dispatch("BET_RESULT", rsp);
					return;
				} else {
					if (rsp.error == ChannelErrorCode.InsufficientBalance.code) {
						Logger.info("SinglePlayerGameVC", "多重下注出错, 余额不足", msg);
						GameController.getInstance().placeBetScore((int) rsp.bet, ErrorCode.NotEnoughCoin.code);
					} else if (rsp.error == ChannelErrorCode.Rpc.code) {
						Logger.info("SinglePlayerGameVC", "多重下注出错, 服务器 RPC 错误", msg);
					} else if (rsp.error == ChannelErrorCode.Redis.code) {
						Logger.info("SinglePlayerGameVC", "多重下注出错, 服务器 Redis 错误", msg);
					} else if (rsp.error == ChannelErrorCode.NotInRoom.code) {
						Logger.info("SinglePlayerGameVC", "多重下注出错, 不在房间内", msg);
					} else if (rsp.error == ChannelErrorCode.NotBettingPhase.code) {
						Logger.info("SinglePlayerGameVC", "多重下注出错, 不是下注阶段", msg);
					} else {
						Logger.info("SinglePlayerGameVC", "多重下注出错, 未知错误", msg);
					}
				}
			}
			EventDispatcher.dispatch("BET_RESULT", msg);
		} else if (code == MessageType.kGameChannel2SvrReq.code) {
			// A null channel message is dropped after logging, while a null bet message is still
			// dispatched.
			if (msg == null) {
				Logger.error("SinglePlayerGameVC", "empty network msg");
				return;
			}
			EventDispatcher.dispatch("GAME_CHANNEL", msg);
		} else if (code == MessageType.kGameChannelNotifyApp.code) {
			if (msg == null) {
				Logger.error("SinglePlayerGameVC", "empty network msg");
				return;
			}
			EventDispatcher.dispatch("NETWORK_NOTIFY", msg);
		}
	}

	protected abstract boolean isValidConfig(byte[] data);
	protected abstract boolean isValidState(byte[] data);
}
