/*
 * Callback contract for a media call's lifecycle, with one method per stage, from permission and
 * preparation through connecting, acceptance and finishing, plus errors. Each stage gets its own
 * info type, except that a reconnect reuses the connect info type.
 */
package com.cloud.im;

import com.cloud.im.model.mediacall.IMMediaCallAcceptedInfo;
import com.cloud.im.model.mediacall.IMMediaCallConnectInfo;
import com.cloud.im.model.mediacall.IMMediaCallErrorInfo;
import com.cloud.im.model.mediacall.IMMediaCallFinishInfo;
import com.cloud.im.model.mediacall.IMMediaCallPermissionInfo;
import com.cloud.im.model.mediacall.IMMediaCallPreparedInfo;

public interface MediaCallListener {
    void onPermission(IMMediaCallPermissionInfo info);

    void onPrepared(IMMediaCallPreparedInfo info);

    void onConnect(IMMediaCallConnectInfo info);

    void onReconnect(IMMediaCallConnectInfo info);

    void onAccepted(IMMediaCallAcceptedInfo info);

    void onFinish(IMMediaCallFinishInfo info);

    void onError(IMMediaCallErrorInfo info);
}
