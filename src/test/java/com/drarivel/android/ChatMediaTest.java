/*
 * Sends a gallery photo and a held-down voice clip from Ann's chat with Bob, then checks what
 * reaches Bob's IM peer and what the stub server stored. Each test opens the chat with bobsChat,
 * grants the needed permissions on Robolectric's shadow application and drives the chat's views.
 * It then waits with bubble for the sent row and with bobGets for the message frame at Bob's
 * phone. uploaded finds the stored bytes in driver.state.files by the last path segment of the URL
 * the message carries. setUp and tearDown build and stop a fresh SocialDriver for every test.
 */
package com.drarivel.android;

import static com.drarivel.android.AppDriver.await;
import static com.drarivel.android.AppDriver.next;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cloud.im.ImHarness;
import com.cloud.im.OutgoingMessageBuilder;
import com.cloud.im.proto.PbFrame;
import com.cloud.im.proto.PbMessage;
import com.cloud.im.ui.voice.IMVoiceRecorderView;
import com.cloud.im.ui.widget.message.IMMessageList;
import com.cloud.im.ui.widget.message.SentImageViewHolder;
import com.cloud.im.ui.widget.message.VoiceSentMessageHolder;
import com.drarivel.android.ui.home.activity.HomeActivity;
import com.drarivel.android.ui.message.IMChatActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stubserver.State;

/** A photo from the gallery and a held-down voice clip go to Bob, whose phone is a plain IM client. */
@RunWith(RobolectricTestRunner.class)
public class ChatMediaTest {

    private SocialDriver driver;
    private State.User me;
    private State.User bob;
    private ImHarness.Peer bobsPhone;

