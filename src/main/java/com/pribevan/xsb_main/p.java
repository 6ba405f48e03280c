/*
 * Holds one shared instance, reached through e(). Its c() reads the package's signing certificates
 * from PackageManager and looks for one whose digest matches the fingerprint string in resources.
 * Matching is by text: each certificate is hashed, hex-encoded and compared ignoring case, and any
 * failure along the way yields false.
 */
package com.pribevan.xsb_main;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/** The genuine-app check: the package must be signed with the app's release certificate. */
class p {
    private static final p instance = new p();

    static p e() {
        return instance;
    }

    /** True when a signing certificate's SHA-256 equals R.string.app_signature_sha256. */
    boolean c(Activity activity) {
        String expected = activity.getString(R.string.app_signature_sha256);
        try {
            Signature[] signatures = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            // An empty expected value fails at once, so a missing fingerprint can never count as a
            // match.
            if (signatures == null || expected.isEmpty()) return false;
            for (Signature signature : signatures) {
                StringBuilder hex = new StringBuilder();
                for (byte b : MessageDigest.getInstance("SHA-256").digest(signature.toByteArray())) {
                    // Each byte becomes two upper-case hex digits, so a 32-byte SHA-256 digest
                    // gives a 64-character string.
                    hex.append(String.format("%02X", b));
                }
                if (hex.toString().equalsIgnoreCase(expected)) return true;
            }
        } catch (Exception e) {
            // Any lookup or hashing exception counts as no match rather than reaching the caller.
            return false;
        }
        return false;
    }
}
