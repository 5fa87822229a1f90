/*
 * Base controller for a game scene that links the engine lifecycle to the network channel and
 * turns server replies into GameController updates. On its first entry, onEnter calls initNetwork
 * and installs a channel listener that decodes each incoming byte payload and routes it into
 * onNetworkMessage. onExit and onDestroy call releaseResources once, and only while running.
 * onNetworkMessage tracks heartbeat replies, reports enter/create results as error codes, forwards
 * bet outcomes and stores new balances on the GameController singleton. Two heartbeat failures in
 * a row turn heartbeats off, reset the session and dispatch a RECONNECT event.
 */
package com.live.game.view;

import android.content.Context;

import com.cloud.im.utils.LogUtils;
import com.live.GameBridge;
import com.live.game.event.EventDispatcher;
import com.live.game.event.GameController;
import com.live.game.network.ChannelErrorCode;
import com.live.game.network.ChannelListener;
import com.live.game.network.ErrorCode;
import com.live.game.network.GameNetworkSender;
import com.live.game.network.MessageConverter;
import com.live.game.network.MessageType;
import com.live.game.network.NetworkMessage;
import com.live.game.network.NetworkMessageListener;
import com.live.game.protocol.codec.MessageCodec;
import com.live.game.protocol.model.BalanceQueryReply;
import com.live.game.protocol.model.DecodedMessage;
import com.live.game.protocol.model.MultiBetReply;
import com.live.game.protocol.model.SimpleBetReply;
import com.live.joystick.core.GameEngine;
import com.live.joystick.core.GameLogic;
import com.live.joystick.core.I18nService;
import com.live.joystick.log.Logger;
import com.live.joystick.util.AssetUtils;

public abstract class BaseGameViewController extends GameLogic implements NetworkMessageListener {
	/**
	 * Number of consecutive failed heartbeat replies; any successful reply resets it to 0, and
	 * reaching 2 starts the reconnect path.
	 */
	protected int heartbeatFailures;
	/**
	 * Gate checked by sendHeartbeatIfDue; onHeartbeatFailed turns it off, and subclasses turn it
	 * on.
	 */
	protected boolean heartbeatEnabled;
	/**
	 * True from onEnter until onExit or onDestroy; it keeps network setup from running twice and
	 * keeps releaseResources from running on a controller that never entered.
	 */
	private boolean running;
	/**
	 * When false, bet results and bet errors are not passed on to GameController, but balances are
	 * still stored through setScore.
	 */
	private boolean notifyEnabled = true;

	protected void setNotifyEnabled(boolean enable) {
		notifyEnabled = enable;
	}

	/**
	 * Returns 0 when the engine singleton is not available yet.
	 */
	public float getScreenWidth() {
		GameEngine services = GameEngine.getInstance();
		if (services != null) {
			return services.getWidth();
		}
		return 0;
	}

	public float getScreenHeight() {
		GameEngine services = GameEngine.getInstance();
		if (services != null) {
			return services.getHeight();
		}
		return 0;
	}

	public Context getContext() {
		return GameController.getInstance().getContext();
	}

	@Override
	public void onEnter() {
		GameEngine services = GameEngine.getInstance();
		if (services != null) {
			I18nService i18n = (I18nService) services.getService("SERVICE_I18N");
			if (i18n != null) {
				// Translations are reloaded on every onEnter, even when running is already true.
				i18n.load(AssetUtils.readAsset(getContext(), "shared/lang/i18n.json"));
			}
		}

		if (!running) {
			initNetwork();

			// onData runs the parent listener's handling first, then decodes the raw bytes and
			// converts them with the current game id, so channel data takes the same
			// onNetworkMessage path as direct replies.
			GameBridge.getInstance().setListener(new ChannelListener(this) {
				@Override
				public void onData(int code, byte data[]) {
					super.onData(code, data);
					DecodedMessage msg = MessageCodec.decode(data);
					onNetworkMessage(code, MessageConverter.convert(GameController.getInstance().getGameId(), msg));
				}
			});
		}

		// Set after the check, so a second onEnter while running skips network setup and listener
		// installation.
		running = true;
	}

	@Override
	public void onExit() {
		// Because running is cleared afterwards, calling onExit and then onDestroy releases
		// resources only once.
		if (running) {
			releaseResources();
		}

		running = false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (running) {
			releaseResources();
		}

		running = false;
	}

	/**
	 * Meant to be polled often; it sends only when heartbeats are enabled and at least 20000 ms
	 * have passed since GameNetworkSender's last heartbeat time. For example, if the last
	 * heartbeat was at 100000, a call at 119999 does nothing and a call at 120000 sends.
	 */
	protected void sendHeartbeatIfDue() {
		if (!heartbeatEnabled) {
			return;
		}

		long now = System.currentTimeMillis();
		// heartbeat every 20 seconds
		if (now - GameNetworkSender.getLastHeartbeatTime() >= 20 * 1000) {
			GameNetworkSender.sendHeartbeat(this, GameController.getInstance().getGameId(), GameController.getInstance().getStartTime(), GameController.getInstance().getTableId());
		}
	}

