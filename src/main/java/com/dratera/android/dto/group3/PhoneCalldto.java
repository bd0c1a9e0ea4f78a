/*
 * Serializable class with no fields beyond its version id.
 */
package com.dratera.android.dto.group3;

import java.io.Serializable;

public class PhoneCalldto implements Serializable {
    private static final long serialVersionUID = 1L;

}
