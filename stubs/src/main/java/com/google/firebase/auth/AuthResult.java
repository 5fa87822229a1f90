// Stand-in for Firebase Auth (not served by the registry).
package com.google.firebase.auth;

/**
 * Empty in this stub, unlike Firebase's AuthResult, which returns the signed-in user through
 * getUser.
 */
public interface AuthResult {
}
