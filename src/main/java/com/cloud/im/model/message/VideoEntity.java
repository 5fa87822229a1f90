/*
 * Describes a video message: file id, thumbnail file id, MD5, duration, byte size, dimensions and
 * a format code. toJson writes these under video_-prefixed keys and turns the format code into the
 * VideoFormat constant's name. No constructor here reads them back.
 */
package com.cloud.im.model.message;

import com.cloud.im.utils.json.JsonWriter;

import java.io.Serializable;

/**
 * 视频实体
 */
public class VideoEntity extends MessageExtension {
    public String fId;
    public String md5;
    public String thumb_fid;
    public int duration;
    public long size;
    public int width;
    public int height;
    public int type;//视频格式类型  1 -mp4


    @Override
    public String toJson() {
        JsonWriter writer = new JsonWriter();
        writer.put("video_fid", fId);
        writer.put("video_thumbnail", thumb_fid);
        writer.put("video_time", duration);
        writer.put("video_length", size);
        // The constant's name is stored, not its code: type 1 writes "mp4" and any other value
        // writes "UNKNOWN".
        writer.put("video_format", VideoFormat.fromCode(type).name());
        writer.put("video_md5", md5);
        writer.put("video_width", width);
        writer.put("video_height", height);
        return writer.toString();
    }

    @Override
    public String toString() {
        return "MsgVideoEntity{" +
                "callType=" + type +
                ", fId='" + fId + '\'' +
                ", md5='" + md5 + '\'' +
                ", thumb_fid='" + thumb_fid + '\'' +
                ", duration=" + duration +
                ", size=" + size +
                ", width=" + width +
                ", height=" + height +
                '}';
    }

    /**
     * fromCode returns UNKNOWN (-1) for any code that matches no constant.
     */
    public enum VideoFormat implements Serializable {
        mp4(1),
        UNKNOWN(-1);
        private final int code;

        VideoFormat(int code) {
            this.code = code;
        }

        public static VideoFormat fromCode(int code) {
            for (final VideoFormat tb : VideoFormat.values()) {
                if (code == tb.code) {
                    return tb;
                }
            }
            return UNKNOWN;
        }

    }

}
