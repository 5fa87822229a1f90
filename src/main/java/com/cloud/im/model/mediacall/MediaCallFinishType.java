/*
 * Ways a call can end; parcels store these by ordinal, so their order matters.
 */
package com.cloud.im.model.mediacall;

public enum MediaCallFinishType {
    CANCEL,
    CANCEL_BY,
    DECLINE,
    DECLINE_BY,
    NOT_ANSWER,
    NOT_ANSWER_BY,
    END,
    FAILED,
    ONLINE,
}
