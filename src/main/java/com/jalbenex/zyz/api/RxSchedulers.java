package com.jalbenex.zyz.api;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxSchedulers {
    /**
     * Runs the call on the io scheduler and delivers its answer on the main thread.
     */
    public static <T> ObservableTransformer<T, T> io_main() {
        // The request runs on io; onNext and onError arrive on the main thread, where views may be
        // touched.
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
