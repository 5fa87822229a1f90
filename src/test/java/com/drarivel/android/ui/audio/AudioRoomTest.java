/*
 * Drives the voice-room screen end to end under Robolectric against the stub server that
 * AudioHarness keeps. Each test signs a user in, reaches the room through the home screen's audio
 * tab, and checks both the views and the server-side State. Peers opened in try-with-resources
 * blocks act as other room members over the IM: they push messages into the room with say and wait
 * for what the app sends with take. The helpers seat and seatLabel need the seat list laid out
 * with all eight items, and enter waits for that before any test touches a seat.
 */
package com.drarivel.android.ui.audio;

import static com.drarivel.android.AppDriver.await;
import static com.drarivel.android.ui.audio.AudioHarness.click;
import static com.drarivel.android.ui.audio.AudioHarness.dialog;
import static com.drarivel.android.ui.audio.AudioHarness.next;
import static com.drarivel.android.ui.audio.AudioHarness.nextIntent;
import static com.drarivel.android.ui.audio.AudioHarness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cloud.im.model.live.InviteEnterRoom;
import com.cloud.im.model.live.MessageType;
import com.cloud.im.model.live.SendGiftInfo;
import com.cloud.im.model.live.TextMessage;
import com.cloud.im.OutgoingMessageBuilder;
import com.cloud.im.db.entity.IMUserPO;
import com.cloud.im.model.IMUser;
import com.cloud.im.packet.FrameFactory;
import com.cloud.im.proto.PbAudioRoomCommon;
import com.cloud.im.proto.PbLiveMessage;
import com.drarivel.android.R;
import com.drarivel.android.network.ApiClient;
import com.drarivel.android.network.bean.SeatInfo;
import com.drarivel.android.ui.audio.dialog.ContributionDialog;
import com.drarivel.android.ui.audio.dialog.InviteDialog;
import com.drarivel.android.ui.audio.follow.AudioHomeFragment;
import com.drarivel.android.ui.audio.dialog.KeepCloseDialog;
import com.drarivel.android.ui.audio.dialog.MusicSelectDialog;
import com.drarivel.android.ui.audio.dialog.OnlineUserDialog;
import com.drarivel.android.ui.audio.dialog.RecordsDialog;
import com.drarivel.android.ui.audio.dialog.RoomTimeDialog;
import com.drarivel.android.ui.audio.dialog.SeatConfirmDialog;
import com.drarivel.android.ui.audio.dialog.SeatInviteDialog;
import com.drarivel.android.ui.audio.dialog.ShareSelectDialog;
import com.drarivel.android.ui.audio.dialog.TimeConfirmDialog;
import com.drarivel.android.ui.audio.dialog.UserDetailsDialog;
import com.drarivel.android.ui.audio.floatview.FloatViewHelper;
import com.drarivel.android.ui.audio.game.GameSelectorDialog;
import com.drarivel.android.ui.home.activity.HomeActivity;
import com.live.game.event.GameController;
import com.opensource.svgaplayer.SVGADrawable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import stubserver.State;

/** A voice room with two or more users in it. */
@RunWith(RobolectricTestRunner.class)
public class AudioRoomTest {
    /**
     * Started fresh in setUp for each test and ended in tearDown.
     */
    private AudioHarness h;
    /**
     * The room's creator; tests that use the owner's controls enter as this user.
     */
    private State.User owner;
    private State.User ann;
    private State.User bob;
    /**
     * Id of the room the owner creates in setUp; enter finds its card by this id and Peers join
     * it.
     */
    private long roomId;

    @Before
    public void setUp() throws Exception {
        h = AudioHarness.start();
        // The 1000 here is what the diamond assertions count down from: Ann ends at 900 after
        // taking a seat and at 990 after one gift.
        owner = h.user("Olga", 1000);
        ann = h.user("Ann", 1000);
        bob = h.user("Bob", 1000);
        // The 2 passed here matches the 2 that enter passes to AudioHarness.rooms when it looks
        // for this room's card.
        roomId = h.createRoom(owner, "Olga's lounge", 2);
    }

    @After
    public void tearDown() {
        // Runs even when a test fails, so the harness started in setUp is always ended.
        AudioHarness.end();
    }

