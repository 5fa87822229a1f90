/*
 * Abstract MediaCallListener base giving empty onPrepared and onConnect bodies, so subclasses
 * override only the callbacks they need.
 */
package com.cloud.im.mediacall;

import com.cloud.im.MediaCallListener;
import com.cloud.im.model.mediacall.IMMediaCallConnectInfo;
import com.cloud.im.model.mediacall.IMMediaCallPreparedInfo;

public abstract class MediaCallAdapter implements MediaCallListener {
    @Override
    public void onPrepared(IMMediaCallPreparedInfo msg) {

    }

    @Override
    public void onConnect(IMMediaCallConnectInfo msg) {

    }
}
