/*
 * Callback delivering a typed result and an Exception in one call.
 */
package com.drateto.android.service.util;

public interface LongRunningActionCallback<ResultType> {
    public void onLongRunningActionFinished(ResultType pResult, Exception pException);
}
