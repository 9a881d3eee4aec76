/*
 * Record type extending BmobObject that stores a suggestion, a user and one more free-text string
 * as a Bmob object, with a plain getter and setter for each field.
 */
package com.brivilix.model;

import cn.bmob.v3.BmobObject;

public class ErrorList extends BmobObject{

	private static final long serialVersionUID = 1L;
	private String Suggestion;
	private String User;
    private String Other;
    
    
	public String getSuggestion() {
		return Suggestion;
	}
	public void setSuggestion(String suggestion) {
		this.Suggestion = suggestion;
	}
	public String getUser() {
		return User;
	}
	public void setUser(String user) {
		this.User = user;
	}
	public String getOther() {
		return Other;
	}
	public void setOther(String other) {
		this.Other = other;
	}

}
