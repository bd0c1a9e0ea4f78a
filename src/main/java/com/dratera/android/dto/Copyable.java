/*
 * Uses reflection to copy every public non-static field, inherited ones included, from a source
 * object into this instance, and logs the name of each field it copies.
 */
package com.dratera.android.dto;

import com.dratera.lib.util.MLog;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class Copyable implements Serializable {
	private static final long serialVersionUID = 1L;

	public void copyFrom(Object feed){
		Class<?> cls = getClass();
		Field[] fs = cls.getFields();
		for(Field f : fs){
			boolean isStatic = Modifier.isStatic(f.getModifiers());
			if(!isStatic){
				try {
					// The feed must be an instance of the class that declares the field. Otherwise
					// get throws IllegalArgumentException, and that field is skipped with no log
					// line.
					Object v = f.get(feed);
					f.set(this, v);
					MLog.d("identity", "copy field "+f.getName());
				} catch (IllegalArgumentException e) {
				} catch (IllegalAccessException e) {
				}
			} 
		}
	}
	
}
