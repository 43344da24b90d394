package com.media;

/**
 * The ad data a banner view shows (its adData field); the views' native code fills and reads it.
 */
public class AdMedia {
}
