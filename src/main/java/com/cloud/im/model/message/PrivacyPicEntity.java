/*
 * Holds a private image message: the same picture metadata as PictureEntity under the same JSON
 * keys, plus a diamond count, a viewing time limit, unlock status and unlock time. The record
 * constructor reads all of these from the JSON in the record's path, and toJson writes them back.
 * hasLoaded is neither read nor written, so it lives only in memory and is false again whenever an
 * entity is rebuilt from a record.
 */
package com.cloud.im.model.message;

import com.cloud.im.db.entity.MessageRecord;
import com.cloud.im.util.CheckUtil;
import com.cloud.im.utils.json.JsonReader;
import com.cloud.im.utils.json.JsonWriter;

import java.io.Serializable;

/**
 * 私密图片实体
 */
public class PrivacyPicEntity extends MessageExtension implements Serializable {
    /**
     * Reuses PictureEntity's type enum, so ordinary and private images share the same type codes.
     */
    public PictureEntity.PicType picType;//图片类型
    public String fileId; //文件id
    public String fileMd5; //文件MD5
    public String orgUrl;    //原始图片 URl
    public String thumbUrl;//缩略图 URL
    public String localPath; //图片本地路径
    public int size; //文件大小
    public int width; //宽
    public int heigh;  //高
    public int diamond;//钻石
    public int expire; //有效查看时长
    public int status; //解锁状态
    /**
     * Read with getLong and written as a long, unlike the int fields, so the full value survives
     * the round trip.
     */
    public long unlockedTimestamp;//解锁时间
    /**
     * Besides being a field, this flag is only reported by toString.
     */
    public boolean hasLoaded;

    public PrivacyPicEntity() {
    }

    public PrivacyPicEntity(MessageRecord record) {
        super(record);
        if (CheckUtil.isNotEmpty(record.getPath())) {
            final JsonReader reader = new JsonReader(record.getPath());
            this.picType = PictureEntity.PicType.fromCode(reader.getInt("callType"));
            this.fileId = reader.getString("file_id");
            this.fileMd5 = reader.getString("file_md5");
            this.orgUrl = reader.getString("org_url");
            this.thumbUrl = reader.getString("thumb_url");
            this.localPath = reader.getString("local_path");
            this.size = reader.getInt("size");
            this.width = reader.getInt("width");
            this.heigh = reader.getInt("height");
            this.diamond = reader.getInt("diamond");
            this.expire = reader.getInt("expire");
            this.status = reader.getInt("status");
            this.unlockedTimestamp = reader.getLong("unlockedTimestamp");
        }
    }

    @Override
    public String toJson() {
        JsonWriter writer = new JsonWriter();
        // picType must be set first, since its code is written without a null check.
        writer.put("callType", picType.getCode());
        writer.put("file_id", fileId);
        writer.put("file_md5", fileMd5);
        writer.put("local_path", localPath);
        writer.put("org_url", orgUrl);
        writer.put("thumb_url", thumbUrl);
        writer.put("size", size);
        writer.put("width", width);
        writer.put("height", heigh);
        writer.put("diamond", diamond);
        writer.put("expire", expire);
        writer.put("status", status);
        writer.put("unlockedTimestamp", unlockedTimestamp);
        return writer.build().toString();
    }

    @Override
    public String toString() {
        return "MsgPrivacyPicEntity{" +
                "picType=" + picType +
                ", fileId='" + fileId + '\'' +
                ", fileMd5='" + fileMd5 + '\'' +
                ", orgUrl='" + orgUrl + '\'' +
                ", thumbUrl='" + thumbUrl + '\'' +
                ", localPath='" + localPath + '\'' +
                ", size=" + size +
                ", width=" + width +
                ", heigh=" + heigh +
                ", diamond=" + diamond +
                ", expire=" + expire +
                ", status=" + status +
                ", unlockedTimestamp=" + unlockedTimestamp +
                ", hasLoaded=" + hasLoaded +
                '}';
    }
}
