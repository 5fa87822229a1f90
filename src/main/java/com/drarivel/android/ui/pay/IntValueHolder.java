/*
 * Immutable holder for one int code.
 */
package com.drarivel.android.ui.pay;

public class IntValueHolder {
    private int code;
    public IntValueHolder(int code) {
        this.code  = code;
    }

    public int getCode() {
        return code;
    }
}
