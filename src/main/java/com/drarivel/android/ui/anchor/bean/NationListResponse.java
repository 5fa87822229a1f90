/*
 * Wraps the nation list returned under result. Each NationInfo's id picks the flag in
 * NationFlagAdapter, and its nationName is matched against the selected nation.
 */
package com.drarivel.android.ui.anchor.bean;

import java.io.Serializable;
import java.util.List;

public class NationListResponse implements Serializable {
    private List<NationInfo> result;

    public List<NationInfo> getResult() {
        return result;
    }

    public static class NationInfo implements Serializable {

        private String nationName;
        private String nationIconUrl;
        private int id;

        public String getNationName() {
            return nationName;
        }

        public int getId() {
            return id;
        }
    }
}
