/*
 * Static helpers that trim server lists for display. The like list keeps at most 8 entries behind
 * a header entry, and the viewer list keeps at most 4 entries in reverse order.
 */
package com.drarivel.android.ui.message;

import com.drarivel.android.R;
import com.drarivel.android.network.bean.FollowMeResponse;
import com.drarivel.android.network.bean.SeeMeResponse;
import com.drarivel.android.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Collections;

public class MessageListHelper {
    /**
     * Keeps the first 8 entries and inserts a header at index 0, so 12 entries become 9 and an
     * empty list becomes just the header. A null origin throws NullPointerException when its size
     * is read.
     */
    public static ArrayList<FollowMeResponse.FollowMe> addLikeHeader(ArrayList<FollowMeResponse.FollowMe> origin, int likeNumber) {
        ArrayList<FollowMeResponse.FollowMe> followMeList = new ArrayList<>();
        if (origin.size() > 8) {
            followMeList.addAll(origin.subList(0, 8));
        } else {
            followMeList.addAll(origin);
        }
        FollowMeResponse.FollowMe followMe = new FollowMeResponse.FollowMe();
        followMe.setResId(R.drawable.img_like_number);
        followMe.setLikeNumber(likeNumber);
        followMe.setContent(ResourceUtils.getResources2().getString(R.string.common_like));
        followMe.setUserId(0L);
        followMeList.add(0, followMe);
        return followMeList;
    }

    /**
     * Keeps the first 4 entries and then reverses them, so a,b,c,d,e becomes d,c,b,a. The origin
     * list itself is left unchanged.
     */
    public static ArrayList<SeeMeResponse.SeeMe> limitAndReverse(ArrayList<SeeMeResponse.SeeMe> origin) {
        ArrayList<SeeMeResponse.SeeMe> displayList = new ArrayList<>();
        if (origin.size() > 4) {
            displayList.addAll(origin.subList(0, 4));
        } else {
            displayList.addAll(origin);
        }
        Collections.reverse(displayList);
        return displayList;
    }
}
