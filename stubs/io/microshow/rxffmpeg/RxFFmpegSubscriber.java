// Stand-in for RxFFmpeg's RxFFmpegSubscriber: receives RxFFmpegInvoke's events and calls back on the main thread.
package io.microshow.rxffmpeg;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.FlowableSubscriber;
import io.reactivex.disposables.Disposable;

import org.reactivestreams.Subscription;

public abstract class RxFFmpegSubscriber implements FlowableSubscriber<long[]>, Disposable {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Subscription subscription;
    private volatile boolean disposed;
    private boolean ended;

    public abstract void onFinish();

    public abstract void onProgress(int progress, long progressTime);

    public abstract void onCancel();

    public abstract void onError(String message);

    @Override
    public void onSubscribe(Subscription s) {
        subscription = s;
        s.request(Long.MAX_VALUE);
    }

    @Override
    public void onNext(long[] p) {
        post(() -> onProgress((int) p[0], p[1]));
    }

    @Override
    public void onError(Throwable t) {
        post(() -> {
            ended = true;
            onError(String.valueOf(t.getMessage()));
        });
    }

    @Override
    public void onComplete() {
        post(() -> {
            ended = true;
            onFinish();
        });
    }

    private void post(Runnable r) {
        handler.post(() -> {
            if (!disposed) r.run();
        });
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }

    @Override
    public void dispose() {
        if (disposed) return;
        disposed = true;
        if (subscription != null) subscription.cancel();
        if (!ended) onCancel();
    }
}
