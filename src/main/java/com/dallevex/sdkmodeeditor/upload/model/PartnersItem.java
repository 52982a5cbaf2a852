/*
 * Gson model of a located item with coordinates, icon, type, subtype, translations and loosely
 * typed extras, bound to JSON keys by @SerializedName and carrying no @Expose marks. Fields are
 * filled by Gson or the setters, and toString writes out every field.
 */
package com.dallevex.sdkmodeeditor.upload.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PartnersItem{

	@SerializedName("entitiesParentingName")
	private Object entitiesParentingName;

	@SerializedName("pictureUrl")
	private Object pictureUrl;

	/**
	 * Primitive double, so a missing latitude reads as 0.0, which cannot be told apart from a real
	 * zero; longitude below behaves the same.
	 */
	@SerializedName("latitude")
	private double latitude;

	@SerializedName("icon")
	private String icon;

	@SerializedName("entityId")
	private String entityId;

	/**
	 * Type and SubType are nested objects deserialized by their own classes.
	 */
	@SerializedName("type")
	private Type type;

	/**
	 * An int: a JSON number beyond int range or with a fractional part makes parsing fail, and a
	 * missing key gives 0.
	 */
	@SerializedName("lastUpdated")
	private int lastUpdated;

	/**
	 * List<Object> elements come back as generic maps, lists, strings, Doubles or booleans.
	 */
	@SerializedName("contents")
	private List<Object> contents;

	/**
	 * Two distinct keys, translations and translation, each map to one Translation object; they
	 * are independent and either may be null.
	 */
	@SerializedName("translations")
	private Translation translations;

	@SerializedName("codeAllianceReseau")
	private String codeAllianceReseau;

	/**
	 * A missing key reads as 0, like the other int fields.
	 */
	@SerializedName("triggerNumber")
	private int triggerNumber;

	@SerializedName("typeDetails")
	private Object typeDetails;

	@SerializedName("translation")
	private Translation translation;

	@SerializedName("subType")
	private SubType subType;

	/**
	 * int id, so a JSON string such as "12" is accepted as 12 but "abc" fails to parse.
	 */
	@SerializedName("id")
	private int id;

	/**
	 * Object-typed, so any JSON value, including null, is accepted as is.
	 */
	@SerializedName("deletedSince")
	private Object deletedSince;

	@SerializedName("longitude")
	private double longitude;

	public void setEntitiesParentingName(Object entitiesParentingName){
		this.entitiesParentingName = entitiesParentingName;
	}

	public Object getEntitiesParentingName(){
		return entitiesParentingName;
	}

	public void setPictureUrl(Object pictureUrl){
		this.pictureUrl = pictureUrl;
	}

	public Object getPictureUrl(){
		return pictureUrl;
	}

	public void setLatitude(double latitude){
		this.latitude = latitude;
	}

	public double getLatitude(){
		return latitude;
	}

	public void setIcon(String icon){
		this.icon = icon;
	}

	public String getIcon(){
		return icon;
	}

	public void setEntityId(String entityId){
		this.entityId = entityId;
	}

	public String getEntityId(){
		return entityId;
	}

	public void setType(Type type){
		this.type = type;
	}

	public Type getType(){
		return type;
	}

	public void setLastUpdated(int lastUpdated){
		this.lastUpdated = lastUpdated;
	}

	public int getLastUpdated(){
		return lastUpdated;
	}

	public void setContents(List<Object> contents){
		this.contents = contents;
	}

	public List<Object> getContents(){
		return contents;
	}

	public void setTranslations(Translation translations){
		this.translations = translations;
	}

	public Translation getTranslations(){
		return translations;
	}

	public void setCodeAllianceReseau(String codeAllianceReseau){
		this.codeAllianceReseau = codeAllianceReseau;
	}

	public String getCodeAllianceReseau(){
		return codeAllianceReseau;
	}

	public void setTriggerNumber(int triggerNumber){
		this.triggerNumber = triggerNumber;
	}

	public int getTriggerNumber(){
		return triggerNumber;
	}

	public void setTypeDetails(Object typeDetails){
		this.typeDetails = typeDetails;
	}

	public Object getTypeDetails(){
		return typeDetails;
	}

	public void setTranslation(Translation translation){
		this.translation = translation;
	}

	public Translation getTranslation(){
		return translation;
	}

	public void setSubType(SubType subType){
		this.subType = subType;
	}

	public SubType getSubType(){
		return subType;
	}

	public void setId(int id){
		this.id = id;
	}

	public int getId(){
		return id;
	}

	public void setDeletedSince(Object deletedSince){
		this.deletedSince = deletedSince;
	}

	public Object getDeletedSince(){
		return deletedSince;
	}

	public void setLongitude(double longitude){
		this.longitude = longitude;
	}

	public double getLongitude(){
		return longitude;
	}

	/**
	 * Each value is wrapped in single quotes, nested objects print through their own toString, and
	 * null fields print as null, e.g. icon = 'null'.
	 */
	@Override
 	public String toString(){
		return 
			"PartnersItem{" +
			"entitiesParentingName = '" + entitiesParentingName + '\'' + 
			",pictureUrl = '" + pictureUrl + '\'' + 
			",latitude = '" + latitude + '\'' + 
			",icon = '" + icon + '\'' + 
			",entityId = '" + entityId + '\'' + 
			",type = '" + type + '\'' + 
			",lastUpdated = '" + lastUpdated + '\'' + 
			",contents = '" + contents + '\'' + 
			",translations = '" + translations + '\'' + 
			",codeAllianceReseau = '" + codeAllianceReseau + '\'' + 
			",triggerNumber = '" + triggerNumber + '\'' + 
			",typeDetails = '" + typeDetails + '\'' + 
			",translation = '" + translation + '\'' + 
			",subType = '" + subType + '\'' + 
			",id = '" + id + '\'' + 
			",deletedSince = '" + deletedSince + '\'' + 
			",longitude = '" + longitude + '\'' + 
			"}";
		}
}
