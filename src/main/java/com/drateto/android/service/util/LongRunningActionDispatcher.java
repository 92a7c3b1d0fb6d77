package com.drateto.android.service.util;

import android.app.Activity;
import android.app.ProgressDialog;

import java.util.concurrent.Callable;

/**
 * Runs a long-running action off the UI thread behind a progress dialog, then hands its result or
 * exception to the callback on the UI thread.
 */
public class LongRunningActionDispatcher<ResultType> {

	private final Activity mActivity;
	private final LongRunningActionCallback<ResultType> mCallback;

	public LongRunningActionDispatcher(Activity pActivity, LongRunningActionCallback<ResultType> pCallback) {
		mActivity = pActivity;
		mCallback = pCallback;
	}

	public void startLongRunningAction(final Callable<ResultType> pAction, String pTitle, String pMessage) {
		final ProgressDialog progress = ProgressDialog.show(mActivity, pTitle, pMessage, true, false);
		new Thread(new Runnable() {
			public void run() {
				ResultType result = null;
				Exception exception = null;
				try {
					result = pAction.call();
				} catch (Exception e) {
					exception = e;
				}
				final ResultType finalResult = result;
				final Exception finalException = exception;
				mActivity.runOnUiThread(new Runnable() {
					public void run() {
						progress.dismiss();
						mCallback.onLongRunningActionFinished(finalResult, finalException);
					}
				});
			}
		}).start();
	}
}
