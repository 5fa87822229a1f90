/*
 * Declares the HTTP calls the client makes to its backend: rooms and seats, feeds and user lists,
 * login and profile, follows and blocks, payments and products, gifts, rankings, messages,
 * check-in, the lottery panel and bonus tasks. Retrofit builds the implementation at runtime from
 * the annotations, and with an RxJava 2 call adapter each Observable sends its request when it is
 * subscribed, not when the method is called. Nothing is stored between calls, so the caller
 * supplies nonce and timestamp on every invocation. The Java position of nonce and timestamp
 * varies from method to method; only the annotation names reach the server. The three bonusTask
 * calls at the end share the vipId field.
 */
package com.drarivel.android.network.interception;

import com.drarivel.android.network.bean.AccountInfo;
import com.drarivel.android.network.bean.AppConfig;
import com.drarivel.android.network.bean.BannerResponse;
import com.drarivel.android.network.bean.CountryResponse;
import com.drarivel.android.network.bean.CreateRoomResponse;
import com.drarivel.android.network.bean.DailyContributor;
import com.drarivel.android.network.bean.DetailsResponse;
import com.drarivel.android.network.bean.FollowMeResponse;
import com.drarivel.android.network.bean.FollowResponse;
import com.drarivel.android.network.bean.FriendsResponse;
import com.drarivel.android.network.bean.GemProduct;
import com.drarivel.android.network.bean.GemsText;
import com.drarivel.android.network.bean.GiftRecord;
import com.drarivel.android.network.bean.GiftResponse;
import com.drarivel.android.network.bean.HotData;
import com.drarivel.android.network.bean.IBaseResponse;
import com.drarivel.android.network.bean.IMAnchorResponse;
import com.drarivel.android.network.bean.LimitGemsResponse;
import com.drarivel.android.network.bean.MessageVersionResponse;
import com.drarivel.android.network.bean.NearbyUser;
import com.drarivel.android.network.bean.NineLuckyPanelInfo;
import com.drarivel.android.network.bean.NineLuckyPanelReward;
import com.drarivel.android.network.bean.OnlineUsersResponse;
import com.drarivel.android.network.bean.OrderResponse;
import com.drarivel.android.network.bean.PayConfigResponse;
import com.drarivel.android.network.bean.PayPalResponse;
import com.drarivel.android.network.bean.PaymentRepay;
import com.drarivel.android.network.bean.PrepareRoom;
import com.drarivel.android.network.bean.RoomCategory;
import com.drarivel.android.network.bean.RoomCreateInfo;
import com.drarivel.android.network.bean.RoomListResponse;
import com.drarivel.android.network.bean.RoomUserInfo;
import com.drarivel.android.network.bean.SeatActionResponse;
import com.drarivel.android.network.bean.SeatListResponse;
import com.drarivel.android.network.bean.SeeMeResponse;
import com.drarivel.android.network.bean.SquareResponse;
import com.drarivel.android.network.bean.SubscriptionResponse;
import com.drarivel.android.network.bean.SystemMessage;
import com.drarivel.android.network.bean.TopicItem;
import com.drarivel.android.network.bean.UnlockInfo;
import com.drarivel.android.network.bean.VideoResponse;
import com.drarivel.android.network.bean.WalletsResponse;
import com.drarivel.android.network.bean.remain.BonusTaskStatusResponse;
import com.drarivel.android.network.bean.signin.SignInConfigResponse;
import com.drarivel.android.network.bean.signin.SignInFinishResponse;
import com.drarivel.android.network.bean.signin.SignInRewardResponse;
import com.drarivel.android.network.bean.signin.SignInStatusResponse;
import com.drarivel.android.ui.adsgetcoin.bean.AdConfig;
import com.drarivel.android.ui.adsgetcoin.bean.AdPlayInfo;
import com.drarivel.android.ui.adsgetcoin.bean.Bill;
import com.drarivel.android.ui.me.bean.BillItem;
import com.drarivel.android.ui.me.bean.CoinStatistics;
import com.drarivel.android.ui.me.bean.UserProfile;
import com.drarivel.android.ui.anchor.bean.AnchorInfo;
import com.drarivel.android.ui.home.UploadConfig;
import com.drarivel.android.ui.rank.bean.RankResponse;
import com.drarivel.android.ui.register.bean.RegisterBean;
import com.cloud.im.http.model.IMGiftList;
import com.cloud.im.http.model.IMLiveGiftList;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Retrofit service for the app's backend. Every call sends "nonce" and "timestamp" with its other
 * fields, and each returns Observable wrapping IBaseResponse around the payload type. Most calls are
 * form-encoded POSTs. Only paymentConfig is a GET, so its values go in the query string. Retrofit
 * resolves paths that start with "/" against the host root. A path without the leading "/"
 * (openApp, getFollow, getFollowMe, addTag) resolves against the base URL's own path, so keep the
 * form each one already has.
 */
public interface ServerService {

