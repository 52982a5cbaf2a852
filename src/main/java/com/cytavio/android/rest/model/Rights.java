/*
 * Holds one rights profile read by Gson: an id, a name and a set of permission values, each mapped
 * from the JSON key in its annotation. Every permission is kept as a raw int rather than a
 * boolean, and each getter returns it unchanged, so callers decide which values mean granted. The
 * fields are package-private, so classes in this package can reach them directly as well as
 * through the accessors. Nothing validates or derives values, and a key missing from the JSON
 * leaves its field at 0, or null for the name.
 */
package com.cytavio.android.rest.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Rights implements Serializable {

    /**
     * The JSON key is upper-case ID while the field is lower-case; Gson matches keys
     * case-sensitively, so this annotation is what links them.
     */
    @SuppressWarnings("unused")
    @SerializedName("ID")
    int id;

    /**
     * Read from the name key; the only String among the fields.
     */
    @SuppressWarnings("unused")
    @SerializedName("name")
    String name;

    /**
     * Stored as the int sent; there is no boolean accessor, so callers compare the value
     * themselves.
     */
    @SuppressWarnings("unused")
    @SerializedName("canSeeAllHikes")
    int canSeeAllHikes;

    /**
     * Separate from canSeeAllHikes; this class does not make one value imply the other.
     */
    @SuppressWarnings("unused")
    @SerializedName("canSeeOwnHikes")
    int canSeeOwnHikes;

    @SuppressWarnings("unused")
    @SerializedName("canEditAllHikes")
    int canEditAllHikes;

    @SuppressWarnings("unused")
    @SerializedName("canCreatePartner")
    int canCreatePartner;

    @SuppressWarnings("unused")
    @SerializedName("canManagePartners")
    int canManagePartners;

    @SuppressWarnings("unused")
    @SerializedName("canPublishTest")
    int canPublishTest;

    @SuppressWarnings("unused")
    @SerializedName("canPublishCatalog")
    int canPublishCatalog;

    @SuppressWarnings("unused")
    @SerializedName("canDeletePublished")
    int canDeletePublished;

    @SuppressWarnings("unused")
    @SerializedName("canTestHikes")
    int canTestHikes;

    @SuppressWarnings("unused")
    @SerializedName("canUseMobileEditor")
    int canUseMobileEditor;

    @SuppressWarnings("unused")
    @SerializedName("canManageUsers")
    int canManageUsers;

    @SuppressWarnings("unused")
    @SerializedName("canTransferHikes")
    int canTransferHikes;

    /**
     * Own-hike and all-hike duplication are held in separate fields, like the two see values
     * above; nothing links them.
     */
    @SuppressWarnings("unused")
    @SerializedName("canDuplicateOwnHikes")
    int canDuplicateOwnHikes;

    @SuppressWarnings("unused")
    @SerializedName("canDuplicateAllHikes")
    int canDuplicateAllHikes;

    @SuppressWarnings("unused")
    @SerializedName("canProofRead")
    int canProofRead;

    @SuppressWarnings("unused")
    @SerializedName("canDownloadHikes")
    int canDownloadHikes;

    @SuppressWarnings("unused")
    @SerializedName("canChangePrice")
    int canChangePrice;

    @SuppressWarnings("unused")
    @SerializedName("canChangeNote")
    int canChangeNote;

    /**
     * The key ends in an upper-case POI, and the annotation must match that spelling exactly for
     * Gson to fill the field.
     */
    @SuppressWarnings("unused")
    @SerializedName("canCreateTemplatePOI")
    int canCreateTemplatePOI;

    /**
     * Getters return the stored ints unchanged, so a key missing from the JSON shows up here as 0.
     */
    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCanSeeAllHikes() {
        return canSeeAllHikes;
    }

    public int getCanSeeOwnHikes() {
        return canSeeOwnHikes;
    }

    public int getCanEditAllHikes() {
        return canEditAllHikes;
    }

    public int getCanCreatePartner() {
        return canCreatePartner;
    }

    public int getCanManagePartners() {
        return canManagePartners;
    }

    public int getCanPublishTest() {
        return canPublishTest;
    }

    public int getCanPublishCatalog() {
        return canPublishCatalog;
    }

    public int getCanDeletePublished() {
        return canDeletePublished;
    }

    public int getCanTestHikes() {
        return canTestHikes;
    }

    public int getCanUseMobileEditor() {
        return canUseMobileEditor;
    }

    public int getCanManageUsers() {
        return canManageUsers;
    }

    public int getCanTransferHikes() {
        return canTransferHikes;
    }

    public int getCanDuplicateOwnHikes() {
        return canDuplicateOwnHikes;
    }

    public int getCanDuplicateAllHikes() {
        return canDuplicateAllHikes;
    }

    public int getCanProofRead() {
        return canProofRead;
    }

    public int getCanDownloadHikes() {
        return canDownloadHikes;
    }

    public int getCanChangePrice() {
        return canChangePrice;
    }

    public int getCanChangeNote() {
        return canChangeNote;
    }

    public int getCanCreateTemplatePOI() {
        return canCreateTemplatePOI;
    }

    /**
     * Setters overwrite single values without checks; any int, including a negative one, is
     * accepted.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCanSeeAllHikes(int canSeeAllHikes) {
        this.canSeeAllHikes = canSeeAllHikes;
    }

    public void setCanSeeOwnHikes(int canSeeOwnHikes) {
        this.canSeeOwnHikes = canSeeOwnHikes;
    }

    public void setCanEditAllHikes(int canEditAllHikes) {
        this.canEditAllHikes = canEditAllHikes;
    }

    public void setCanCreatePartner(int canCreatePartner) {
        this.canCreatePartner = canCreatePartner;
    }

    public void setCanManagePartners(int canManagePartners) {
        this.canManagePartners = canManagePartners;
    }

    public void setCanPublishTest(int canPublishTest) {
        this.canPublishTest = canPublishTest;
    }

    public void setCanPublishCatalog(int canPublishCatalog) {
        this.canPublishCatalog = canPublishCatalog;
    }

    public void setCanDeletePublished(int canDeletePublished) {
        this.canDeletePublished = canDeletePublished;
    }

    public void setCanTestHikes(int canTestHikes) {
        this.canTestHikes = canTestHikes;
    }

    public void setCanUseMobileEditor(int canUseMobileEditor) {
        this.canUseMobileEditor = canUseMobileEditor;
    }

    public void setCanManageUsers(int canManageUsers) {
        this.canManageUsers = canManageUsers;
    }

    public void setCanTransferHikes(int canTransferHikes) {
        this.canTransferHikes = canTransferHikes;
    }

    public void setCanDuplicateOwnHikes(int canDuplicateOwnHikes) {
        this.canDuplicateOwnHikes = canDuplicateOwnHikes;
    }

    public void setCanDuplicateAllHikes(int canDuplicateAllHikes) {
        this.canDuplicateAllHikes = canDuplicateAllHikes;
    }

    public void setCanProofRead(int canProofRead) {
        this.canProofRead = canProofRead;
    }

    public void setCanDownloadHikes(int canDownloadHikes) {
        this.canDownloadHikes = canDownloadHikes;
    }

    public void setCanChangePrice(int canChangePrice) {
        this.canChangePrice = canChangePrice;
    }

    public void setCanChangeNote(int canChangeNote) {
        this.canChangeNote = canChangeNote;
    }

    public void setCanCreateTemplatePOI(int canCreateTemplatePOI) {
        this.canCreateTemplatePOI = canCreateTemplatePOI;
    }

    /**
     * Multi-line dump of every field, for logging.
     */
    @Override
    public String toString() {
        return "Rights{" +
                "\n id=" + id +
                "\n, name='" + name + '\'' +
                "\n, canSeeAllHikes=" + canSeeAllHikes +
                "\n, canSeeOwnHikes=" + canSeeOwnHikes +
                "\n, canEditAllHikes=" + canEditAllHikes +
                "\n, canCreatePartner=" + canCreatePartner +
                "\n, canManagePartners=" + canManagePartners +
                "\n, canPublishTest=" + canPublishTest +
                "\n, canPublishCatalog=" + canPublishCatalog +
                "\n, canDeletePublished=" + canDeletePublished +
                "\n, canTestHikes=" + canTestHikes +
                "\n, canUseMobileEditor=" + canUseMobileEditor +
                "\n, canManageUsers=" + canManageUsers +
                "\n, canTransferHikes=" + canTransferHikes +
                "\n, canDuplicateOwnHikes=" + canDuplicateOwnHikes +
                "\n, canDuplicateAllHikes=" + canDuplicateAllHikes +
                "\n, canProofRead=" + canProofRead +
                "\n, canDownloadHikes=" + canDownloadHikes +
                "\n, canChangePrice=" + canChangePrice +
                "\n, canChangeNote=" + canChangeNote +
                "\n, canCreateTemplatePOI=" + canCreateTemplatePOI +
                '}';
    }
}
