/*
 * Gson model for a tree of expert categories read from "datas", where each node nests its child
 * nodes under the "twos" key.
 */
package com.dratera.android.dto.activity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ExpertFeedTypes implements Serializable{

	
	@SerializedName("datas")
	public List<ExpertType> expertTypes;
	
	
	public class ExpertType  implements Serializable{
		public int id;
		public String pid;
		public String title;
		public String avatar;
		@SerializedName("twos")
		public List<ExpertType> expertTypes;
	}
	
	
}
