/*
 * Holds the settings of one map tile server read from JSON: its ids, name, URL schema, API key,
 * attribution, zoom limits, tile size, subdomains and file extension. Gson fills every private
 * field by reflection from its snake_case key. The getters and setters return and store the values
 * unchanged. Nothing here combines, checks or orders the values. Unlike the profile reply classes,
 * this type does not implement Serializable.
 */
package com.cytavio.android.rest.model;

import com.google.gson.annotations.SerializedName;

public class TilesResponse {

    /**
     * Every int field here (id, position, isDefault, maxZoom, maxNativeZoom, tileSize,
     * tileServerId) is 0 when its key is missing. That 0 looks the same as a real 0 from the
     * server.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    /**
     * dirNameInS3 is an opaque string. No paths or URLs are built from it in this class.
     */
    @SerializedName("dir_name_in_s3")
    private String dirNameInS3;

    @SerializedName("url_schema")
    private String urlSchema;

    @SerializedName("api_key")
    private String apiKey;

    @SerializedName("attribution")
    private String attribution;

    @SerializedName("position")
    private int position;

    /**
     * is_default is read as an int, not a boolean. Gson accepts a number or a numeric string here
     * but fails the parse on JSON true or false.
     */
    @SerializedName("is_default")
    private int isDefault;

    /**
     * maxZoom and maxNativeZoom are stored independently. No ordering between them is enforced
     * here.
     */
    @SerializedName("max_zoom")
    private int maxZoom;

    @SerializedName("max_native_zoom")
    private int maxNativeZoom;

    @SerializedName("error_tile_url")
    private String errorTileUrl;

    /**
     * entityId is a String even though id and tileServerId are ints. A numeric JSON entity_id is
     * therefore kept as its literal text.
     */
    @SerializedName("entity_id")
    private String entityId;

    @SerializedName("tile_size")
    private int tileSize;

    /**
     * subDomains arrives as one string and is not split into separate hosts here.
     */
    @SerializedName("sub_domains")
    private String subDomains;

    @SerializedName("extension")
    private String extension;

    /**
     * tileServerId comes from its own key, separate from id. Gson fills the two independently, and
     * nothing ties them together.
     */
    @SerializedName("tile_server_id")
    private int tileServerId;



    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public int getTileServerId() {
        return tileServerId;
    }

    public void setTileServerId(int tileServerId) {
        this.tileServerId = tileServerId;
    }

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrlSchema() {
        return urlSchema;
    }

    public void setUrlSchema(String urlSchema) {
        this.urlSchema = urlSchema;
    }

    public String getDirNameInS3() {
        return dirNameInS3;
    }

    public void setDirNameInS3(String dirNameInS3) {
        this.dirNameInS3 = dirNameInS3;
    }

    public String getAttribution() {
        return attribution;
    }

    public void setAttribution(String attribution) {
        this.attribution = attribution;
    }

    public int getMaxZoom() {
        return maxZoom;
    }

    public void setMaxZoom(int maxZoom) {
        this.maxZoom = maxZoom;
    }

    public int getMaxNativeZoom() {
        return maxNativeZoom;
    }

    public void setMaxNativeZoom(int maxNativeZoom) {
        this.maxNativeZoom = maxNativeZoom;
    }

    public String getErrorTileUrl() {
        return errorTileUrl;
    }

    public void setErrorTileUrl(String errorTileUrl) {
        this.errorTileUrl = errorTileUrl;
    }

    public String getSubDomains() {
        return subDomains;
    }

    public void setSubDomains(String subDomains) {
        this.subDomains = subDomains;
    }

    public int getTileSize() {
        return tileSize;
    }

    public void setTileSize(int tileSize) {
        this.tileSize = tileSize;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}
