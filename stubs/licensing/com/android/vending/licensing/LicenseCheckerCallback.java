/*
 * Stand-in for the Market licensing library's callback, whose licence server can't be had here.
 * Only the members that the app calls.
 */
package com.android.vending.licensing;

public interface LicenseCheckerCallback {
    void allow();

    void dontAllow();

    void applicationError(ApplicationErrorCode errorCode);

    enum ApplicationErrorCode {
    }
}
