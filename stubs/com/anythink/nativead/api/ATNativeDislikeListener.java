/*
 * Plain stand-in (stubs/) for the ad SDK: the close button (关闭) of a native ad, which the stand-in's placeholder calls.
 */
package com.anythink.nativead.api;

import com.anythink.core.api.ATAdInfo;

public abstract class ATNativeDislikeListener {
    public abstract void onAdCloseButtonClick(ATNativeAdView adView, ATAdInfo entity);
}
