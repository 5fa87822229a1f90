/*
 * Builds a fresh IMUser for the chat layer from any of thirteen user beans through overloads of
 * toChatMessage, so callers pick the conversion just by the static type they hold. Each overload
 * creates a new object and copies id, nickname, avatar, age, country, flag and introduction
 * across. It also stamps the object with the logged-in user's id, read from AppPrefs at call time,
 * so no state is shared between calls. Fields a source bean does not supply are filled with fixed
 * values (gender 0, empty strings) rather than copied.
 */
package com.drarivel.android.ui.message;

import androidx.annotation.NonNull;

import com.drarivel.android.network.bean.DetailsResponse;
import com.drarivel.android.network.bean.FeedUserInfo;
import com.drarivel.android.network.bean.FollowMeResponse;
import com.drarivel.android.network.bean.FollowResponse;
import com.drarivel.android.network.bean.FriendsResponse;
import com.drarivel.android.network.bean.NearbyUser;
import com.drarivel.android.network.bean.RoomUserInfo;
import com.drarivel.android.network.bean.SeeMeResponse;
import com.drarivel.android.network.bean.SquareResponse;
import com.drarivel.android.network.bean.UserInfo;
import com.drarivel.android.prefs.AppPrefs;
import com.drarivel.android.ui.anchor.bean.AnchorInfo;
import com.drarivel.android.ui.me.bean.UserProfile;
import com.drarivel.android.ui.rank.bean.RankResponse;
import com.cloud.im.model.IMUser;

/**
 * 消息转换工具类
 * 将各种用户信息类型转换为IMUser对象
 */
public class MessageConverter {

    /**
     * 转换UserProfile为IMUser
     */
    public static IMUser toChatMessage(@NonNull UserProfile userProfile) {
        IMUser imUser = new IMUser();
        imUser.setUserId(userProfile.getUserId());
        // The logged-in id is looked up again in every overload, so an IMUser built earlier keeps
        // whatever id was current when it was made; build a new one rather than caching it across
        // an account switch.
        imUser.setCurrentUserId(AppPrefs.getInstance().getCurrentUserId());
        imUser.setNickname(userProfile.getUserName());
        imUser.setAvatar(userProfile.getHeadPic());
        imUser.setGender(userProfile.getSex());
        // Age is handed over as text, so a numeric age of 25 becomes "25".
        imUser.setAge(String.valueOf(userProfile.getAge()));
        imUser.setCountry(userProfile.getCountry());
        // countryIcon receives the flag image from getNationalFlag, while country gets the plain
        // country value.
        imUser.setCountryIcon(userProfile.getNationalFlag());
        // Introduction comes from the description field here, as in the DetailsResponse overload;
        // most other overloads read getIntroduction.
        imUser.setIntroduction(userProfile.getDescription());
        return imUser;
    }

    /**
     * 转换RoomUserInfo为IMUser
     */
    public static IMUser toChatMessage(@NonNull RoomUserInfo roomUserInfo) {
        // Unlike the other overloads, this one never calls setAge, so age keeps whatever IMUser
        // holds by default.
        IMUser imUser = new IMUser();
        imUser.setUserId(roomUserInfo.getUserId());
        imUser.setCurrentUserId(AppPrefs.getInstance().getCurrentUserId());
        imUser.setNickname(roomUserInfo.getNickname());
        imUser.setAvatar(roomUserInfo.getAvatar());
        // Gender is fixed at 0 and country at the empty string, but the flag icon and introduction
        // are still copied from the room user.
        imUser.setGender(0);
        imUser.setCountry("");
        imUser.setCountryIcon(roomUserInfo.getCountryIcon());
        imUser.setIntroduction(roomUserInfo.getIntroduction());
        return imUser;
    }

    /**
     * 转换FeedUserInfo为IMUser
     */
    public static IMUser toChatMessage(@NonNull FeedUserInfo feedUserInfo) {
        IMUser imUser = new IMUser();
        imUser.setUserId(feedUserInfo.getUserId());
        imUser.setCurrentUserId(AppPrefs.getInstance().getCurrentUserId());
        imUser.setNickname(feedUserInfo.getUserName());
        // The feed, nearby and details overloads take the avatar from getRealPic; the remaining
        // overloads use getHeadPic or getAvatar.
        imUser.setAvatar(feedUserInfo.getRealPic());
        imUser.setGender(feedUserInfo.getSex());
        imUser.setAge(String.valueOf(feedUserInfo.getAge()));
        imUser.setCountry(feedUserInfo.getCountry());
        imUser.setCountryIcon(feedUserInfo.getNationalFlag());
        imUser.setIntroduction(feedUserInfo.getIntroduction());
        return imUser;
    }

