/*
 * Abstract MediaCallListener base with empty bodies for the prepared, reconnect, accepted,
 * permission, finish and error events, so a subclass overrides only the events it cares about.
 */
package com.cloud.im.mediacall;

import com.cloud.im.MediaCallListener;
import com.cloud.im.model.mediacall.IMMediaCallAcceptedInfo;
import com.cloud.im.model.mediacall.IMMediaCallConnectInfo;
import com.cloud.im.model.mediacall.IMMediaCallErrorInfo;
import com.cloud.im.model.mediacall.IMMediaCallFinishInfo;
import com.cloud.im.model.mediacall.IMMediaCallPermissionInfo;
import com.cloud.im.model.mediacall.IMMediaCallPreparedInfo;

public abstract class MediaCallEventAdapter implements MediaCallListener {
    @Override
    public void onPrepared(IMMediaCallPreparedInfo msg) {

    }

    /**
     * Reconnect is reported with the same connect-info type that MediaCallAdapter's onConnect
     * receives.
     */
    @Override
    public void onReconnect(IMMediaCallConnectInfo msg) {

    }

    @Override
    public void onAccepted(IMMediaCallAcceptedInfo msg) {

    }

    @Override
    public void onPermission(IMMediaCallPermissionInfo msg) {

    }

    @Override
    public void onFinish(IMMediaCallFinishInfo msg) {

    }

    @Override
    public void onError(IMMediaCallErrorInfo msg) {

    }
}