    // 创建房间
    @POST("/api/v1/voiceroom/create")
    @FormUrlEncoded
    Observable<IBaseResponse<CreateRoomResponse>> createRoom(@Field("nonce") String nonce,
            @Field("timestamp") long timestamp,
            @Field("priceId") int priceId,
            @Field("topicType") int topicType,
            @Field("gameType") int gameType,
            @Field("name") String name,
            @Field("roomType") int roomType);

    // 退房
    @POST("/api/v1/voiceroom/exitRoom")
    @FormUrlEncoded
    Observable<IBaseResponse<String>> exitRoom(@Field("nonce") String nonce,
            @Field("timestamp") long timestamp,
            @Field("roomId") long roomId);

    // 进房之前会接口
    @POST("/api/v1/voiceroom/prepare")
    @FormUrlEncoded
    Observable<IBaseResponse<PrepareRoom>> prepareRoom(@Field("nonce") String nonce,
                                                @Field("timestamp") long timestamp);

    // 房间内用户信息
    @POST("/api/v1/voiceroom/user/info")
    @FormUrlEncoded
    Observable<IBaseResponse<RoomUserInfo>> getDetailsInfo(@Field("nonce") String nonce,
            @Field("timestamp") long timestamp,
            @Field("userId") long userId,
            @Field("roomId") long roomId);

    // 房间信息
    @POST("/api/v1/voiceroom/room/info")
    @FormUrlEncoded
    Observable<IBaseResponse<RoomCreateInfo>> roomInfo(@Field("nonce") String nonce,
            @Field("timestamp") long timestamp,
            @Field("roomId") long roomId);

    // 上麦下麦操作
    @POST("/api/v1/voiceroom/seat/operation")
    @FormUrlEncoded
    Observable<IBaseResponse<SeatActionResponse>> seatOperation(@Field("nonce") String nonce,
                                                         @Field("timestamp") long timestamp,
                                                         @Field("roomId") long roomId,
                                                         @Field("seatId") int seatId,
                                                         @Field("actionType") int actionType);
    // 麦上用户信息
    @POST("/api/v1/voiceroom/seat/info")
    @FormUrlEncoded
    Observable<IBaseResponse<SeatListResponse>> seatInfo(@Field("nonce") String nonce,
                                                @Field("timestamp") long timestamp,
                                                @Field("roomId") long roomId);

    // 发送直播礼物
    @POST("/api/v1/voiceroom/gift/send")
    @FormUrlEncoded
    Observable<IBaseResponse<String>> sendLiveGift(@Field("nonce") String nonce,
                                            @Field("timestamp") long timestamp,
                                            @Field("roomId") long roomId,
                                            @Field("giftId") String giftId,
                                            @Field("receiver") String receiver,
                                            @Field("num") int num);

    //直播间主播游戏开关
    @POST("/api/v1/voiceroom/switch")
    @FormUrlEncoded
    Observable<IBaseResponse<String>> switchGame(@Field("nonce") String nonce,
                                          @Field("timestamp") long timestamp,
                                          @Field("roomId") long roomId,
                                          @Field("switch") int switchStatus,
                                          @Field("gameType") int gameType);

    //語音房間更新
    @POST("/api/v1/voiceroom/room/update")
    @FormUrlEncoded
    Observable<IBaseResponse<Long>> updateRoom(@Field("nonce") String nonce,
                                          @Field("timestamp") long timestamp,
                                          @Field("priceId") int priceId,
                                          @Field("topicType") int topicType,
                                          @Field("gameType") int gameType,
                                          @Field("name") String name,
                                          @Field("roomId") long roomId);

    // 上传
    @POST("/api/v1/file/info")
    @FormUrlEncoded
    Observable<IBaseResponse<UploadConfig>> fileInfo(@Field("nonce") String nonce, @Field("timestamp") long timestamp);

    // 个人信息
    @POST("/api/v1/users/me/userInfo")
    @FormUrlEncoded
    Observable<IBaseResponse<UserProfile>> userInfo(@Field("nonce") String nonce,@Field("timestamp") long timestamp);

    // 快速匹配
    @POST("/api/v1/users/fastmatch")
    @FormUrlEncoded
    Observable<IBaseResponse<UserProfile>> userFastMatch(@Field("nonce") String nonce,@Field("timestamp") long timestamp);

    // 视频记录
    @POST("/api/v1/users/video/recording")
    @FormUrlEncoded
    Observable<IBaseResponse<Object>> videoRecordUrl(
            @Field("nonce") String nonce,
            @Field("timestamp") long timestamp,
            @Field("videoUrl") String videoUrl
    );

    // 视频信息
    @POST("/api/v1/users/video/info")
    @FormUrlEncoded
    Observable<IBaseResponse<VideoResponse>> videoInfo(
            @Field("nonce") String nonce,
            @Field("timestamp") long timestamp,
            @Field("userId") long userId
    );

    // 创建订单
    @POST("/api/v1/payment/android/createOrder")
    @FormUrlEncoded
    Observable<IBaseResponse<Object>> createOrder(
            @Field("signtureData") String signtureData,
            @Field("signture") String signture,
            @Field("nonce") String nonce,
            @Field("timestamp") long timestamp
    );

