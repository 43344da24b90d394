package com.media;

/**
 * Where a downloaded image of a page view goes; handed to the page's native showImage.
 */
public class ImageTarget {
}
