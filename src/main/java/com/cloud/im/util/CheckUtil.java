/*
 * Static predicates with no state, several of them plain aliases. isNotNull and notNull match,
 * isListEmpty and isValid build on isEmpty, and hasCmd forwards to isFrameOfCmd. The frame checks
 * compare a frame's cmd with the given value.
 */
package com.cloud.im.util;

import com.cloud.im.model.IMUser;
import com.cloud.im.proto.PbFrame;
import com.google.protobuf.ByteString;

import java.util.Collection;
import java.util.Map;

/**
 * Null, emptiness and frame checks shared by the SDK.
 */
public class CheckUtil {

    public static boolean isNull(Object o) {
        return o == null;
    }

    public static boolean isNotNull(Object o) {
        return o != null;
    }

    public static boolean notNull(Object o) {
        return o != null;
    }

    /**
     * Null, an empty string, collection, map or byte string; any other object is empty only when
     * null.
     */
    public static boolean isEmpty(Object o) {
        if (o == null) {
            return true;
        }
        if (o instanceof CharSequence) {
            return ((CharSequence) o).length() == 0;
        }
        if (o instanceof Collection) {
            return ((Collection<?>) o).isEmpty();
        }
        if (o instanceof Map) {
            return ((Map<?, ?>) o).isEmpty();
        }
        if (o instanceof ByteString) {
            return ((ByteString) o).isEmpty();
        }
        // Other types, including numbers and arrays, count as non-empty: isEmpty(0) and
        // isEmpty(new int[0]) both return false.
        return false;
    }

    public static boolean isNotEmpty(Object o) {
        return !isEmpty(o);
    }

    public static boolean isListEmpty(Collection<?> list) {
        return isEmpty(list);
    }

    /**
     * A user is valid with a non-zero uid, a string when not empty, anything else when not null.
     */
    public static boolean isValid(Object o) {
        // Checked before isNotEmpty because an IMUser would otherwise pass just by being non-null;
        // a user with uid 0 is invalid.
        if (o instanceof IMUser) {
            return isValidUser((IMUser) o);
        }
        return isNotEmpty(o);
    }

    public static boolean isValidUser(IMUser user) {
        return user != null && user.getUid() != 0;
    }

    public static boolean isValidHead(Object rspHead) {
        // Only a null check; the head's contents are not inspected.
        return rspHead != null;
    }

    public static boolean isCmd(PbFrame.Frame frame, int cmd) {
        return frame != null && frame.getCmd() == cmd;
    }

    public static boolean isFrameOfCmd(Object frame, int cmd) {
        // Any non-frame object, null included, gives false instead of failing the cast.
        return frame instanceof PbFrame.Frame && ((PbFrame.Frame) frame).getCmd() == cmd;
    }

    public static boolean hasCmd(Object frame, int cmd) {
        return isFrameOfCmd(frame, cmd);
    }
}