    @Multipart
    @POST("/api/v1/file/uploadImg")
    Observable<IBaseResponse<String>> uploadImg(
            @Part("timestamp") String timestamp,
            @Part("nonce") String nonce,
            @Part MultipartBody.Part file
    );

    // 上传音频
    @Multipart
    @POST("/api/v1/file/uploadAudio")
    Observable<IBaseResponse<String>> uploadAudio(
            @Part("timestamp") String timestamp,
            @Part("nonce") String nonce,
            @Part MultipartBody.Part file
    );

    // 上传图片
    @Multipart
    @POST("/api/v1/file/image")
    Observable<IBaseResponse<String>> uploadImage(
            @Part("timestamp") String timestamp,
            @Part("nonce") String nonce,
            @Part MultipartBody.Part file
    );

    // 上传日志
    @Multipart
    @POST("/api/v1/file/uploadLog")
    Observable<IBaseResponse<String>> uploadLog(
            @Part("timestamp") String timestamp,
            @Part("nonce") String nonce,
            @Part("userId") long userId,
            @Part MultipartBody.Part file
    );

    // 语音房间列表
    @POST("/api/v1/voiceroom/feed")
    @FormUrlEncoded
    Observable<IBaseResponse<RoomListResponse>> getAudioFragmentList(
            @Field("topicType") int topicType,
            @Field("countryCode") String countryCode,
            @Field("pageIndex") int pageIndex,
            @Field("pageSize") int pageSize,
            @Field("nonce") String nonce,
            @Field("timestamp") long timestamp
    );

    @POST("/api/v1/square/bonusList")
    @FormUrlEncoded
    Observable<IBaseResponse<ArrayList<AnchorInfo>>> getBonus(
            @Field("pageIndex") int pageIndex,
            @Field("pageSize") int pageSize,
            @Field("countryCode") String countryCode,
            @Field("nonce") String nonce,
            @Field("timestamp") long timestamp
    );
    /**
     * Sends only pageIndex with nonce and timestamp. No pageSize field is in the request, so this
     * call cannot set the length of a page. The result is the same AnchorInfo list type as
     * getBonus and getSquareN.
     */
    @POST("/api/v1/users/anchor/goddessWall")
    @FormUrlEncoded
    Observable<IBaseResponse<ArrayList<AnchorInfo>>> getGodGirlList(
            @Field("pageIndex") int pageIndex,
            @Field("nonce") String nonce,
            @Field("timestamp") long timestamp
    );

    /**
     * type, pageIndex and pageSize are three ints in a row, so a swapped argument still compiles.
     * With type=1, pageIndex=2, pageSize=20 the body holds type=1&pageIndex=2&pageSize=20
     * alongside the other fields. Of the three AnchorInfo list calls, this is the only one that
     * takes a type selector.
     */
    @POST("/api/v1/square/anchorList")
    @FormUrlEncoded
    Observable<IBaseResponse<ArrayList<AnchorInfo>>> getSquareN(
            @Field("type") int type,
            @Field("pageIndex") int pageIndex,
            @Field("pageSize") int pageSize,
            @Field("countryCode") String countryCode, //广场 需要个参数countryCode
            @Field("nonce") String nonce,
            @Field("timestamp") long timestamp);

    /**
     * Same type and paging fields as getSquareN but a different path, /square/list. It sends no
     * countryCode and parses each item as SquareResponse, not AnchorInfo, so the two calls cannot
     * share result handling without mapping.
     */
    @POST("/api/v1/square/list")
    @FormUrlEncoded
    Observable<IBaseResponse<ArrayList<SquareResponse>>> getSquare(
            @Field("type") int type,
            @Field("pageIndex") int pageIndex,
            @Field("pageSize") int pageSize,
            @Field("nonce") String nonce,
            @Field("timestamp") long timestamp);

    /**
     * Takes countryId as an int, where the room and square feeds take countryCode as a String, so
     * a caller cannot pass the same country value to both kinds of call. The payload is a single
     * HotData object, not a bare list like getLocationList.
     */
    @POST("/api/v1/feed/hotList")
    @FormUrlEncoded
    Observable<IBaseResponse<HotData>> getHotList(
            @Field("pageIndex") int pageIndex,
            @Field("pageSize") int pageSize,
            @Field("countryId") int countryId,
            @Field("nonce") String nonce,
            @Field("timestamp") long timestamp);

    /**
     * The request carries only paging plus nonce and timestamp; this call sends no coordinates or
     * country field. Items parse as NearbyUser.
     */
    @POST("/api/v1/feed/nearList")
    @FormUrlEncoded
    Observable<IBaseResponse<ArrayList<NearbyUser>>> getLocationList(
            @Field("pageIndex") int pageIndex,
            @Field("pageSize") int pageSize,
            @Field("nonce") String nonce,
            @Field("timestamp") long timestamp);

    /**
     * 国家列表
     */
    @POST("/api/v1/country/list")
    @FormUrlEncoded
    Observable<IBaseResponse<ArrayList<CountryResponse>>> getCountryList(@Field("nonce") String nonce, @Field("timestamp") long timestamp);

