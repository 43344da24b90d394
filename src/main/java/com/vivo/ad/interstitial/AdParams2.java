package com.vivo.ad.interstitial;

/**
 * The interstitial's request parameters as its view receives them; the view reads none of them.
 */
public class AdParams2 {
}
