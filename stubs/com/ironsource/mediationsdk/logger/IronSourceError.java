// Stand-in for the IronSource ad SDK 7 (an ad service; the served SDK no longer has this API): an ad error.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
    private final String errorMessage;

    public IronSourceError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
