/*
 * Holds the terms and privacy page addresses in public, non-final static fields that any caller
 * can reassign.
 */
package com.drarivel.android.links;

/**
 * Addresses of the terms of service and privacy policy pages. The first commit does not hold
 * them; these point at the placeholder host the IM settings use too.
 */
public class AppLinks {

    public static String termsUrl = "http://testapi.example/terms.html";

    public static String privacyUrl = "http://testapi.example/privacy.html";
}
