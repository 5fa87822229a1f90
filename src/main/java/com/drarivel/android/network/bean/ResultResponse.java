/*
 * Holds a list of result items, each an id with a content string; there is no @SerializedName, so
 * the mapper binds them by field name.
 */
package com.drarivel.android.network.bean;

import java.io.Serializable;
import java.util.List;

public class ResultResponse implements Serializable {

    public static class ResultItem implements Serializable {
        private String content;
        private int id;

        public String getContent() {
            return content;
        }

        public int getId() {
            return id;
        }
    }

    private List<ResultItem> result;

    public List<ResultItem> getResult() {
        return result;
    }

}