    /**
     * Logs in with a social-media openId and an int source and returns a RegisterBean, the same
     * payload type as requestRegister. requestRegister sends the same openId and source together
     * with profile and attribution fields. Retrofit omits a null openId field, so a null id sends
     * no openId at all.
     */
    @POST("/api/v1/users/socialmedia/login")
    @FormUrlEncoded
    Observable<IBaseResponse<RegisterBean>> requestLogin(@Field("openId") String openId,
                                                  @Field("source") int source,
                                                  @Field("nonce") String nonce,
                                                  @Field("timestamp") long timestamp);

    /**
     * 注册登录
     */
    @POST("/api/v1/users/socialmedia/new/register")
    @FormUrlEncoded
    Observable<IBaseResponse<RegisterBean>> requestRegister(
            @Field("openId") String openId,
            @Field("source") int source,
            @Field("email") String email,
            @Field("organic") String organic,
            @Field("media_source") String media,
            @Field("campaign") String campaign,
            @Field("userName") String userName,
            @Field("age") String age,
            @Field("sex") String sex,
            @Field("imgList") String imgList,
            @Field("nonce") String nonce,
            @Field("timestamp") long timestamp);

    /**
     * Fetches another user's profile by userId from /users/userInfo as DetailsResponse. It differs
     * from userInfo, which posts to /users/me/userInfo with no userId and returns UserProfile. It
     * also differs from getDetailsInfo, which is scoped to a room by roomId and returns
     * RoomUserInfo.
     */
    @POST("/api/v1/users/userInfo")
    @FormUrlEncoded
    Observable<IBaseResponse<DetailsResponse>> getDetails(@Field("userId") long userId,
            @Field("nonce") String nonce,
            @Field("timestamp") long timestamp);
    // 关注
    @POST("/api/v1/concern/createConcerns")
    @FormUrlEncoded
    Observable<IBaseResponse<String>> createConcerns(@Field("concernUserId") long concernUserId,
                                      @Field("nonce") String nonce,
                                      @Field("timestamp") long timestamp);
    // 取消关注
    @POST("/api/v1/concern/removeConcerns")
    @FormUrlEncoded
    Observable<IBaseResponse<String>> removeConcerns(@Field("concernUserId") long concernUserId,
                                      @Field("nonce") String nonce,
                                      @Field("timestamp") long timestamp);
    /**
     * 拉黑用户
     */
    @POST("/api/v1/users/pullBlack")
    @FormUrlEncoded
    Observable<IBaseResponse<String>> pullBlack(@Field("nonce") String nonce,
                                        @Field("timestamp") long timestamp,
                                        @Field("userId") long userId,
                                        @Field("type") int type);
    /**
     * 拉黑列表
     */
    @POST("/api/v1/users/pullBlackList")
    @FormUrlEncoded
    Observable<IBaseResponse<List<Long>>> requestBlackList(@Field("nonce") String nonce,
                                                              @Field("timestamp") long timestamp,
                                                              @Field("userId") long userId);
    /**
     * 账户信息
     */
    @POST("/api/v1/users/account/info")
    @FormUrlEncoded
    Observable<IBaseResponse<AccountInfo>> getAccount(@Field("userId") long userId,
                                               @Field("nonce") String nonce,
                                               @Field("timestamp") long timestamp);
    /**
     * 配置信息
     */
    @POST("api/v1/system/config/openApp")
    @FormUrlEncoded
    Observable<IBaseResponse<UnlockInfo>> openApp(@Field("userId") long userId,
                                       @Field("nonce") String nonce,
                                       @Field("timestamp") long timestamp);

    /**
     * 图片解锁
     */
    @POST("/api/v1/users/view/image")
    @FormUrlEncoded
    Observable<IBaseResponse<String>> unlockPic(@Field("nonce") String nonce,
            @Field("timestamp") long timestamp,
            @Field("toUserId") long toUserId,
            @Field("fid") String fid,
            @Field("msgId") String msgId);

    /**
     * 关注
     */
    @POST("api/v1/concern/likedList")
    @FormUrlEncoded
    Observable<IBaseResponse<ArrayList<FollowResponse>>> getFollow(@Field("pageIndex") int pageIndex,
                                                            @Field("pageSize") int pageSize,
                                                            @Field("nonce") String nonce,
                                                            @Field("timestamp") long timestamp);
    /**
     * 关注我
     */
    @POST("api/v1/concern/likedMeList")
    @FormUrlEncoded
    Observable<IBaseResponse<FollowMeResponse>> getFollowMe(@Field("pageIndex") int pageIndex,
            @Field("pageSize") int pageSize,
            @Field("nonce") String nonce,
            @Field("timestamp") long timestamp);

    /**
     * see you
     */
    @POST("/api/v1/concern/seeYouList")
    @FormUrlEncoded
    Observable<IBaseResponse<SeeMeResponse>> getSeeYou(@Field("nonce") String nonce,
                                                @Field("timestamp") long timestamp,
                                                @Field("pageIndex") int pageIndex,
                                                @Field("pageSize") int pageSize);

