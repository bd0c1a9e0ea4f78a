package com.dratera.lib.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

/**
 * Finds the types a subclass gives to the type parameters of a generic base class, following
 * type variables through the classes in between.
 */
public final class TypeArgs {

	private TypeArgs() {
	}

	/**
	 * @return for each type parameter of base, the type cls gives it: null or a type variable
	 *         where it stays open
	 */
	public static Type[] types(Class<?> cls, Class<?> base) {
		Map<TypeVariable<?>, Type> bound = new HashMap<TypeVariable<?>, Type>();
		Class<?> c = cls;
		while (c != null && c != base) {
			Type sup = c.getGenericSuperclass();
			Class<?> raw = c.getSuperclass();
			if (sup instanceof ParameterizedType && raw != null) {
				Type[] args = ((ParameterizedType) sup).getActualTypeArguments();
				TypeVariable<?>[] vars = raw.getTypeParameters();
				for (int i = 0; i < vars.length && i < args.length; i++) {
					Type arg = args[i];
					while (arg instanceof TypeVariable<?> && bound.containsKey(arg)) {
						arg = bound.get(arg);
					}
					bound.put(vars[i], arg);
				}
			}
			c = raw;
		}
		TypeVariable<?>[] vars = base.getTypeParameters();
		Type[] res = new Type[vars.length];
		for (int i = 0; i < vars.length; i++) {
			res[i] = bound.get(vars[i]);
		}
		return res;
	}

	/**
	 * @return for each type parameter of base, the class cls gives it, or null where it stays
	 *         open
	 */
	public static Class<?>[] resolve(Class<?> cls, Class<?> base) {
		Type[] types = types(cls, base);
		Class<?>[] res = new Class<?>[types.length];
		for (int i = 0; i < types.length; i++) {
			res[i] = rawClass(types[i]);
		}
		return res;
	}

	private static Class<?> rawClass(Type t) {
		if (t instanceof Class<?>) {
			return (Class<?>) t;
		}
		if (t instanceof ParameterizedType) {
			return rawClass(((ParameterizedType) t).getRawType());
		}
		return null;
	}
}
