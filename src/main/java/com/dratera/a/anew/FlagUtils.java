/*
 * Shares app-wide state through public static boolean flags and the prodata list. All fields are
 * static, so callers use them on the class directly, and the lazily created getInstance object
 * holds no state of its own.
 */
package com.dratera.a.anew;

import com.dratera.android.dto.activity.ProfessorType;

import java.util.ArrayList;
import java.util.List;

public class FlagUtils {
	private static FlagUtils instance;

	public static boolean ifrefresh = false;
	public static List<ProfessorType.ProfessorTypeData> prodata = new ArrayList<ProfessorType.ProfessorTypeData>();
	public static boolean ifloginout = false;
	public static boolean ifreloadpro = false;
	public static boolean ifreloadpro2 = false;
	public static boolean ifreloadorder = false;
	public static boolean iftoimuser = false;
	
	private FlagUtils(){
		
	}

	public static FlagUtils getInstance() {
		if (instance == null)
			instance = new FlagUtils();
		return instance;
	}

}