    /**
     * 订阅产品列表
     */
    @POST("/api/v1/product/subscription/list")
    @FormUrlEncoded
    Observable<IBaseResponse<ArrayList<SubscriptionResponse>>> getSubscriptionProduct(@Field("nonce") String nonce,
                                                                      @Field("timestamp") long timestamp,
                                                                               @Field("type")int type);

    /**
     * 广告兑换VIP
     */
    @POST("/api/v1/ad/exchange/vip")
    @FormUrlEncoded
    Observable<IBaseResponse<ArrayList<String>>> getVIP(@Field("nonce") String nonce,
                                                          @Field("timestamp") long timestamp);
    /**
     * 话题列表
     */
    @POST("/api/v1/voiceroom/topic/list")
    @FormUrlEncoded
    Observable<IBaseResponse<ArrayList<TopicItem>>> getTopics(@Field("nonce") String nonce,
                                                     @Field("timestamp") long timestamp,
                                                     @Field("type") int type);

    /**
     * 语音房间在线用户列表
     */
    @POST("/api/v1/voiceroom/online/users")
    @FormUrlEncoded
    Observable<IBaseResponse<OnlineUsersResponse>> onlineUsers(@Field("nonce") String nonce,
                                                        @Field("timestamp") long timestamp,
                                                        @Field("roomId") long roomId,
                                                        @Field("pageIndex") int pageIndex,
                                                        @Field("pageSize") int pageSize);
    /**
     * 支援狀態更新
     */
    @POST("/api/v1/users/me/updateBoost")
    @FormUrlEncoded
    Observable<IBaseResponse<String>> supportBoost(@Field("nonce") String nonce,
                                            @Field("timestamp") long timestamp,
                                            @Field("supportBoost") int supportBoost);

    /**
     * 配置信息
     */
    @POST("/api/v1/config/info")
    @FormUrlEncoded
    Observable<IBaseResponse<AppConfig>> configInfo(@Field("nonce") String nonce,
                                                     @Field("timestamp") long timestamp);

    /**
     * 好友列表
     */
    @POST("/api/v1/bonusTask/friends")
    @FormUrlEncoded
    Observable<IBaseResponse<FriendsResponse>> getCloseChat(@Field("pageIndex") int pageIndex,
                                                     @Field("pageSize") int pageSize,
                                                     @Field("nonce") String nonce,
                                                     @Field("timestamp") long timestamp);

    /**
     * 语音房间横幅列表
     */
    @POST("/api/v1/voiceroom/banner/list")
    @FormUrlEncoded
    Observable<IBaseResponse<BannerResponse>> getVoiceBeanner(@Field("nonce") String nonce,
                                                       @Field("timestamp") long timestamp);
    /**
     * 更新个人简介
     */
    @POST("/api/v1/users/me/profile")
    @FormUrlEncoded
    Observable<IBaseResponse<String>> profileMeAbout(@Field("nonce") String nonce,
                                       @Field("timestamp") long timestamp,
                                       @Field("description") String description);

    /**
     * 钱包信息
     */
    @POST("/api/v1/users//anchor/wallet/info")
    @FormUrlEncoded
    Observable<IBaseResponse<CoinStatistics>> getWalletInfo(@Field("nonce") String nonce,
                                                         @Field("timestamp") long timestamp);

    /**
     * 钱包账单
     */
    @POST("/api/v1/users/anchor/wallet/bill")
    @FormUrlEncoded
    Observable<IBaseResponse<ArrayList<BillItem>>> getWalletBill(@Field("pageIndex") int pageIndex,
                                                          @Field("pageSize") int pageSize,
                                                          @Field("nonce") String nonce,
                                                          @Field("timestamp") long timestamp);
    /**
     * 兑换
     */
    @POST("/api/v1/reedem/exchange")
    @FormUrlEncoded
    Observable<IBaseResponse<String>> exchange(@Field("nonce") String nonce,
                                        @Field("timestamp") long timestamp,
                                        @Field("productId") int productId);

    /**
     * 兑换VIP
     */
    @POST("/api/v1/account/exchange/vip")
    @FormUrlEncoded
    Observable<IBaseResponse<String>> exchangeVIP(@Field("nonce") String nonce,
                                        @Field("timestamp") long timestamp,
                                        @Field("productId") int productId);

    /**
     * PayPal 创建订单
     */
    @POST("/api/v1/payment/paypal/createOrder")
    @FormUrlEncoded
    Observable<IBaseResponse<PayPalResponse>> pCreateOrder(@Field("nonce") String nonce,
                                           @Field("timestamp") long timestamp,
                                           @Field("productId") String productId,
                                            @Field("id") int id);

        /**
         * 在线主播列表
         */
    @POST("/api/v1/users/anchor/onLine/list")
    @FormUrlEncoded
    Observable<IBaseResponse<ArrayList<IMAnchorResponse>>> getIMAnchorList(@Field("nonce") String nonce,
                                                                @Field("timestamp") long timestamp);

