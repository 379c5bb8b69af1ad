package com.jalbenex.zyz.api;

import io.reactivex.Observer;

/**
 * Observer for one server call: onSuccess gets the answer, a failure is toasted, and onFinal runs
 * once the call ends either way.
 */
public abstract class ComDataObserver<T> implements Observer<T> {

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // onError and onComplete never both run, so onFinal runs exactly once per call, after the
        // toast on failure.
        CommonUtil.showSingleToast(e.getMessage());
        onFinal();
    }

    @Override
    public void onComplete() {
        onFinal();
    }

    public abstract void onSuccess(T t);

    /**
     * Does nothing unless overridden.
     */
    public void onFinal() {
    }
}
