package com.dratera.android.dto;

import java.io.Serializable;

public class ZHPrimitiveObject<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	// all generic fields pertaining to this object go here
	public T primitiveValue;

}