    /**
     * 转换NearbyUser为IMUser
     */
    public static IMUser toChatMessage(@NonNull NearbyUser nearbyUser) {
        // Field-for-field the same mapping as the FeedUserInfo overload, including getRealPic for
        // the avatar.
        IMUser imUser = new IMUser();
        imUser.setUserId(nearbyUser.getUserId());
        imUser.setCurrentUserId(AppPrefs.getInstance().getCurrentUserId());
        imUser.setNickname(nearbyUser.getUserName());
        imUser.setAvatar(nearbyUser.getRealPic());
        imUser.setGender(nearbyUser.getSex());
        imUser.setAge(String.valueOf(nearbyUser.getAge()));
        imUser.setCountry(nearbyUser.getCountry());
        imUser.setCountryIcon(nearbyUser.getNationalFlag());
        imUser.setIntroduction(nearbyUser.getIntroduction());
        return imUser;
    }

    /**
     * 转换DetailsResponse为IMUser
     */
    public static IMUser toChatMessage(@NonNull DetailsResponse detailsResponse) {
        IMUser imUser = new IMUser();
        imUser.setUserId(detailsResponse.getUserId());
        imUser.setCurrentUserId(AppPrefs.getInstance().getCurrentUserId());
        imUser.setNickname(detailsResponse.getUserName());
        imUser.setAvatar(detailsResponse.getRealPic());
        imUser.setGender(detailsResponse.getSex());
        imUser.setAge(String.valueOf(detailsResponse.getAge()));
        imUser.setCountry(detailsResponse.getCountry());
        imUser.setCountryIcon(detailsResponse.getNationalFlag());
        // Introduction is read from the description field, matching the UserProfile overload.
        imUser.setIntroduction(detailsResponse.getDescription());
        return imUser;
    }

    /**
     * 转换FriendsResponse.Friend为IMUser
     */
    public static IMUser toChatMessage(@NonNull FriendsResponse.Friend friend) {
        IMUser imUser = new IMUser();
        imUser.setUserId(friend.getUserId());
        imUser.setCurrentUserId(AppPrefs.getInstance().getCurrentUserId());
        imUser.setNickname(friend.getUserName());
        imUser.setAvatar(friend.getHeadPic());
        // Gender is fixed at 0 and the country icon at the empty string, although the friend's
        // country name is copied.
        imUser.setGender(0);
        imUser.setAge(String.valueOf(friend.getAge()));
        imUser.setCountry(friend.getCountry());
        imUser.setCountryIcon("");
        imUser.setIntroduction(friend.getIntroduction());
        // A bonus-task friend is a paying member: relation 1, the one bonus tasks run for.
        imUser.setRelationType(1);
        // This is the only overload that calls setRelationType; every other result keeps IMUser's
        // own relation value.
        return imUser;
    }

    /**
     * 转换FollowResponse为IMUser
     */
    public static IMUser toChatMessage(@NonNull FollowResponse followResponse) {
        // The FollowResponse, FollowMe, SeeMe, SquareResponse, AnchorInfo and RankItem overloads
        // share one mapping: gender fixed at 0, avatar from getHeadPic, flag from getNationalFlag
        // and introduction from getIntroduction.
        IMUser imUser = new IMUser();
        imUser.setUserId(followResponse.getUserId());
        imUser.setCurrentUserId(AppPrefs.getInstance().getCurrentUserId());
        imUser.setNickname(followResponse.getUserName());
        imUser.setAvatar(followResponse.getHeadPic());
        imUser.setGender(0);
        imUser.setAge(String.valueOf(followResponse.getAge()));
        imUser.setCountry(followResponse.getCountry());
        imUser.setCountryIcon(followResponse.getNationalFlag());
        imUser.setIntroduction(followResponse.getIntroduction());
        return imUser;
    }

