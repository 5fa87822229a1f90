/*
 * Tracks sent frames by context string; ImConnection registers frames through onFrameResult before
 * writing them.
 */
package com.cloud.im.g.callback;

import com.cloud.im.proto.PbFrame;

public interface ResponseHandler {
    void onTextResult(String text);

    void onFrameResult(PbFrame.Frame msg, String context);

    void onReset();

    void removeTimeout(String context);

    void checkTimeouts();
}
