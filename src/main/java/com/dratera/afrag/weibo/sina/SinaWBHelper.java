/*
 * Declares an empty Sina Weibo helper class with no fields or methods.
 */
package com.dratera.afrag.weibo.sina;

public class SinaWBHelper {
}
