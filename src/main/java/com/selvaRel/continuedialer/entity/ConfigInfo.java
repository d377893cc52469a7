/*
 * Serializable holder for a config answer that Gson fills from the JSON keys is_work and content,
 * read and changed through plain getters and setters.
 */
package com.selvaRel.continuedialer.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ConfigInfo implements Serializable{
	
	@SerializedName("is_work")
	private boolean isWork;
	
	@SerializedName("content")
	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public boolean getIsWork() {
		return isWork;
	}

	public void setIsWork(boolean isWork) {
		this.isWork = isWork;
	}
}
