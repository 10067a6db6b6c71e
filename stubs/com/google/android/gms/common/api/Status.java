// Stand-in for Google Play services' Status: whether a data-layer call succeeded.
package com.google.android.gms.common.api;

public class Status {

    private final boolean success;

    public Status(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    @Override
    public String toString() {
        return success ? "Status{SUCCESS}" : "Status{FAILED}";
    }
}