    /**
     * 转换FollowMeResponse.FollowMe为IMUser
     */
    public static IMUser toChatMessage(@NonNull FollowMeResponse.FollowMe followMe) {
        // This is the overload OnlineUserAdapter's chat button calls. Its output matches the
        // FollowResponse one, so a chat opened from either list starts with gender 0 and no
        // relation type set.
        IMUser imUser = new IMUser();
        imUser.setUserId(followMe.getUserId());
        imUser.setCurrentUserId(AppPrefs.getInstance().getCurrentUserId());
        imUser.setNickname(followMe.getUserName());
        imUser.setAvatar(followMe.getHeadPic());
        imUser.setGender(0);
        imUser.setAge(String.valueOf(followMe.getAge()));
        imUser.setCountry(followMe.getCountry());
        imUser.setCountryIcon(followMe.getNationalFlag());
        imUser.setIntroduction(followMe.getIntroduction());
        return imUser;
    }

    /**
     * 转换SeeMeResponse.SeeMe为IMUser
     */
    public static IMUser toChatMessage(@NonNull SeeMeResponse.SeeMe seeme) {
        // Same shape as the FollowMe overload; nothing here reads visit-specific data from the
        // SeeMe item.
        IMUser imUser = new IMUser();
        imUser.setUserId(seeme.getUserId());
        imUser.setCurrentUserId(AppPrefs.getInstance().getCurrentUserId());
        imUser.setNickname(seeme.getUserName());
        imUser.setAvatar(seeme.getHeadPic());
        imUser.setGender(0);
        imUser.setAge(String.valueOf(seeme.getAge()));
        imUser.setCountry(seeme.getCountry());
        imUser.setCountryIcon(seeme.getNationalFlag());
        imUser.setIntroduction(seeme.getIntroduction());
        return imUser;
    }

    /**
     * 转换SquareResponse为IMUser
     */
    public static IMUser toChatMessage(@NonNull SquareResponse square) {
        // Square posts map exactly like follow entries, with gender 0.
        IMUser imUser = new IMUser();
        imUser.setUserId(square.getUserId());
        imUser.setCurrentUserId(AppPrefs.getInstance().getCurrentUserId());
        imUser.setNickname(square.getUserName());
        imUser.setAvatar(square.getHeadPic());
        imUser.setGender(0);
        imUser.setAge(String.valueOf(square.getAge()));
        imUser.setCountry(square.getCountry());
        imUser.setCountryIcon(square.getNationalFlag());
        imUser.setIntroduction(square.getIntroduction());
        return imUser;
    }

    /**
     * 转换AnchorInfo为IMUser
     */
    public static IMUser toChatMessage(@NonNull AnchorInfo anchor) {
        IMUser imUser = new IMUser();
        imUser.setUserId(anchor.getUserId());
        imUser.setCurrentUserId(AppPrefs.getInstance().getCurrentUserId());
        imUser.setNickname(anchor.getUserName());
        imUser.setAvatar(anchor.getHeadPic());
        imUser.setGender(0);
        imUser.setAge(String.valueOf(anchor.getAge()));
        imUser.setCountry(anchor.getCountry());
        imUser.setCountryIcon(anchor.getNationalFlag());
        imUser.setIntroduction(anchor.getIntroduction());
        return imUser;
    }

    /**
     * 转换RankResponse.RankItem为IMUser
     */
    public static IMUser toChatMessage(@NonNull RankResponse.RankItem rankItem) {
        // Rank items carry the same fields as follow entries and map the same way; rank position
        // and score are not copied.
        IMUser imUser = new IMUser();
        imUser.setUserId(rankItem.getUserId());
        imUser.setCurrentUserId(AppPrefs.getInstance().getCurrentUserId());
        imUser.setNickname(rankItem.getUserName());
        imUser.setAvatar(rankItem.getHeadPic());
        imUser.setGender(0);
        imUser.setAge(String.valueOf(rankItem.getAge()));
        imUser.setCountry(rankItem.getCountry());
        imUser.setCountryIcon(rankItem.getNationalFlag());
        imUser.setIntroduction(rankItem.getIntroduction());
        return imUser;
    }

    /**
     * 转换UserInfo为IMUser
     */
    public static IMUser toChatMessage(@NonNull UserInfo userInfo) {
        IMUser imUser = new IMUser();
        imUser.setUserId(userInfo.getUserId());
        imUser.setCurrentUserId(AppPrefs.getInstance().getCurrentUserId());
        imUser.setNickname(userInfo.getUserName());
        imUser.setAvatar(userInfo.getHeadPic());
        // Gender is 0, and both country and flag are blanked below, so a result built from
        // UserInfo carries no country data at all.
        imUser.setGender(0);
        imUser.setAge(String.valueOf(userInfo.getAge()));
        imUser.setCountry("");
        imUser.setCountryIcon("");
        imUser.setIntroduction(userInfo.getIntroduction());
        return imUser;
    }
}
