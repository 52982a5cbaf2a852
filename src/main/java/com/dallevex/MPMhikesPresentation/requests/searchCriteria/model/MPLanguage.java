/*
 * A bean pairing a language code with a readable description, built whole or empty and then set by
 * the setters.
 */
package com.dallevex.MPMhikesPresentation.requests.searchCriteria.model;

/**
 * A language hikes can be searched in (getSearchCriteria).
 */
public class MPLanguage {
    /**
     * Both fields are strings, and nothing here checks the code's format.
     */
    private String code;
    private String description;

    public MPLanguage() {
    }

    /**
     * The code comes first, then the description; both are strings, so a swap compiles.
     */
    public MPLanguage(String code, String description) {
        this.code = code;
        this.description = description;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
