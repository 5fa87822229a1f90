/*
 * Shares one public, mutable static array of four drawable resource IDs.
 */
package com.drarivel.android.ui.audio;

public class AudioItemBackgrounds {
    //资源ID
    public static int[] itemBackgrounds = new int[]{2131231237, 2131231234, 2131231235, 2131231236};
}
