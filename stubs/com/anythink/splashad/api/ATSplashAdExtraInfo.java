/*
 * Plain stand-in (stubs/) for the ad SDK: what a splash ad's dismissal carries; the stand-in's carries nothing.
 */
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
}
