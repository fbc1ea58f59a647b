package com.elveren.videocompressor;

import unnamed.AppGlideModuleBase;

/**
 * Empty subclass; all module behaviour comes from AppGlideModuleBase.
 */
public final class MyAppGlideModule extends AppGlideModuleBase {
}
