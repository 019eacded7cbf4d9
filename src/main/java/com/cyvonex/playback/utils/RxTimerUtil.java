/*
 * Runs repeating or one-shot delays on RxJava 2, delivering each tick to an IRxNext callback on
 * the Android main thread and tying the stream to the host activity's lifecycle. Both methods
 * store their subscription in one static handle, so cancel() stops only the most recently started
 * timer or interval; an earlier one still running can then end only through the lifecycle binding.
 * The context passed in must be an RxAppCompatActivity, or the cast throws ClassCastException
 * before anything is subscribed.
 */
package com.cyvonex.playback.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class RxTimerUtil {

    /**
     * Shared by interval and timer and overwritten on each onSubscribe, so it points to the latest
     * subscription.
     */
    private static Disposable mDisposable;

    /**
     * 取消rxjava计时器
     */
    public static void cancel() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    /**
     * 间隔
     * param milliseconds
     * param next
     */
    public static void interval(long milliseconds,
                                final IRxNext next,
                                Context context) {

        // Emits 0, 1, 2 and so on, with the first tick after one full period: 1000 ms gives ticks
        // at 1 s, 2 s, 3 s. It never completes, so it runs until disposed through the shared
        // handle or the lifecycle binding.
        Observable.interval(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(((RxAppCompatActivity)context).bindToLifecycle())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {
                        if (next != null) {
                            next.doNext(o);
                        }
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        mDisposable = disposable;
                    }
                });
    }

    /**
     * 定时器
     * param milliseconds
     * param next
     */
    public static void timer(long milliseconds,
                             final IRxNext next,
                             Context context) {


        // Emits a single 0L after the delay and then completes, which reaches the onComplete check
        // below.
        Observable.timer(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(((RxAppCompatActivity)context).bindToLifecycle())
                .subscribe(new Observer<Object>() {
                    // Remembers this subscription so onComplete can tell whether the shared handle
                    // has since been replaced.
                    private Disposable self;

                    @Override
                    public void onComplete() {
                        // cancel() runs only while the shared handle still holds this timer. If
                        // another timer or interval started since, that newer one keeps running.
                        if (mDisposable == self) {
                            cancel();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        cancel();
                    }

                    @Override
                    public void onNext(Object o) {
                        if (next != null) {
                            next.doNext(o);
                        }
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        self = disposable;
                        mDisposable = disposable;
                    }
                });
    }

    public interface IRxNext {
        void doNext(Object o);
    }

}
