/*
 * Mutable holder of registration fields, filled in step by step through one lazily created
 * instance for the whole process; all fields are public.
 */
package com.drarivel.android.ui.register.bean;

/**
 * What the login and registration screens collect for the register request, shared through
 * getInstance until the last step sends it.
 */
public class RegisterInfo {
    private static RegisterInfo instance;

    /** Login source: 1 Facebook, 2 Google, 3 device. */
    public int type;
    public String openId;
    public String firstName;
    /** 1 male, 2 female */
    public String gender;
    /** the age in years, as text */
    public String birthday;
    /** uploaded photo URLs joined by "," */
    public String photos;
    public String country;
    public String afStatus;
    public String mediaSource;
    public String campaign;

    public static RegisterInfo getInstance() {
        // Creation is not synchronized, so the first getInstance calls must come from one thread
        // for everyone to share a single instance.
        if (instance == null) {
            instance = new RegisterInfo();
        }
        return instance;
    }
}
