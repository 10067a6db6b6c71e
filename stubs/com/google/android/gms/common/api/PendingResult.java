// Stand-in for Google Play services' PendingResult: the in-process data layer answers at once, so
// await() hands back the result that the call made.
package com.google.android.gms.common.api;

public class PendingResult<R> {

    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public R await() {
        return result;
    }
}