    /**
     * 日榜
     */
    @POST("/api/v1/voiceroom/rank/daily")
    @FormUrlEncoded
    Observable<IBaseResponse<ArrayList<DailyContributor>>> daily(@Field("nonce") String nonce,
                                                     @Field("timestamp") long timestamp,
                                                     @Field("roomId") long roomId,
                                                     @Field("pageIndex") int pageIndex,
                                                     @Field("pageSize") int pageSize);
    /**
     * 周榜
     */
    @POST("/api/v1/voiceroom/rank/weekly")
    @FormUrlEncoded
    Observable<IBaseResponse<ArrayList<DailyContributor>>> weekly(@Field("nonce") String nonce,
                                                          @Field("timestamp") long timestamp,
                                                          @Field("roomId") long roomId,
                                                          @Field("pageIndex") int pageIndex,
                                                          @Field("pageSize") int pageSize);

    /**
     * 更新个人信息
     */
    @POST("/api/v1/users/me/updateInfo")
    @FormUrlEncoded
    Observable<IBaseResponse<String>> updateInfo(@Field("imgList") String imgList,
                                          @Field("userName") String userName,
                                          @Field("voiceUrl") String voiceUrl,
                                          @Field("age") String age,
                                          @Field("nonce") String nonce,
                                          @Field("timestamp") long timestamp);


    /**
     * 房间价格
     */
    @POST("/api/v1/voiceroom/price")
    @FormUrlEncoded
    Observable<IBaseResponse<RoomCategory>> getPrice(@Field("nonce") String nonce,
                                              @Field("timestamp") long timestamp);

    /**
     * 添加标签
     */
    @POST("api/v1/tag/add")
    @FormUrlEncoded
    Observable<IBaseResponse<String>> addTag(@Field("tagIds") String tagIds,
                                      @Field("nonce") String nonce,
                                      @Field("timestamp") long timestamp);

    /**
     * 添加举报
     */
    @POST("/api/v1/report/add")
    @FormUrlEncoded
    Observable<IBaseResponse<String>> addReport(@Field("userId") long userId,
                                         @Field("description") String description,
                                         @Field("reportType") int reportType,
                                         @Field("nonce") String nonce,
                                         @Field("timestamp") long timestamp);

    /**
     * 兑换商品列表
     */
    @POST("/api/v1/reedem/product/list")
    @FormUrlEncoded
    Observable<IBaseResponse<WalletsResponse>> reedEmProductList(@Field("nonce") String nonce,
                                                    @Field("timestamp") long timestamp);

    /**
     * 续费
     */
    @POST("/api/v1/voiceroom/room/renew")
    @FormUrlEncoded
    Observable<IBaseResponse<Long>> renew(@Field("nonce") String nonce,
                                   @Field("timestamp") long timestamp,
                                   @Field("roomId") long roomId,
                                   @Field("priceId")int priceId);

    /**
     * 礼物记录
     */
    @POST("/api/v1/voiceroom/gift/record")
    @FormUrlEncoded
    Observable<IBaseResponse<GiftRecord>> records(@Field("nonce") String nonce,
                                                               @Field("timestamp") long timestamp,
                                                               @Field("roomId") long roomId,
                                                               @Field("pageIndex") int pageIndex,
                                                               @Field("pageSize") int pageSize
                                                 );

    /**
     * 调查反馈
     */
    @POST("/api/v1/orderFeedback/add")
    @FormUrlEncoded
    Observable<IBaseResponse<String>> feedbackRequst(@Field("type") String type,
                                    @Field("description") String description,
                                    @Field("voucher") String voucher,
                                    @Field("email") String email,
                                    @Field("orderId") String orderId,
                                    @Field("nonce") String nonce,
                                    @Field("timestamp") long timestamp
    );
    /**
     * 用户的评论
     */
    @POST("/api/v1/mediacallEvaluate/add")
    @FormUrlEncoded
    Observable<IBaseResponse<String>> messageAdd(@Field("userId") String userId,
                                          @Field("star") String star,
                                          @Field("label") String label,
                                          @Field("description") String description,
                                          @Field("nonce") String nonce,
                                          @Field("timestamp") long timestamp);

    /**
     * 翻译
     */
    @POST("/api/v1/translation/translate")
    @FormUrlEncoded
    Observable<IBaseResponse<GemsText>> translate(@Field("nonce") String nonce,
                                          @Field("timestamp") long timestamp,
                                          @Field("target") String target,
                                          @Field("text") String text,
                                          @Field("userType") int userType);

    /**
     * 购买翻译
     */
    @POST("/api/v1/translation/buy")
    @FormUrlEncoded
    Observable<IBaseResponse<Boolean>> translateBuy(@Field("nonce") String nonce,
                                             @Field("timestamp") long timestamp);

    /**
     * 账户账单
     */
    @POST("/api/v1/account/bill")
    @FormUrlEncoded
    Observable<IBaseResponse<ArrayList<Bill>>> getAccountBill(@Field("pageIndex") int pageIndex,
                                                       @Field("pageSize") int pageSize,
                                                       @Field("nonce") String nonce,
                                                       @Field("timestamp") long timestamp);

