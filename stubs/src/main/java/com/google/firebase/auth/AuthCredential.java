// Stand-in for Firebase Auth (not served by the registry): a credential holds the Google id token
// it was made from.
package com.google.firebase.auth;

public class AuthCredential {
    final String idToken;

    AuthCredential(String idToken) {
        this.idToken = idToken;
    }
}
