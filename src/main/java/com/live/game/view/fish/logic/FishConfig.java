/*
 * Keeps one static list of FishInfo shared by every caller. isValidConfig replaces the list with
 * the server's when the bytes parse and hold at least one fish. Otherwise getFishInfos builds the
 * local table on first use. release clears the list, so the next read rebuilds the local one.
 */
package com.live.game.view.fish.logic;

import com.google.protobuf.InvalidProtocolBufferException;
import com.live.game.proto.msg.GameChannelProto;
import com.live.game.protocol.model.fish.FishInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The kinds of fish in the sea: the server's config when it gave a usable one, else the local one.
 */
public class FishConfig {
    /** Local config: type, odds, weight, speed. */
    private static final int[][] LOCAL = {
            {1, 2, 120, 100}, {2, 3, 100, 80}, {3, 5, 80, 80}, {4, 6, 50, 60},
            {5, 10, 20, 60}, {6, 20, 10, 50}, {7, 25, 5, 40}, {8, 15, 15, 60},
    };
    private static List<FishInfo> fishInfos;

    /**
     * Besides answering, this stores the list on success. After a parse failure or an empty list,
     * the previous list stays.
     */
    public static boolean isValidConfig(byte[] data) {
        try {
            List<FishInfo> infos = new ArrayList<>();
            for (GameChannelProto.FishInfo fish : GameChannelProto.FishConfig.parseFrom(data).getFishList()) {
                infos.add(info(fish.getFishType(), fish.getOdds(), fish.getWeight(), fish.getSpeed()));
            }
            if (infos.isEmpty()) {
                return false;
            }
            fishInfos = infos;
            return true;
        } catch (InvalidProtocolBufferException e) {
            return false;
        }
    }

    public static List<FishInfo> getFishInfos() {
        // Null means no list yet, so the LOCAL rows are turned into FishInfo in table order.
        if (fishInfos == null) {
            List<FishInfo> infos = new ArrayList<>();
            for (int[] fish : LOCAL) {
                infos.add(info(fish[0], fish[1], fish[2], fish[3]));
            }
            fishInfos = infos;
        }
        return fishInfos;
    }

    /**
     * Linear scan that returns the first entry of that type, or null when there is none; with
     * repeated types only the first is ever found.
     */
    public static FishInfo getFishInfo(int type) {
        for (FishInfo info : getFishInfos()) {
            if (info.type == type) {
                return info;
            }
        }
        return null;
    }

    public static void release() {
        fishInfos = null;
    }

    private static FishInfo info(int type, int odds, int weight, int speed) {
        FishInfo info = new FishInfo();
        info.type = type;
        info.odds = odds;
        info.weight = weight;
        info.speed = speed;
        return info;
    }
}