	/**
	 * The first failure only logs. The second consecutive failure stops heartbeats, resets the
	 * session and dispatches RECONNECT. The counter is not cleared here; only a later successful
	 * heartbeat reply resets it.
	 */
	private void onHeartbeatFailed() {
		heartbeatFailures++;
		Logger.warn("BaseGameViewController", "heartbeat failed for:", heartbeatFailures);
		if (heartbeatFailures >= 2) {
			Logger.warn("BaseGameViewController", "heartbeat failed for", heartbeatFailures, "times, trigger reconnect logic");
			heartbeatEnabled = false;
			resetSession();
			EventDispatcher.dispatch("RECONNECT");
		}
	}

	private void notifyBetResult(long coin, long curScore, long betScore, int bonusScore, int code) {
		if (notifyEnabled) {
			// The bet amount is narrowed to int before it is reported.
			GameController.getInstance().placeBet((int) coin, curScore, betScore, bonusScore, code);
		}
	}

	private void notifyBetError(long curScore, int code) {
		if (notifyEnabled) {
			GameController.getInstance().placeBetScore((int) curScore, code);
		}
	}

	@Override
	public void onNetworkMessage(int route, NetworkMessage message) {
		LogUtils.log("game controller", "onNetworkMsg: " + MessageType.nameOf(route));

		// Heartbeat replies return early, so they never reach the room or bet handling; a null
		// message counts as a failure.
		if (route == MessageType.kLiveGameHeartbeatReq.code) {
			if (message != null && message.success) {
				heartbeatFailures = 0;
			} else {
				onHeartbeatFailed();
			}
			return;
		}

		if (route == MessageType.kEnterGameReq.code || route == MessageType.kCreateGameRoomReq.code) {
			if (message != null && message.success) {
				// Enter/create replies are reduced to one code: Ok on success,
				// GameConnectionFailure when no message arrived, otherwise the server's error
				// code.
				GameController.getInstance().sendMessage(ErrorCode.Ok.code);
			} else {
				if (message == null) {
					GameController.getInstance().sendMessage(ErrorCode.GameConnectionFailure.code);
				} else {
					GameController.getInstance().sendMessage(message.errorCode);
				}
			}
		} else if (route == MessageType.kSimpleBetReq.code) {
			if (message != null && message.success && message.payload instanceof SimpleBetReply) {
				SimpleBetReply rsp = (SimpleBetReply) message.payload;
				// A successful reply whose inner error is not Ok sends no notification here; the
				// subclass handles those cases.
				if (rsp.error == ChannelErrorCode.Ok.code) {
					// The old score is read before setScore overwrites it, so the notification
					// carries both values. For example, with a score of 500 and a reply of bet 100
					// and balance 400, the call is notifyBetResult(100, 500, 400, bonus, Ok).
					long erased = GameController.getInstance().getScore();
					long score = rsp.balance;
					if (score <= 0) {
						Logger.warn("BaseGameViewController", "BaseGameVC.onSimpleBetRsp: balance:", rsp);
					}
					notifyBetResult(rsp.bet, erased, score, (int) rsp.bonusPoint, ErrorCode.Ok.code);
					GameController.getInstance().setScore(rsp.balance);
				}
			} else {
				// The failure path always reports a bet of 0, and the error falls back to Unknown
				// when the message is null or carries error code 0.
				int bet = 0;
				int error = ErrorCode.Unknown.code;
				if (message != null && message.errorCode != 0) {
					error = message.errorCode;
				}
				notifyBetError(bet, error);
			}
		} else if (route == MessageType.kMultiBetReq.code) {
			if (message != null && message.success && message.payload instanceof MultiBetReply) {
				MultiBetReply rsp = (MultiBetReply) message.payload;
				if (rsp.error == ChannelErrorCode.Ok.code) {
					long erased = GameController.getInstance().getScore();
					long score = rsp.balance;
					if (score <= 0) {
						Logger.warn("BaseGameViewController", "BaseGameVC.onMultipleBetRsp: balance:", rsp);
					}
					notifyBetResult(rsp.bet, erased, score, (int) rsp.bonusPoint, ErrorCode.Ok.code);
					GameController.getInstance().setScore(rsp.balance);
				}
			} else {
				int bet = 0;
				int error = ErrorCode.Unknown.code;
				if (message != null && message.errorCode != 0) {
					error = message.errorCode;
				}
				notifyBetError(bet, error);
			}
		} else if(route == MessageType.kGameQueryBalanceReq.code){
			Logger.info("BaseGameViewController", "收到查询余额请求响应:", message);
			if(message != null && message.success){
				// On success the payload is assumed to be a BalanceQueryReply.
				BalanceQueryReply reply = (BalanceQueryReply) message.payload;
				Logger.info("BaseGameViewController", "查询余额请求成功:", reply.balance);
				GameController.getInstance().setScore(reply.balance);
			}else{
				Logger.error("BaseGameViewController", "查询余额请求失败");
			}
		}
	}

	/**
	 * initNetwork runs on the first onEnter and releaseResources on onExit or onDestroy while
	 * running; resetSession runs on the second heartbeat failure.
	 */
	protected abstract void initNetwork();
	protected abstract void releaseResources();
	protected abstract void resetSession();
	protected abstract void onRoomEntered();
}