    /** The user, signed in, opens the audio tab and taps the room. */
    private AudioRoomActivity enter(State.User user) {
        h.signIn(user);
        HomeActivity home = AudioHarness.show(HomeActivity.class, new android.content.Intent());
        // Opens the audio tab's room list and taps this room's card; next then picks up the
        // activity that the click started.
        click(AudioHarness.card(AudioHarness.rooms(AudioHarness.audioTab(home), 2), roomId));
        AudioRoomActivity room = next(AudioRoomActivity.class);
        // Both waits must pass before returning. Membership shows the join reached the server, and
        // eight items means seat() can find a view holder for every seat id from 1 to 8.
        await("the room's members", () -> h.im.roomMembers(roomId).contains(user.userId));
        await("the room's seats", () -> seats(room).getAdapter().getItemCount() == 8);
        return room;
    }

    private static RecyclerView seats(AudioRoomActivity room) {
        return room.findViewById(R.id.rv_seat);
    }

    /**
     * Seat ids start at 1 while adapter positions start at 0, so seat 3 is position 2.
     * findViewHolderForAdapterPosition returns null for a position with no bound holder, and this
     * line would then throw a NullPointerException.
     */
    private static View seat(AudioRoomActivity room, int seatId) {
        return seats(room).findViewHolderForAdapterPosition(seatId - 1).itemView;
    }

    /**
     * An empty seat shows its own number and a taken one shows its user's nickname, so the tests
     * tell the two apart by text: seat 3 goes from "3" to "Bob".
     */
    private static String seatLabel(AudioRoomActivity room, int seatId) {
        return ((TextView) seat(room, seatId).findViewById(R.id.label_text)).getText().toString();
    }

    /**
     * Calls the seat API as the given user instead of through a screen, and blocks until the first
     * response. This lets tests change seats for users who have no activity open. The action codes
     * are passed exactly as the tests give them.
     */
    private Object seatAs(State.User user, int seatId, int action) throws Exception {
        return h.as(user, () -> ApiClient.getInstance().seatOperation("n", System.currentTimeMillis(), roomId, seatId, action).blockingFirst());
    }

    @Test
    public void enterARoom() throws Exception {
        // The Peer joins Olga to the room over the IM and leaves when the try block closes; the
        // member check shows she is counted alongside Ann.
        try (AudioHarness.Peer olga = h.new Peer(owner, roomId)) {
            AudioRoomActivity room = enter(ann);
            assertEquals("Olga's lounge", ((TextView) room.findViewById(R.id.tv_name)).getText().toString());
            assertEquals("Chat", ((TextView) room.findViewById(R.id.tv_topic)).getText().toString());
            assertTrue(h.im.roomMembers(roomId).contains(olga.user.userId));
        }
    }

    @Test
    public void seatsShowTheirUsersAndEmoji() throws Exception {
        try (AudioHarness.Peer bobIn = h.new Peer(bob, roomId)) {
            AudioRoomActivity room = enter(ann);
            // Bob takes the seat by API call, not by a tap, so Ann's screen has to pick up the
            // change on its own, which the await below waits for.
            seatAs(bob, 3, 6);
            await("Bob on seat 3", () -> seatLabel(room, 3).equals("Bob"));
            // Seat 2 stays empty and so still shows its number.
            assertEquals("2", seatLabel(room, 2));
            // The emoji is addressed to seat 3. The effect view's drawable becomes an SVGADrawable
            // only once the animation has been loaded and set on it.
            bobIn.say(roomId, 75, PbLiveMessage.Emoji.newBuilder().setContent("emoji_1.svga").setSeatId(3).setEmojiType(1).build());
            await("the emoji played on Bob's seat", () -> ((ImageView) seat(room, 3).findViewById(R.id.svga_effect)).getDrawable() instanceof SVGADrawable);
        }
    }