    /**
     * 广告视频奖励
     */
    @POST("/api/v1/ad/video/reward")
    @FormUrlEncoded
    Observable<IBaseResponse<AdConfig>> getAdReward(@Field("nonce") String nonce,
                                             @Field("timestamp") long timestamp);

    /**
     * 获取广告状态
     */
    @POST("/api/v1/ad/video/status")
    @FormUrlEncoded
    Observable<IBaseResponse<AdPlayInfo>> getStatus(@Field("nonce") String nonce,
                                             @Field("timestamp") long timestamp);

    /**
     * 排行榜
     */
    @POST("/api/v1/rank/anchor/daily")
    @FormUrlEncoded
    Observable<IBaseResponse<RankResponse>> getCharmersDaily(@Field("pageIndex") int pageIndex,
                                               @Field("pageSize") int pageSize,
                                               @Field("nonce") String nonce,
                                               @Field("timestamp") long timestamp);
    /**
     * 排行榜
     */
    @POST("/api/v1/rank/anchor/weekly")
    @FormUrlEncoded
    Observable<IBaseResponse<RankResponse>> getCharmersWeekly(@Field("pageIndex") int pageIndex,
                                                  @Field("pageSize") int pageSize,
                                                  @Field("nonce") String nonce,
                                                  @Field("timestamp") long timestamp);
    /**
     * 排行榜
     */
    @POST("/api/v1/rank/minor/daily")
    @FormUrlEncoded
    Observable<IBaseResponse<RankResponse>> getHerosDaily(@Field("pageIndex") int pageIndex,
                                                     @Field("pageSize") int pageSize,
                                                     @Field("nonce") String nonce,
                                                     @Field("timestamp") long timestamp);

    /**
     * 排行榜
     */
    @POST("/api/v1/rank/minor/weekly")
    @FormUrlEncoded
    Observable<IBaseResponse<RankResponse>> getHerosWeekly(@Field("pageIndex") int pageIndex,
                                                       @Field("pageSize") int pageSize,
                                                       @Field("nonce") String nonce,
                                                       @Field("timestamp") long timestamp);
    /**
     * 支付配置
     */
    @GET("/api/v1/payment/config")
    Observable<IBaseResponse<PayConfigResponse>> paymentConfig(@Query("nonce") String nonce,
            @Query("timestamp") long timestamp,
            @Query("payType") int payType);

    /**
     * 重新支付
     */
    @POST("/api/v1/payment/repay")
    @FormUrlEncoded
    Observable<IBaseResponse<PaymentRepay>> repay(@Field("nonce") String nonce,
                                     @Field("timestamp") long timestamp,
                                     @Field("orderId") int orderId);

    /**
     * 同步资源
     */
    @POST("/api/v1/config/resource/sync")
    @FormUrlEncoded
    Observable<IBaseResponse<GiftResponse>> syncRes(@Field("nonce") String nonce,
                                              @Field("timestamp") long timestamp);

    /**
     * 订单列表
     */
    @POST("/api/v1/order/list")
    @FormUrlEncoded
    Observable<IBaseResponse<ArrayList<OrderResponse>>> getOrder(@Field("nonce") String nonce,
                                                          @Field("timestamp") long timestamp,
                                                          @Field("pageIndex") int pageIndex,
                                                          @Field("pageSize") int pageSize);

    /**
     * 消息列表
     */
    @POST("/api/v1/message/list")
    @FormUrlEncoded
    Observable<IBaseResponse<ArrayList<SystemMessage>>> messageList(@Field("userType") int userType,
                                                             @Field("pageIndex") int pageIndex,
                                                             @Field("pageSize") int pageSize,
                                                             @Field("nonce") String nonce,
                                                             @Field("timestamp") long timestamp);
    /**
     * 消息状态
     */
    @POST("/api/v1/message/status")
    @FormUrlEncoded
    Observable<IBaseResponse<MessageVersionResponse>> messageStatus(@Field("userType") int userType,
                                                             @Field("nonce") String nonce,
                                                             @Field("timestamp") long timestamp);
    // 快速匹配
    @POST("/api/v1/feed/fastmatch")
    @FormUrlEncoded
    Observable<IBaseResponse<UserProfile>> fastMatch(@Field("nonce") String nonce,
                                              @Field("timestamp") long timestamp);
    //限时商品列表
    @POST("/api/v1/product/timeLimit/inBuy/list")
    @FormUrlEncoded
    Observable<IBaseResponse<LimitGemsResponse>> geTimeLimitList(@Field("nonce") String nonce,
                                                          @Field("timestamp") long timestamp,
                                                          @Field("type") int type);

    /**
     * Returns a bare ArrayList of GemProduct filtered by the int type field. geTimeLimitList, just
     * above, posts the same three fields to /product/timeLimit/inBuy/list but wraps its result in
     * LimitGemsResponse, so results from the two calls are read through different types.
     */
    @POST("/api/v1/product/inBuy/list")
    @FormUrlEncoded
    Observable<IBaseResponse<ArrayList<GemProduct>>> getInBuyProduct(@Field("nonce") String nonce,
                                                              @Field("timestamp") long timestamp,
                                                              @Field("type") int type);

