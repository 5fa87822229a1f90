/*
 * Serializable record of one reported event: its name, time, session, type and entry point, the
 * source and target user ids, and a free-form map of extra attributes. Values are written only
 * through setters, and toString is the only shown reader.
 */
package com.drarivel.android.network.bean.event;

import java.io.Serializable;
import java.util.Map;

public class EventModelEvent implements Serializable {
    private String event_name;
    private String event_time;
    private String session_id;
    private String from_uid;
    private String event_type;
    private String entry;
    private String to_uid;
    /**
     * Values are typed Object, so callers can attach numbers, strings or nested structures
     * alongside the fixed String fields.
     */
    private Map<String, Object> event_info;

    public void setEventName(String event_name) {
        this.event_name = event_name;
    }

    public void setEventTime(String event_time) {
        this.event_time = event_time;
    }

    public void setSessionId(String session_id) {
        this.session_id = session_id;
    }

    public void setFromUid(String from_uid) {
        this.from_uid = from_uid;
    }

    public void setEventType(String event_type) {
        this.event_type = event_type;
    }

    public void setEntry(String entry) {
        this.entry = entry;
    }

    public void setToUid(String to_uid) {
        this.to_uid = to_uid;
    }

    public void setEventInfo(Map<String, Object> event_info) {
        this.event_info = event_info;
    }

    /**
     * The printed label is EventModelEvents, and event_info is not included, so logged output
     * shows the fixed fields but never the attribute map.
     */
    @Override
    public String toString() {
        return "EventModelEvents{" +
                "event_name='" + event_name + '\'' +
                ", event_time='" + event_time + '\'' +
                ", session_id='" + session_id + '\'' +
                ", from_uid='" + from_uid + '\'' +
                ", event_type='" + event_type + '\'' +
                ", entry='" + entry + '\'' +
                ", to_uid='" + to_uid + '\'' +
                '}';
    }
}
