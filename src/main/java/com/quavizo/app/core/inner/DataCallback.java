package com.quavizo.app.core.inner;

import utils.ToastUtils;

/**
 * Answers of one request, all on the main thread: onBefore, then onSuccess with the parsed reply
 * or onFailure with a message, then onAfter.
 */
public abstract class DataCallback<T> {
    public void onBefore() {
    }

    public void onAfter() {
    }

    public abstract void onSuccess(T data);

    /**
     * By default the message shows as an error toast; override this to handle failures another
     * way.
     */
    public void onFailure(String msg) {
        ToastUtils.showError(msg);
    }
}
