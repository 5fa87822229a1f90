/*
 * Holds one name, read through its only getter.
 */
package com.drarivel.android.ui.register.bean;

public class RegisterInfo2 {
    private String name;

    public String getName() {
        return name;
    }
}
