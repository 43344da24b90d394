package com.adcontent;

/**
 * One item of an OnboardView; its native code builds, lays out and draws it.
 */
public class ItemView {
}
