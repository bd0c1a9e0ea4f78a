package com.dratera.lib.data;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Base of the objects stored with ORMLite (users, groups, messages, key-value rows...). Its
 * toString lists the stored columns (the fields marked @DatabaseField) with their values.
 */
public abstract class OrmDto implements Serializable {

	private static final long serialVersionUID = 1L;

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(getClass().getSimpleName()).append('{');
		boolean first = true;
		for (Class<?> c = getClass(); c != null && c != OrmDto.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (Modifier.isStatic(f.getModifiers()) || f.getAnnotation(DatabaseField.class) == null) {
					continue;
				}
				try {
					f.setAccessible(true);
					Object v = f.get(this);
					if (!first) {
						sb.append(", ");
					}
					first = false;
					sb.append(f.getName()).append('=');
					sb.append(v instanceof byte[] ? "byte[" + ((byte[]) v).length + "]" : String.valueOf(v));
				} catch (IllegalAccessException e) {
					sb.append(f.getName()).append("=?");
				}
			}
		}
		return sb.append('}').toString();
	}
}
