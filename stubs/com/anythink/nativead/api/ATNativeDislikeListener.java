/*
 * Plain stand-in (stubs/) for the ad SDK: the close button of a native ad; the stand-in's placeholder has none.
 */
package com.anythink.nativead.api;

import com.anythink.core.api.ATAdInfo;

public abstract class ATNativeDislikeListener {
    public abstract void onAdCloseButtonClick(ATNativeAdView adView, ATAdInfo entity);
}
