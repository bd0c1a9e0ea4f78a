/*
 * Gson model of an expert profile: a Skill and a User, plus comment and price-option lists. User
 * and Skill are static nested types that Order also reuses, while Comment and Price are inner
 * classes bound to a Professor instance. toString recurses into the toString output of skill and
 * user.
 */
package com.dratera.android.dto.activity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Professor implements Serializable {

	/**
	 * Fixed serialization id, so Java-serialized profiles stay readable while the class shape
	 * stays compatible.
	 */
	private static final long serialVersionUID = 5802673105976440722L;

	public long id;
	public long skill_id;
	public String default_phone;
	@SerializedName("shareLink")
	public String shareLink;
	@SerializedName("skill")
	public Skill skill;
	@SerializedName("user")
	public User user;
	@SerializedName("comment")
	public List<Comment> comments;
	@SerializedName("price_select")
	public List<Price> prices;

	@Override
	public String toString() {
		return "Professor [id=" + id + ", skill_id=" + skill_id + ", skill="
				+ skill + ", user=" + user + "]";
	}

	/**
	 * Prefixes the skill title with a fixed bracketed label; skill must be non-null or this throws
	 * NullPointerException.
	 */
	public String getShareNameStr(){
		return "「快决」" + skill.title;
	}

	/**
	 * Static, so Order can declare Professor.User fields without needing a Professor instance.
	 */
	public static class User implements Serializable {

		private static final long serialVersionUID = -6955351987915100203L;
		public long user_id;
		public int comment_count;
		public double comment_value;
		public String avatar_url;
		public String name;
		public int sex;
		public int call_count;
		public String level;// 认证级别
		public String attention;
		public String approve;
		public String least_call_time;
		
		@SerializedName("shareLink")
		public String shareLink;
		
		@SerializedName("language")
		public List<String> language;
		
		@Override
		public String toString() {
			return "User [user_id=" + user_id + ", name=" + name + ", sex="
					+ sex + ", avatar_url=" + avatar_url + ", call_count="
					+ call_count + ", comment_count=" + comment_count
					+ ", comment_value=" + comment_value + ", language="
					+ language + ", attention=" + attention + ", level="
					+ level + "]";
		}

	}

	/**
	 * Static like User, so Order can hold one directly; toString omits skill_id and
	 * price_desc_per.
	 */
	public static class Skill implements Serializable {

		private static final long serialVersionUID = 2935887725421403264L;

		public long id;
		public long user_id;
		public long skill_id;
		public int type;
		public String title;
		public String desc;
		public int price;
		public String price_desc;
		public String price_desc_per;
		public int type_tag_id;
		public String type_tag_title;
		public String years;
		public String works;


		@Override
		public String toString() {
			return "Skill [id=" + id + ", user_id=" + user_id + ", type="
					+ type + ", title=" + title + ", desc=" + desc + ", price="
					+ price + ", price_desc=" + price_desc + ", type_tag_id="
					+ type_tag_id + ", type_tag_title=" + type_tag_title + ", years="
					+ years + ",works=" + works + "]";
		}

	}

	/**
	 * Non-static inner class: each instance holds a hidden reference to its Professor, so Java
	 * serialization of a comment also writes the enclosing Professor.
	 */
	public class Comment implements Serializable {
		
		public long comment_id;
		public String name;
		public String avatar_url;
		public long id;
		public long user_id;
		public String content;
		public double value;
		public String time;
		public String profile;
		
	}
	

	public class Price implements Serializable {
		
		public String time_title;
		public int time;
		public int price;
		
	}
	
	
}
