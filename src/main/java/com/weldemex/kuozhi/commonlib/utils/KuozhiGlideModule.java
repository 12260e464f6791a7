/*
 * Registers the app's Glide configuration, and turning manifest parsing off stops Glide from
 * scanning AndroidManifest metadata for older-style modules.
 */
package com.weldemex.kuozhi.commonlib.utils;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Makes Glide's annotation processor generate GlideApp in this package.
 */
@GlideModule
public final class KuozhiGlideModule extends AppGlideModule {
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
