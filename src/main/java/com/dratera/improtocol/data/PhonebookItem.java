package com.dratera.improtocol.data;

/**
 * A contact read from the device's phone book: its display name, its number (without country
 * prefix) and the lower-case MD5 of that number, which is what goes to the server for matching.
 */
public class PhonebookItem {
	public String nickName;
	public String phoneNumber;
	public String pnHashCode;
}
