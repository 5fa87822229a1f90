/*
 * Holds a daily and a total view count. The record constructor reads them from the JSON in the
 * record's path under daily_view_count and total_view_count, and toJson writes them back under the
 * same keys. Without path JSON, both counts stay 0.
 */
package com.cloud.im.model.message;

import com.cloud.im.db.entity.MessageRecord;
import com.cloud.im.util.CheckUtil;
import com.cloud.im.utils.json.JsonReader;
import com.cloud.im.utils.json.JsonWriter;

/**
 * 查看次数实体
 */
public class ViewCountEntity extends MessageExtension {
    public int dailyViewCount;
    public int totalViewCount;

    public ViewCountEntity() {
    }

    public ViewCountEntity(MessageRecord record) {
        super(record);
        if (CheckUtil.isNotEmpty(record.getPath())) {
            final JsonReader reader = new JsonReader(record.getPath());
            this.dailyViewCount = reader.getInt("daily_view_count");
            this.totalViewCount = reader.getInt("total_view_count");
        }
    }

    @Override
    public String toJson() {
        JsonWriter writer = new JsonWriter();
        writer.put("daily_view_count", dailyViewCount);
        writer.put("total_view_count", totalViewCount);
        return writer.build().toString();
    }


}
