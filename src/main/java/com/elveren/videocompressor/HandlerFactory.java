/*
 * Zero-argument factory whose shared INSTANCE serves as the initializer of BaseApplication's lazy
 * mainHandler.
 */
package com.elveren.videocompressor;

import android.os.Handler;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HandlerFactory extends Lambda<Handler> implements Function0<Handler> {
    public static final HandlerFactory INSTANCE = new HandlerFactory();

    public HandlerFactory() {
        super(0);
    }

    @Override
    public final Handler invoke() {
        return new Handler();
    }
}
