/*
 * Drives NotificationHelper inside a Robolectric application and reads back, through the shadowed
 * NotificationManager, the title and text posted under each notification id, polling because a
 * notification may appear only after notifyMessages has returned.
 */
package com.drarivel.android.ui.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.cloud.im.model.message.Message2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

/** One notification per conversation, counting its unread messages until the chat opens. */
@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {

    /**
     * Every message comes from the nick "Bob", which is why shownText checks that title on every
     * notification; only the conversation id and the text vary.
     */
    private static Message2 message(long convId, String text) {
        Message2 message = new Message2();
        message.convId = convId;
        message.fromNick = "Bob";
        message.content = text;
        return message;
    }

    /**
     * Polls up to 100 times, 50 ms apart (about five seconds), for the notification with this id
     * whose text equals the expected one. A notification that is still showing an older text does
     * not match, so the loop keeps waiting for it to be updated.
     */
    private static String shownText(int id, String expected) throws InterruptedException {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (int wait = 0; wait < 100; wait++) {
            Notification notification = shadowOf(manager).getNotification(id);
            if (notification != null && expected.equals(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)))) {
                assertEquals("Bob", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)));
                return expected;
            }
            Thread.sleep(50);
        }
        fail("no notification " + id + " saying " + expected);
        // fail throws an AssertionError, so this return is never reached; it is there only so the
        // method compiles.
        return null;
    }

    @Test
    public void countsUnreadPerConversationUntilCleared() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        NotificationHelper.notifyMessages(context, Arrays.asList(message(7, "hi"), message(7, "there")));
        // Two messages in conversation 7 give one notification, id 1, whose text is the unread
        // count in brackets followed by the latest content: "[2] there".
        shownText(1, "[2] there");
        NotificationHelper.notifyMessages(context, Collections.singletonList(message(8, "other chat")));
        // The first message of a second conversation gets its own id, 2, and with a single unread
        // message there is no count prefix.
        shownText(2, "other chat");
        NotificationHelper.notifyMessages(context, Collections.singletonList(message(7, "again")));
        // Conversation 7 keeps id 1, and its count goes on from 2 to 3 rather than starting over.
        shownText(1, "[3] again");

        NotificationHelper.clearUnread(7);
        NotificationHelper.notifyMessages(context, Collections.singletonList(message(7, "after reading")));
        // Once its unread count is cleared, the same conversation reuses id 1 and, with one unread
        // message again, shows the plain text.
        shownText(1, "after reading");
    }
}
