package com.drarivel.android.ui.subscription;

import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

/**
 * Security-related methods.
 */
public class Security {
    /**
     * Verifies that the data was signed with the given signature, and returns true if it was.
     *
     * @param signedData        the signed JSON string (signed, not encrypted)
     * @param encodedPublicKey  the base64-encoded PUBLIC_KEY
     * @param signature       the signature for the data, signed with the private key
     */
    public static boolean verifyWithEncodedKey(
            @NonNull String encodedPublicKey, @NonNull String signedData, @NonNull String signature)
            throws IOException {
        // Any empty argument is treated as not verified, before any key parsing.
        if (TextUtils.isEmpty(signature) || TextUtils.isEmpty(encodedPublicKey) || TextUtils
                .isEmpty(signedData)) {
            return false;
        }
        PublicKey key = generatePublicKey(encodedPublicKey);
        return verifySignature(key, signedData, signature);
    }
    
    /**
     * Generates a PUBLIC_KEY instance from a string containing the Base64-encoded
     * public key.
     *
     * @param encodedPublicKey Base64-encoded public key
     * @throws IOException if the key specification is invalid
     */
    public static PublicKey generatePublicKey(String encodedPublicKey) throws IOException {
        try {
            // A malformed Base64 string makes Base64.decode throw IllegalArgumentException, which
            // this method does not catch.
            byte[] decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            return keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
        } catch (NoSuchAlgorithmException e) {
            // "RSA" is guaranteed to be available.
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException e) {
            String msg = "Invalid key specification: " + e;
            // Wrapped as IOException so callers handle it as a checked failure; BillingManager
            // treats it as false.
            throw new IOException(msg);
        }
    }
    
    /**
     * Verifies that the signature matches the computed signature on the data.
     * Returns true if the data is correctly signed.
     *
     * @param publicKey PUBLIC_KEY used to verify the data
     * @param signedData signed data
     * @param signature signature
     * @return true if the data and signature match
     */
    public static boolean verifySignature(PublicKey publicKey, String signedData, String signature) {
        Signature sig;
        try {
            byte[] decodeSignature = Base64.decode(signature, Base64.DEFAULT);
            // The signature scheme must match the one used to sign the purchase JSON; any other
            // algorithm makes every check fail.
            sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(publicKey);
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            sig.update(signedData.getBytes());
            if (!sig.verify(decodeSignature)) {
                return false;
            }
            return true;
        } catch (NoSuchAlgorithmException e) {
            // "RSA" is guaranteed to be available.
            throw new RuntimeException(e);
        } catch (InvalidKeyException e) {
            return false;
        } catch (SignatureException e) {
            return false;
        } catch (IllegalArgumentException e) {
            // Caught so that a signature that is not valid Base64 returns false instead of
            // crashing.
            return false;
        }
    }
}
