package com.elveren.videocompressor;

import com.bumptech.glide.module.AppGlideModule;

/**
 * Empty subclass; all module behaviour comes from AppGlideModule.
 */
public final class MyAppGlideModule extends AppGlideModule {
}
