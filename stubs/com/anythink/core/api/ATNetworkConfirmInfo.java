/*
 * Plain stand-in (stubs/) for the ad SDK: a download confirmation; the stand-in's placeholders download nothing, so none is made.
 */
package com.anythink.core.api;

public class ATNetworkConfirmInfo {
}
