/*
 * Builds one event per call, wraps it with a fresh snapshot of device, app and user fields, and
 * posts it as JSON through the event service on the io scheduler. The single instance fixes one
 * random session id, so every event sent by one process run shares it. Nothing is retried and the
 * caller never learns the outcome; an error only prints its stack trace.
 */
package com.drarivel.android.util;

import android.content.Context;
import android.os.Build;

import com.cloud.im.IMSApplication;
import com.drarivel.android.network.ApiClient;
import com.drarivel.android.network.bean.event.EventModel;
import com.drarivel.android.network.bean.event.EventModelCommon;
import com.drarivel.android.network.bean.event.EventModelEvent;
import com.drarivel.android.prefs.AppPrefs;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Sends user behaviour events to the app server's report endpoint, one report per event; a
 * failed send is dropped.
 */
public class AnalyticsReporter {

    private static final AnalyticsReporter instance = new AnalyticsReporter();

    /**
     * Created once with the eagerly built instance, so a new session id appears only in a new
     * process.
     */
    private final String sessionId = UUID.randomUUID().toString();
    private final Gson gson = new Gson();

    public static AnalyticsReporter getInstance() {
        return instance;
    }

    private AnalyticsReporter() {
    }

    /**
     * @param eventType the report table, such as "t_user_behavior"
     * @param entry     the screen the action came from
     * @param toUid     the user acted on
     */
    public void reportPageEvent(String eventType, String eventName, int entry, long toUid) {
        // Entry and target user are sent as decimal strings, so entry 3 and toUid 42 become "3"
        // and "42".
        EventModelEvent event = newEvent(eventName);
        event.setEventType(eventType);
        event.setEntry(String.valueOf(entry));
        event.setToUid(String.valueOf(toUid));
        send(event);
    }

    /**
     * Carries only what newEvent fills; event type, entry and target user stay unset.
     */
    public void reportSimpleEvent(String eventName) {
        send(newEvent(eventName));
    }

    private EventModelEvent newEvent(String eventName) {
        EventModelEvent event = new EventModelEvent();
        event.setEventName(eventName);
        event.setEventTime(String.valueOf(System.currentTimeMillis()));
        event.setSessionId(sessionId);
        // The sender is read at event time, so after a change of signed-in user the next event
        // carries the new id.
        event.setFromUid(String.valueOf(AppPrefs.getInstance().getCurrentUserId()));
        return event;
    }

    private void send(EventModelEvent event) {
        ArrayList<EventModelEvent> events = new ArrayList<>();
        events.add(event);
        EventModel model = new EventModel();
        // The common block is rebuilt for every event, so a change of locale, time zone or user
        // shows up in the very next report.
        model.setCommon(newCommon());
        model.setEvents(events);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(model));
        // The Disposable is discarded and there is no observeOn, so the request cannot be
        // cancelled and its handlers run off the main thread.
        ApiClient.getEventService().sendEvent(body)
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                }, Throwable::printStackTrace);
    }

    private EventModelCommon newCommon() {
        Context context = IMSApplication.getInstance();
        EventModelCommon common = new EventModelCommon();
        common.setPkg(context.getPackageName());
        common.setSysVersion(Build.VERSION.RELEASE);
        common.setAppVersion(DeviceUtils.getAppVersion(context));
        common.setDid(DeviceUtils.getDeviceId(context));
        common.setLocale(Locale.getDefault().toString());
        common.setCountry(Locale.getDefault().getCountry());
        common.setTimezone(TimeZone.getDefault().getID());
        common.setUid(String.valueOf(AppPrefs.getInstance().getCurrentUserId()));
        common.setAfid(DeviceUtils.getAppsFlyerUid(context));
        return common;
    }
}
