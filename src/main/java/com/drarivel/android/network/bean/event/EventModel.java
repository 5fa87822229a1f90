/*
 * Serializable container for one analytics report, pairing a single set of shared device and app
 * fields with a list of events. Its toString prints both parts for logging.
 */
package com.drarivel.android.network.bean.event;

import java.io.Serializable;
import java.util.ArrayList;

public class EventModel implements Serializable {
    private EventModelCommon common;
    private ArrayList<EventModelEvent> events;


    public void setCommon(EventModelCommon common) {
        this.common = common;
    }

    public void setEvents(ArrayList<EventModelEvent> events) {
        this.events = events;
    }

    @Override
    public String toString() {
        return "EventModel{" +
                "common=" + common +
                ", events=" + events +
                '}';
    }
}
