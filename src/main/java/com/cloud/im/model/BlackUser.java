/*
 * Converts between a blocked user id and its database row. toDbModel always leaves the key null,
 * and fromDbModel ignores the key.
 */
package com.cloud.im.model;

import com.cloud.im.db.entity.NullableLongPair;

/**
 * A blocked user; stored as a black-table row whose value is the user id.
 */
public class BlackUser {
    public long userId;

    public BlackUser(long userId) {
        this.userId = userId;
    }

    public static BlackUser fromDbModel(NullableLongPair pair) {
        return new BlackUser(pair.getValue());
    }

    public NullableLongPair toDbModel() {
        return new NullableLongPair(null, userId);
    }
}
