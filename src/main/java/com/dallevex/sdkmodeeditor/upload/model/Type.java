package com.dallevex.sdkmodeeditor.upload.model;

import com.google.gson.annotations.SerializedName;

/**
 * The type of a partner (PartnersItem), as the server's JSON gives it.
 */
public class Type {

	@SerializedName("id")
	private int id;

	@SerializedName("name")
	private String name;

	public int getId(){
		return id;
	}

	public String getName(){
		return name;
	}
}