    @Before
    public void setUp() throws Exception {
        driver = new SocialDriver();
        me = driver.user("Ann", "IN", 1, 1);
        bob = driver.user("Bob", "IN", 1, 0);
        bobsPhone = driver.phone(bob);
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /** Bob wrote; Ann opens his chat from her chat tab. */
    private IMChatActivity bobsChat() {
        HomeActivity home = driver.startOnline(me);
        // Bob writes to Ann first, so she has a conversation with him for openChat to open from
        // her chat tab.
        bobsPhone.send(me.userId, OutgoingMessageBuilder.create(me.userId).withText("hi").build());
        return SocialDriver.openChat(home, bob);
    }

    /** The row of the chat's history that the holder type shows, once it is there. */
    private static View bubble(IMChatActivity chat, Class<?> holder) {
        RecyclerView history = ((IMMessageList) chat.findViewById(R.id.msgList)).getRecyclerView();
        // A one-element array lets the await lambda hand the found row back out.
        View[] row = new View[1];
        await("the bubble", () -> {
            // Only rows attached to the RecyclerView are checked, not every adapter position, and
            // the loop stops at the first match.
            for (int i = 0; i < history.getChildCount() && row[0] == null; i++) {
                row[0] = holder.isInstance(history.getChildViewHolder(history.getChildAt(i))) ? history.getChildAt(i) : null;
            }
            return row[0] != null;
        });
        return row[0];
    }

    /** What Bob's phone gets next, while the app's screens and uploads run. */
    private PbMessage.Msg bobGets() throws Exception {
        PbFrame.Frame[] frame = new PbFrame.Frame[1];
        // poll returns null until a frame is there, so the await repeats until one comes and keeps
        // it in the array.
        await("Bob's message", () -> (frame[0] = bobsPhone.poll(1286)) != null);
        return PbMessage.Msg.parseFrom(frame[0].getBody());
    }

    /** The file the stand-in server keeps for an uploaded URL. */
    private byte[] uploaded(String url) {
        // The key is what follows the last '/': ".../abc.jpg" gives "abc.jpg", and a URL with no
        // slash is used whole, since lastIndexOf gives -1 and the substring starts at 0.
        return driver.state.files.get(url.substring(url.lastIndexOf('/') + 1));
    }

    /** A photo picked in the gallery is uploaded, shows as an image bubble and reaches Bob as a picture with its file. */
    @Test
    public void photoFromTheGalleryGoesToThePeer() throws Exception {
        IMChatActivity chat = bobsChat();
        // Permissions are granted before the tap, so the chat goes straight to the gallery.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppDriver.tap(chat.findViewById(R.id.menu_picture));
        Intent[] pick = new Intent[1];
        await("the gallery", () -> (pick[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // The app must start a pick intent, whose result the test answers below.
        assertEquals(Intent.ACTION_PICK, pick[0].getAction());
        // the gallery hands back one of its photos
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A 64x48 JPEG made with ImageIO gives real image bytes to upload and compare.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        Uri photo = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 7);
        // The content resolver serves those bytes for the picked photo's URI, as a gallery would.
        shadowOf(chat.getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(jpeg.toByteArray()));
        // The photo's URI comes back as the result of the captured pick intent, as if the user had
        // chosen it.
        shadowOf(chat).receiveResult(pick[0], Activity.RESULT_OK, new Intent().setData(photo));

        bubble(chat, SentImageViewHolder.class);
        PbMessage.Msg sent = bobGets();
        // Content type 1 marks a picture, whose content decodes as PbMessage.Picture.
        assertEquals(1, sent.getContentType());
        PbMessage.Picture picture = PbMessage.Picture.parseFrom(sent.getContent());
        // The bytes the stub server stored under the picture's fid must equal the JPEG the gallery
        // gave.
        assertArrayEquals(jpeg.toByteArray(), uploaded(picture.getFid()));
    }

    /** A clip held down for a second is uploaded, reaches Bob as a voice message and plays from its bubble. */
    @Test
    public void heldDownVoiceGoesToThePeerAndPlays() throws Exception {
        IMChatActivity chat = bobsChat();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The switcher swaps the text input for the hold-to-talk area.
        AppDriver.tap(chat.findViewById(R.id.switcher));
        View talk = chat.findViewById(R.id.speaker_layout);
        long now = SystemClock.uptimeMillis();
        // Pressing down starts the recorder, which chooses the file path read next.
        talk.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // what the microphone gave, in the file the recorder writes
        File clip = new File(((IMVoiceRecorderView) chat.findViewById(R.id.recorderView)).getVoiceFilePath());
        // The recorder's file is filled with known bytes so the upload can be compared with them.
        Files.write(clip.toPath(), "voice".getBytes());
        // A real wall-clock wait of just over a second, not a looper idle, so the hold lasts that
        // long in real time.
        long end = System.currentTimeMillis() + 1100;
        await("a second of talk", () -> System.currentTimeMillis() > end);
        // The up event is stamped 1100 ms after the down, matching the wait.
        talk.dispatchTouchEvent(MotionEvent.obtain(now, now + 1100, MotionEvent.ACTION_UP, 10, 10, 0));

        PbMessage.Msg sent = bobGets();
        // Content type 2 marks a voice message, whose content decodes as PbMessage.Voice.
        assertEquals(2, sent.getContentType());
        PbMessage.Voice voice = PbMessage.Voice.parseFrom(sent.getContent());
        // The 1.1-second hold is sent as a duration of 1.
        assertEquals(1, voice.getDuration());
        assertArrayEquals("voice".getBytes(), uploaded(voice.getFid()));
        // ShadowMediaPlayer needs media info for the clip's path before it can play it: 1000 ms
        // long, no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        View row = bubble(chat, VoiceSentMessageHolder.class);
        AppDriver.tap(row.findViewById(R.id.im_msg_content_layout_sent));
        shadowOf(Looper.getMainLooper()).idle();
        // While the clip plays, the bubble's voice icon runs an AnimationDrawable.
        assertTrue(((ImageView) row.findViewById(R.id.im_msg_voice_iv)).getDrawable() instanceof AnimationDrawable);
    }
}
