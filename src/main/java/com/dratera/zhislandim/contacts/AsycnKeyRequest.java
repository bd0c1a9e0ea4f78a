/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.dratera.zhislandim.contacts;

public class AsycnKeyRequest {
}
