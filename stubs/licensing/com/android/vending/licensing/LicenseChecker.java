/*
 * Stand-in for the Market licensing library's checker, whose licence server can't be had here:
 * every check is refused.
 */
package com.android.vending.licensing;

import android.content.Context;

public class LicenseChecker {
    public LicenseChecker(Context context) {
    }

    public void checkAccess(LicenseCheckerCallback callback) {
        callback.dontAllow();
    }

    public void onDestroy() {
    }
}
