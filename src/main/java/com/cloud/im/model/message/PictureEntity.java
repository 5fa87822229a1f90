/*
 * Holds an image message's metadata: file id and MD5, original and thumbnail URLs, local path,
 * byte size and dimensions. The record constructor reads these from the JSON in the record's path,
 * and toJson writes them back under the same keys. The image type is stored as an integer code
 * under callType and mapped through PicType. The height field is named heigh but stored under the
 * key height.
 */
package com.cloud.im.model.message;

import com.cloud.im.db.entity.MessageRecord;
import com.cloud.im.util.CheckUtil;
import com.cloud.im.utils.json.JsonReader;
import com.cloud.im.utils.json.JsonWriter;

import java.io.Serializable;

/**
 * 图片实体
 */
public class PictureEntity extends MessageExtension implements Serializable {
    public PicType picType;//图片类型
    public String fileId; //文件id
    public String fileMd5; //文件MD5
    public String orgUrl;    //原始图片 URl
    public String thumbUrl;//缩略图 URL
    public String localPath; //图片本地路径
    public int size; //文件大小
    public int width; //宽
    public int heigh;  //高


    public PictureEntity() {
    }

    public PictureEntity(MessageRecord record) {
        super(record);
        if (CheckUtil.isNotEmpty(record.getPath())) {
            final JsonReader reader = new JsonReader(record.getPath());
            // The type code is read from the callType key; a code that matches no constant maps to
            // UNKNOWN through fromCode.
            this.picType = PicType.fromCode(reader.getInt("callType"));
            this.fileId = reader.getString("file_id");
            this.fileMd5 = reader.getString("file_md5");
            this.orgUrl = reader.getString("org_url");
            this.thumbUrl = reader.getString("thumb_url");
            this.localPath = reader.getString("local_path");
            this.size = reader.getInt("size");
            this.width = reader.getInt("width");
            this.heigh = reader.getInt("height");
        }
    }

    @Override
    public String toJson() {
        JsonWriter writer = new JsonWriter();
        // picType must be non-null here; the enum's integer code is stored, not its name.
        writer.put("callType", picType.getCode());
        writer.put("file_id", fileId);
        writer.put("file_md5", fileMd5);
        writer.put("local_path", localPath);
        writer.put("org_url", orgUrl);
        writer.put("thumb_url", thumbUrl);
        writer.put("size", size);
        writer.put("width", width);
        writer.put("height", heigh);
        return writer.build().toString();
    }

    @Override
    public String toString() {
        return "MsgPictureEntity{" +
                "picType=" + picType +
                ", fileId='" + fileId + '\'' +
                ", fileMd5='" + fileMd5 + '\'' +
                ", orgUrl='" + orgUrl + '\'' +
                ", thumbUrl='" + thumbUrl + '\'' +
                ", localPath='" + localPath + '\'' +
                ", size=" + size +
                ", width=" + width +
                ", heigh=" + heigh +
                '}';
    }

    /**
     * Maps image kinds to the integer codes kept in the message JSON. fromCode scans the values in
     * order and falls back to UNKNOWN (100); for example, code 1 gives GIF and code 7 gives
     * UNKNOWN.
     */
    public enum PicType implements Serializable {
        NORMAL(0),
        GIF(1),

        UNKNOWN(100);

        private final int code;

        PicType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        public static PicType fromCode(int code) {
            for (PicType v : PicType.values()) {
                if (code == v.code) {
                    return v;
                }
            }
            return UNKNOWN;
        }
    }

}
