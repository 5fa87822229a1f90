/*
 * Holds one black-table row as a nullable Long key and a primitive long value. BlackUser builds
 * rows with a null key and reads back only the value.
 */
package com.cloud.im.db.entity;

/**
 * Row of the black table: key is the nullable _id, value the blocked user's id.
 */
public class NullableLongPair {
    private Long key;
    private long value;

    public NullableLongPair() {
    }

    public NullableLongPair(Long key, long value) {
        this.key = key;
        this.value = value;
    }

    public Long getKey() {
        return key;
    }

    public void setKey(Long key) {
        this.key = key;
    }

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }
}
