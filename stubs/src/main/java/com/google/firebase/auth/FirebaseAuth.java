// Stand-in for Firebase Auth (not served by the registry): the sign-in service cannot be reached,
// so a Google credential signs in here: the user is the Google account that its id token names
// (a JWT whose payload holds the account's "sub", "name" and "picture"), the same account always
// under the same uid, and stays signed in until signOut.
package com.google.firebase.auth;

import android.net.Uri;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    /**
     * Held in memory only, so a new process starts signed out, unlike Firebase, which persists the
     * signed-in user.
     */
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        try {
            String[] parts = credential.idToken.split("\\.");
            JSONObject claims = new JSONObject(new String(Base64.decode(parts[1],
                    Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP), StandardCharsets.UTF_8));
            String uid = UUID.nameUUIDFromBytes(("google.com:" + claims.getString("sub"))
                    .getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
            String name = claims.optString("name", null);
            String picture = claims.optString("picture", null);
            currentUser = new FirebaseUser() {
                @Override
                public String getUid() {
                    return uid;
                }

                @Override
                public String getDisplayName() {
                    return name;
                }

                @Override
                public Uri getPhotoUrl() {
                    return picture == null ? null : Uri.parse(picture);
                }
            };
            // The task is already complete when returned, unlike Firebase's, which completes after
            // a network call.
            return Tasks.forResult(new AuthResult() {
            });
        } catch (Exception e) {
            return Tasks.forException(new IllegalArgumentException("not a Google id token", e));
        }
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }
}