    @Test
    public void sitPayLockAndStand() throws Exception {
        try (AudioHarness.Peer olga = h.new Peer(owner, roomId)) {
            AudioRoomActivity room = enter(ann);
            // Tapping an empty seat's head image brings up a confirmation dialog before Ann sits.
            click(seat(room, 1).findViewById(R.id.head_image));
            SeatConfirmDialog confirm = dialog(room, SeatConfirmDialog.class);
            click(confirm.getView().findViewById(R.id.btn_confirm));
            await("Ann on seat 1", () -> seatLabel(room, 1).equals("Ann"));
            // Sitting cost Ann 100 of her 1000. The balance is read from the stub server's State,
            // not from the screen.
            assertEquals(900, ann.diamond);

            // Olga locks seat 2 through the API. The check reads the adapter's SeatInfo at
            // position 1 because positions are one less than seat ids.
            seatAs(owner, 2, 1);
            await("seat 2 locked", () -> ((SeatInfo) ((com.chad.library.adapter.base.BaseQuickAdapter) seats(room).getAdapter()).getItem(1)).getStatus() == 1);

            // Tapping the seat Ann already sits on opens a pop-up window instead of the dialog.
            // Its tv_3 entry frees the seat, which then shows its number again.
            click(seat(room, 1).findViewById(R.id.head_image));
            click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_3));
            await("seat 1 free", () -> seatLabel(room, 1).equals("1"));
        }
    }

    @Test
    public void chatWithMentions() throws Exception {
        try (AudioHarness.Peer bobIn = h.new Peer(bob, roomId)) {
            AudioRoomActivity room = enter(ann);
            // The text goes into the input view's EditText and is sent with the button labelled
            // with the platform's OK string.
            EditText input = ((com.cloud.im.ui.widget.liveinput.IMLiveInputView) room.findViewById(R.id.inputView)).getEditText();
            input.setText("hi all");
            click(text(room.findViewById(R.id.inputView), room.getString(android.R.string.ok)));
            // take blocks until Bob's Peer receives a TEXT message, so the send is checked at the
            // receiving end.
            assertEquals("hi all", ((TextMessage) bobIn.take(m -> m.msgType == MessageType.TEXT).extData).content);

            // Bob's line carries an at-user entry for Ann. The message list turns it into exactly
            // one ClickableSpan, which the test checks.
            bobIn.say(roomId, 12, PbLiveMessage.Text.newBuilder().setContent(com.google.protobuf.ByteString.copyFromUtf8("welcome @Ann"))
                    .addAtUserList(PbLiveMessage.AtUserInfo.newBuilder().setUid(ann.userId).setNickname("Ann")).build());
            await("Bob's line", () -> text(room.findViewById(R.id.msgList), "Bob: welcome @Ann") != null);
            Spanned line = (Spanned) text(room.findViewById(R.id.msgList), "Bob: welcome @Ann").getText();
            assertEquals(1, line.getSpans(0, line.length(), ClickableSpan.class).length);
            // Ann's own message also appears in her list, prefixed with her nickname the same way
            // as Bob's.
            assertNotNull(text(room.findViewById(R.id.msgList), "Ann: hi all"));
        }
    }

    @Test
    public void giftWithItsBannerRankAndRecord() throws Exception {
        try (AudioHarness.Peer bobIn = h.new Peer(bob, roomId)) {
            AudioRoomActivity room = enter(ann);
            // The gift panel has to load its gifts before it can send, so the test waits for Rose
            // before pressing the send button.
            click(room.findViewById(R.id.tv_gift));
            await("the gifts", () -> text(room.findViewById(R.id.giftPanel), "Rose") != null);
            click(text(room.findViewById(R.id.giftPanel), room.getString(android.R.string.ok)));
            // The LIVE_GIFT reaching Bob shows the gift went out over the IM to the others in the
            // room.
            assertEquals("Rose", ((SendGiftInfo) bobIn.take(m -> m.msgType == MessageType.LIVE_GIFT).extData).giftInfo.name);
            // Exactly one banner is expected in commonGift for the one gift sent.
            await("the gift's banner", () -> ((ViewGroup) room.findViewById(R.id.commonGift)).getChildCount() == 1);
            // 1000 at the start less 10 for the Rose leaves 990.
            assertEquals(990, ann.diamond);

            // The ranking and the records are filled after the gift, so both dialogs are awaited
            // rather than checked at once.
            click(room.findViewById(R.id.tv_contributions));
            ContributionDialog rank = dialog(room, ContributionDialog.class);
            await("Ann at the top of the day", () -> text(rank.getView(), "Ann") != null);

            click(room.findViewById(R.id.tv_records));
            RecordsDialog records = dialog(room, RecordsDialog.class);
            // The record line pairs the gift with Olga, the room's owner.
            await("the record", () -> text(records.getView(), "Rose -> Olga") != null);
        }
    }

    @Test
    public void onlineUsers() throws Exception {
        try (AudioHarness.Peer bobIn = h.new Peer(bob, roomId)) {
            AudioRoomActivity room = enter(ann);
            // The count is awaited because it reaches 2 only once both Bob's Peer and Ann have
            // joined; tapping it opens the list of who is online.
            await("two in the room", () -> ((TextView) room.findViewById(R.id.tv_total_count)).getText().toString().equals("2"));
            click(room.findViewById(R.id.tv_total_count));
            OnlineUserDialog online = dialog(room, OnlineUserDialog.class);
            await("the online list", () -> text(online.getView(), "Bob") != null && text(online.getView(), "Ann") != null);
        }
    }

    @Test
    public void buyRoomTime() throws Exception {
        try (AudioHarness.Peer bobIn = h.new Peer(bob, roomId)) {
            // Olga enters her own room to buy more time; Bob's Peer is there to receive the
            // renewal message.
            AudioRoomActivity room = enter(owner);
            // The label is read before buying so the change can be checked: it should begin with 2
            // before and with 9 after.
            String before = ((TextView) room.findViewById(R.id.tv_time)).getText().toString();
            click(room.findViewById(R.id.img_add_time));
            RoomTimeDialog prices = dialog(room, RoomTimeDialog.class);
            await("the prices", () -> text(prices.getView(), "3 days") != null);
            // Position 1 is the second price in the list, and it must be laid out for its view
            // holder to exist.
            click(((RecyclerView) prices.getView().findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(1).itemView);
            TimeConfirmDialog confirm = dialog(room, TimeConfirmDialog.class);
            click(confirm.getView().findViewById(R.id.tv_confirm));
            // Waiting for LIVE_AUDIO_ROOM_RENEW at Bob's end makes sure the purchase finished
            // before the label and the balance are checked.
            bobIn.take(m -> m.msgType == MessageType.LIVE_AUDIO_ROOM_RENEW);
            await("the new time", () -> ((TextView) room.findViewById(R.id.tv_time)).getText().toString().startsWith("9"));
            assertTrue(before.startsWith("2"));
            // Two charges come off Olga's 1000: 1000 - 100 - 250 = 650.
            assertEquals(1000 - 100 - 250, owner.diamond);
        }
    }

    @Test
    public void inviteAndBeInvited() throws Exception {
        // Two Peers are opened: Olga sends the invitations, and Bob has a chat with Ann that the
        // share dialog later lists.
        try (AudioHarness.Peer olga = h.new Peer(owner, roomId); AudioHarness.Peer bobIn = h.new Peer(bob, roomId)) {
            // Ann stays on the home screen instead of entering, so the invite has to reach her
            // outside any room.
            h.signIn(ann);
            AudioHomeFragment tab = AudioHarness.audioTab(AudioHarness.show(HomeActivity.class, new android.content.Intent()));
            // The invite is sent only once Ann's IM session shows as online.
            await("Ann online", () -> h.im.isOnline(ann.userId));
            bobIn.chat(ann, "hi Ann");
            // Olga's room invite lists Ann as its target. The audio tab shows it as an
            // InviteDialog in its child fragment manager, found by tag.
            olga.say(roomId, 71, PbLiveMessage.LiveInviteEnterRoom.newBuilder().addToUin(ann.userId).setRoomInfo(
                    PbAudioRoomCommon.AudioRoomInfo.newBuilder().setRoomId(roomId).setRoomType(2).setName("Olga's lounge")).build());
            await("the room invite", () -> tab.getChildFragmentManager().findFragmentByTag("InviteDialog") != null);
            InviteDialog join = (InviteDialog) tab.getChildFragmentManager().findFragmentByTag("InviteDialog");
            click(join.getView().findViewById(R.id.tv_enter));
            AudioRoomActivity room = next(AudioRoomActivity.class);
            // Tapping enter in the dialog opens the room the invite named, followed by the same
            // two waits as in enter before seats are touched.
            await("Ann in the room", () -> h.im.roomMembers(roomId).contains(ann.userId));
            await("the room's seats", () -> seats(room).getAdapter().getItemCount() == 8);
            // Olga then invites Ann to seat 4; accepting in the SeatInviteDialog seats her there.
            olga.say(roomId, 70, PbLiveMessage.LiveInviteEnterSeat.newBuilder().addToUin(ann.userId).setSeatNo(4)
                    .setRoomInfo(PbAudioRoomCommon.AudioRoomInfo.newBuilder().setRoomId(roomId).setName("Olga's lounge")).build());
            SeatInviteDialog invite = dialog(room, SeatInviteDialog.class);
            click(invite.getView().findViewById(R.id.tv_enter));
            await("Ann on seat 4", () -> seatLabel(room, 4).equals("Ann"));

            click(room.findViewById(R.id.tv_share));
            ShareSelectDialog share = dialog(room, ShareSelectDialog.class);
            // Bob's earlier chat is what puts him in the share dialog's list, and position 0 is
            // picked.
            await("the chats", () -> text(share.getView(), "Bob") != null);
            RecyclerView chats = share.getView().findViewById(R.id.recycler);
            click(chats.findViewHolderForAdapterPosition(0).itemView);
            click(share.getView().findViewById(R.id.send));
            // Bob receives the share as LIVE_INVITE_ENTER_ROOM carrying this room's id.
            InviteEnterRoom sent = (InviteEnterRoom) bobIn.take(m -> m.msgType == MessageType.LIVE_INVITE_ENTER_ROOM).extData;
            assertEquals(roomId, sent.roomInfo.roomId);
        }
    }

    @Test
    public void memberCard() throws Exception {
        // No Peer joins here; the header still opens Olga's card, since she owns the room.
        AudioRoomActivity room = enter(ann);
        click(room.findViewById(R.id.img_header));
        UserDetailsDialog card = dialog(room, UserDetailsDialog.class);
        await("Olga's card", () -> "Olga".equals(((TextView) card.getView().findViewById(R.id.tv_nickname)).getText().toString()));
        // The at button writes an @-mention with a trailing space into the chat input.
        click(card.getView().findViewById(R.id.btn_at));
        assertEquals("@Olga ", ((com.cloud.im.ui.widget.liveinput.IMLiveInputView) room.findViewById(R.id.inputView)).getEditText().getText().toString());
    }

    @Test
    public void minimiseComeBackAndLeave() throws Exception {
        AudioRoomActivity room = enter(ann);
        // In KeepCloseDialog, tv_confirm finishes the activity while keeping Ann in the room;
        // tv_cancel, used later, makes her leave.
        click(room.findViewById(R.id.img_close));
        click(dialog(room, KeepCloseDialog.class).getView().findViewById(R.id.tv_confirm));
        assertTrue(room.isFinishing());
        assertTrue(h.im.roomMembers(roomId).contains(ann.userId));
        // Robolectric only records a started service, so the test takes that Intent and builds and
        // starts FloatingService itself.
        android.content.Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        org.robolectric.Robolectric.buildService(com.drarivel.android.ui.audio.service.FloatingService.class, service).create().startCommand(0, 1);
        // The floating bubble is the first ImageView the service added to the window manager.
        View bubble = ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.WINDOW_SERVICE))).getViews()
                .stream().filter(view -> view instanceof ImageView).findFirst().get();
        assertEquals(View.VISIBLE, bubble.getVisibility());
        click(bubble);
        // Tapping the bubble starts the room activity again for the same room.
        AudioRoomActivity back = next(AudioRoomActivity.class);
        await("the room again", () -> "Olga's lounge".equals(((TextView) back.findViewById(R.id.tv_name)).getText().toString()));
        click(back.findViewById(R.id.img_close));
        click(dialog(back, KeepCloseDialog.class).getView().findViewById(R.id.tv_cancel));
        // Leaving takes Ann off the server's member list, which the await checks.
        await("Ann out of the room", () -> !h.im.roomMembers(roomId).contains(ann.userId));
    }

    @Test
    public void ownerSwitchesTheGameOn() throws Exception {
        try (AudioHarness.Peer bobIn = h.new Peer(bob, roomId)) {
            AudioRoomActivity room = enter(owner);
            // Olga opens the game selector and picks the first game in its list.
            click(room.findViewById(R.id.tv_game));
            GameSelectorDialog games = dialog(room, GameSelectorDialog.class);
            RecyclerView list = games.getView().findViewById(R.id.recycler_view);
            click(list.findViewHolderForAdapterPosition(0).itemView);
            // Bob's Peer receives the switch with status 1, and the game panel then shows for Olga
            // too.
            assertEquals(1, ((com.cloud.im.model.live.AudioRoomSwitch) bobIn.take(m -> m.msgType == MessageType.LIVE_AUDIO_ROOM_SWITCH).extData).status);
            await("the game panel", () -> room.findViewById(R.id.rl_game).getVisibility() == View.VISIBLE);
            // GameController now holds game 1000, the first entry in the selector.
            assertEquals(1000, GameController.getInstance().getGameId());
        }
    }

    @Test
    public void editMyRoom() throws Exception {
        AudioRoomActivity room = enter(owner);
        // Editing opens CreateRoomActivity, whose confirm button becomes enabled once the room's
        // topic and time have loaded.
        click(room.findViewById(R.id.img_edit));
        CreateRoomActivity edit = next(CreateRoomActivity.class);
        await("the room's topic and time", () -> edit.findViewById(R.id.btn_confirm).isEnabled());
        ((TextView) edit.findViewById(R.id.et_room_name)).setText("Olga's garden");
        // Confirming finishes the editor, and the room's own title changes to the new name.
        click(edit.findViewById(R.id.btn_confirm));
        await("the new name", () -> "Olga's garden".equals(((TextView) room.findViewById(R.id.tv_name)).getText().toString()));
        assertTrue(edit.isFinishing());
    }

    @Test
    public void backgroundMusicFromThePhone() throws Exception {
        // Only the file's path matters to the test. ShadowMediaPlayer needs media info registered
        // for that path, here 180000 ms long, before a player can use it.
        java.io.File folder = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_MUSIC);
        folder.mkdirs();
        java.io.File song = new java.io.File(folder, "Sunrise.mp3");
        java.nio.file.Files.write(song.toPath(), new byte[]{1, 2, 3});
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(song.getAbsolutePath()),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(180000, 0));
        // The storage permission is granted before entering, so the song scan in AddMusicActivity
        // can read the folder.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        AudioRoomActivity room = enter(owner);
        // The click goes to tv_music's parent, which is the view that opens the music dialog.
        click((View) room.findViewById(R.id.tv_music).getParent());
        MusicSelectDialog songs = dialog(room, MusicSelectDialog.class);
        click(songs.getView().findViewById(R.id.btn_add_music));
        AddMusicActivity add = next(AddMusicActivity.class);
        RecyclerView found = add.findViewById(R.id.recycler_view);
        // Waits for exactly the one file written above, and for its row to be laid out, before
        // selecting it.
        await("the phone's songs", () -> ((com.chad.library.adapter.base.BaseQuickAdapter) found.getAdapter()).getData().size() == 1 && found.findViewHolderForAdapterPosition(0) != null);
        click(found.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.view_select));
        // tv_subtitle confirms the choice and closes AddMusicActivity. The room's song list, in
        // the dialog that is still open, then shows the song.
        click(add.findViewById(R.id.tv_subtitle));
        assertTrue(add.isFinishing());
        RecyclerView list = songs.getView().findViewById(R.id.recycler_view);
        await("the room's songs", () -> text(list, "Sunrise") != null);
        click(list.findViewHolderForAdapterPosition(0).itemView);
        // Tapping the song starts MusicPlayer and puts its name in the room's music label.
        assertTrue(com.drarivel.android.ui.audio.room.MusicPlayer.getInstance().isPlaying());
        assertEquals("Sunrise", ((TextView) room.findViewById(R.id.tv_music)).getText().toString());
    }

    @Test
    public void exchangeGemsForSilverCoins() throws Exception {
        AudioRoomActivity room = enter(ann);
        click(room.findViewById(R.id.tv_gift));
        // The + in the gift panel opens the diamonds activity.
        click(text(room.findViewById(R.id.giftPanel), "+"));
        AudioRoomDiamondsActivity wallet = next(AudioRoomDiamondsActivity.class);
        RecyclerView items = wallet.findViewById(R.id.recycler_view);
        await("the exchanges", () -> items.getAdapter().getItemCount() > 0 && items.findViewHolderForAdapterPosition(0) != null);
        click(items.findViewHolderForAdapterPosition(0).itemView);
        // After the confirmation, Ann's silver coins rise on the server and the wallet's label
        // shows the same number.
        click(dialog(wallet, com.drarivel.android.ui.ConfirmDialog2.class).getView().findViewById(R.id.tv_ok));
        await("the gems exchanged", () -> ann.silverCoin > 0);
        await("the new balance", () -> String.valueOf(ann.silverCoin).equals(((TextView) wallet.findViewById(R.id.tv_coins)).getText().toString()));
    }
}