    /**
     * IM 礼物列表
     */
    @POST("/api/v1/gift/all/list")
    @FormUrlEncoded
    Observable<IBaseResponse<IMGiftList>> requestGiftAllList(@Field("nonce") String nonce,
                                                     @Field("timestamp") long timestamp);
    /**
     * 真人 礼物列表
     */
    @POST("/api/v1/gift/chat/list")
    @FormUrlEncoded
    Observable<IBaseResponse<IMGiftList>> requestGiftChatList(@Field("nonce") String nonce,
                                                      @Field("timestamp") long timestamp);

    /**
     * 语音房间  礼物列表
     */
    @POST("/api/v1/voiceroom/gift/list")
    @FormUrlEncoded
    Observable<IBaseResponse<IMLiveGiftList>> requestLiveGiftList(@Field("nonce") String nonce,
                                                           @Field("timestamp") long timestamp);


    /**
     * nine lucky panel
     */
    @POST("/api/v1/lottery/info")
    @FormUrlEncoded
    Observable<IBaseResponse<NineLuckyPanelInfo>> requestNineLuckyPanelInfo(@Field("nonce") String nonce,
                                                                     @Field("timestamp") long timestamp);

    /**
     * nine lucky panel
     */
    @POST("/api/v1/lottery/draw")
    @FormUrlEncoded
    Observable<IBaseResponse<NineLuckyPanelReward>> requestNineLuckyPanelReward(@Field("nonce") String nonce,
                                                                      @Field("timestamp") long timestamp);


    /**
     * 签到配置
     */
    @POST("/api/v1/checkin/config")
    @FormUrlEncoded
    Observable<IBaseResponse<SignInConfigResponse>> requestCheckInConfig(@Field("nonce") String nonce,
                                                                  @Field("timestamp") long timestamp);
    /**
     * 签到状态
     */
    @POST("/api/v1/checkin/status")
    @FormUrlEncoded
    Observable<IBaseResponse<SignInStatusResponse>> requestCheckInStatus(@Field("nonce") String nonce,
                                                                  @Field("timestamp") long timestamp);
    /**
     * 签到奖励
     */
    @POST("/api/v1/checkin/reward")
    @FormUrlEncoded
    Observable<IBaseResponse<SignInRewardResponse>> requestCheckInReward(@Field("nonce") String nonce,
                                                                  @Field("timestamp") long timestamp);

    /**
     * 签到完成
     */
    @POST("/api/v1/checkin/finish")
    @FormUrlEncoded
    Observable<IBaseResponse<SignInFinishResponse>> requestCheckInFinish(@Field("nonce") String nonce,
                                                                  @Field("timestamp") long timestamp);
    /**
     * 签到提醒
     */
    @POST("/api/v1/checkin/remind")
    @FormUrlEncoded
    Observable<IBaseResponse<Object>> requestCheckInRemind(@Field("deviceId") String deviceId,
                                                                  @Field("status") int status,
                                                                  @Field("nonce") String nonce,
                                                                  @Field("timestamp") long timestamp);

    /**
     * 版本升级
     */
    @POST("/api/v1/system/version/info")
    @FormUrlEncoded
    Observable<IBaseResponse<com.drarivel.android.ui.me.bean.AppConfig>> versionInfo(@Field("userId") long userId,
                                                                            @Field("versionCode") String versionCode,
                                                                            @Field("nonce") String nonce,
                                                                            @Field("timestamp") long timestamp);

    /**
     * First of three calls under /bonusTask/ that post nonce, timestamp and vipId in this order,
     * each as its own field. Only this one returns a typed payload, BonusTaskStatusResponse.
     * bonusTaskStart returns a String and bonusTaskComplete an Object. vipId is a long here, while
     * product ids elsewhere in this interface are ints or Strings.
     */
    @POST("/api/v1/bonusTask/status")
    @FormUrlEncoded
    Observable<IBaseResponse<BonusTaskStatusResponse>> bonusTaskStatus(@Field("nonce") String nonce,
                                                                @Field("timestamp")long timestamp,
                                                                @Field("vipId")long vipId);


    // 开始任务
    @POST("/api/v1/bonusTask/start")
    @FormUrlEncoded
    Observable<IBaseResponse<String>> bonusTaskStart(@Field("nonce") String nonce,
                                                            @Field("timestamp")long timestamp,
                                                            @Field("vipId")long vipId);

    /**
     * Has the same parameters as bonusTaskStart and differs only in path and payload type, so
     * calling one in place of the other compiles without complaint. The payload is declared as
     * Object, so this interface exposes no typed field of the result beyond the IBaseResponse
     * envelope.
     */
    @POST("/api/v1/bonusTask/complete")
    @FormUrlEncoded
    Observable<IBaseResponse<Object>> bonusTaskComplete(@Field("nonce") String nonce,
                                                                @Field("timestamp")long timestamp,
                                                                @Field("vipId")long vipId);
}
