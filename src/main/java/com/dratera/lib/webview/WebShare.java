package com.dratera.lib.webview;

/**
 * What sharing a browsed page sends (BrowseController.getWebShare).
 */
public class WebShare {
}
