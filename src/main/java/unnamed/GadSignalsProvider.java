/*
 * Collects ad signals by delegating to a primary and/or secondary signal source, which run builds
 * once, off the main thread when needed. A flag-derived mode decides which sources exist and which
 * one answers each call. Touch and dimension events that arrive before a source exists are queued
 * in pendingEvents and replayed before the next delegated call. The methods that build signal
 * strings wait on initLatch, which run releases even if building fails; the other methods don't
 * wait on it and instead queue, drop or return an empty string.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.internal.ads.zzazz;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

public final class GadSignalsProvider implements SignalSource, Runnable {
    /**
     * 1 builds only the primary source, 2 only the secondary, 3 both; fixed once in the
     * constructor.
     */
    public final int mode;
    public Context context;
    public zzazz signalsConfig;
    /**
     * Holds one-element arrays for touches and three-element arrays for dimensions; as a Vector,
     * its adds and the synchronized replay share one lock.
     */
    public final List<Object[]> pendingEvents = new Vector<>();
    public final AtomicReference<SignalSource> primarySignals = new AtomicReference<>();
    public final AtomicReference<SignalSource> secondarySignals = new AtomicReference<>();
    /**
     * Counted down once at the end of run, whether or not the sources were built.
     */
    public CountDownLatch initLatch = new CountDownLatch(1);

    public GadSignalsProvider(Context context, zzazz config) {
        this.context = context;
        this.signalsConfig = config;
        // Flag value 1 maps to mode 2 and 2 to mode 3; any other value, including 0, gives mode 1.
        int filterOption = AdsRuntime.instance.flags.get(ConfigFlags.signalsMode);
        int selectedMode;

        switch (filterOption) {
            case 1:
                selectedMode = 2;
                break;
            case 2:
                selectedMode = 3;
                break;
            default:
                selectedMode = 1;
        }

        this.mode = selectedMode;
        // Sources are built on the background executor when the async flag is set or
        // ClientUtils.isMainThread reports true; otherwise run executes here, so the constructor
        // returns with the latch already released.
        boolean asynchronouslyProvideSignals = AdsRuntime.instance.flags.get(ConfigFlags.asyncSignals);
        if (asynchronouslyProvideSignals) {
            AdExecutors.background.execute(this);
        } else {
            ClientUtils clientApi = AdsRuntime.instance.clientUtils;
            if (ClientUtils.isMainThread()) {
                AdExecutors.background.execute(this);
            } else {
                this.run();
            }
        }
    }

    /**
     * Falls back to the given context when it has no application context.
     */
    public static Context unwrapApplicationContext(Context context) {
        Context appContext = context.getApplicationContext();
        return appContext == null ? context : appContext;
    }

    /**
     * Clicks are not queued: with no source yet the click is dropped.
     */
    @Override
    public final void recordClick(View view) {
        SignalSource provider = this.selectDelegate();
        if (provider != null) {
            provider.recordClick(view);
        }
    }

    @Override
    public final void recordDimensions(int width, int height, int statusBarInset) {
        SignalSource provider = this.selectDelegate();
        if (provider == null) {
            this.pendingEvents.add(new Object[]{Integer.valueOf(width), Integer.valueOf(height), Integer.valueOf(statusBarInset)});
        } else {
            this.flushPendingEvents();
            provider.recordDimensions(width, height, statusBarInset);
        }
    }

    /**
     * Blocks until run finishes; interruption yields an empty string. Modes 2 and 3 answer from
     * the secondary source, so in mode 3 this differs from selectDelegate, which picks the
     * primary.
     */
    @Override
    public final String getSignals(Context context) {
        boolean awaited = true;

        try {
            this.initLatch.await();
        } catch (InterruptedException e) {
            awaited = false;
            AdsUtil.logError("Interrupted during GADSignals creation.", e);
        }

        if (!awaited) {
            return "";
        } else {
            SignalSource provider;
            if (this.mode != 2 && this.mode != 3) {
                provider = this.primarySignals.get();
            } else {
                provider = this.secondarySignals.get();
            }

            if (provider == null) {
                return "";
            } else {
                this.flushPendingEvents();
                Context applicationContext = context.getApplicationContext();
                context = applicationContext == null ? context : applicationContext;
                return provider.getSignals(context);
            }
        }
    }

    /**
     * Does not wait for initialization; before a source exists it returns an empty string.
     */
    @Override
    public final String getSignalsForView(Context context, View view, Activity activity) {
        SignalSource provider = this.selectDelegate();
        return provider == null ? "" : provider.getSignalsForView(context, view, activity);
    }

    @Override
    public final String getSignalsForText(Context context, String text, View view) {
        return this.getSignalsForTextAndActivity(context, text, view, null);
    }

    @Override
    public final void recordTouch(MotionEvent motionEvent) {
        SignalSource provider = this.selectDelegate();
        if (provider == null) {
            this.pendingEvents.add(new Object[]{motionEvent});
        } else {
            this.flushPendingEvents();
            provider.recordTouch(motionEvent);
        }
    }

    /**
     * Same wait and fallbacks as getSignals, but the source comes from selectDelegate, so mode 3
     * uses the primary here.
     */
    @Override
    public final String getSignalsForTextAndActivity(Context context, String text, View view, Activity activity) {
        boolean awaited = true;

        try {
            this.initLatch.await();
        } catch (InterruptedException e) {
            awaited = false;
            AdsUtil.logError("Interrupted during GADSignals creation.", e);
        }

        if (!awaited) {
            return "";
        } else {
            SignalSource provider = this.selectDelegate();
            if (provider == null) {
                return "";
            } else {
                this.flushPendingEvents();
                Context applicationContext = context.getApplicationContext();
                context = applicationContext == null ? context : applicationContext;
                return provider.getSignalsForTextAndActivity(context, text, view, activity);
            }
        }
    }

    /**
     * Only mode 2 picks the secondary source; modes 1 and 3 use the primary, and either may still
     * be null before run completes.
     */
    public final SignalSource selectDelegate() {
        return this.mode == 2 ? this.secondarySignals.get() : this.primarySignals.get();
    }

    public final void flushPendingEvents() {
        SignalSource provider = this.selectDelegate();
        // Replays queued events in arrival order, then drops them. Nothing is replayed while no
        // source exists. The queue's lock holds off new events until the replay and the clear are
        // done.
        if (!this.pendingEvents.isEmpty() && provider != null) {
            synchronized (this.pendingEvents) {
                for (Object[] pendingEvent : this.pendingEvents) {
                    // Array length tells the event kind; arrays of other lengths are skipped but
                    // still cleared.
                    if (pendingEvent.length == 1) {
                        provider.recordTouch((MotionEvent) pendingEvent[0]);
                    } else if (pendingEvent.length == 3) {
                        provider.recordDimensions((Integer) pendingEvent[0], (Integer) pendingEvent[1], (Integer) pendingEvent[2]);
                    }
                }

                this.pendingEvents.clear();
            }
        }
    }

    @Override
    public final void run() {
        boolean isLiteSdk = false;

        try {
            // Lite mode is used only when the config asks for it and the lite-disable flag is off.
            if (!AdsRuntime.instance.flags.get(ConfigFlags.liteSignalsDisabled) && this.signalsConfig.isLiteSdk) {
                isLiteSdk = true;
            }

            if (this.mode != 2) {
                PrimarySignalSource wciGmsdSignalsProvider = PrimarySignalSource.create(this.signalsConfig.b, unwrapApplicationContext(this.context), isLiteSdk, mode);
                this.primarySignals.set(wciGmsdSignalsProvider);
            }

            if (this.mode != 1) {
                SecondarySignalSource interactionSignalsProvider = SecondarySignalSource.create(this.signalsConfig.b, unwrapApplicationContext(this.context), isLiteSdk);
                this.secondarySignals.set(interactionSignalsProvider);
            }
        } finally {
            // Runs even if a create call throws, so waiters are released and then see a null
            // source; clearing context and config lets the Context be collected.
            this.initLatch.countDown();
            this.context = null;
            this.signalsConfig = null;
        }

    }

}
