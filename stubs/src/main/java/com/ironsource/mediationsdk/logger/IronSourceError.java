// Stand-in for IronSource's error (see IronSource.java).
package com.ironsource.mediationsdk.logger;

/**
 * No getErrorCode or getErrorMessage here.
 */
public class IronSourceError {

    private final int mCode;
    private final String mMessage;

    public IronSourceError(int code, String message) {
        mCode = code;
        mMessage = message;
    }

    @Override
    public String toString() {
        return mCode + " " + mMessage;
    }
}
