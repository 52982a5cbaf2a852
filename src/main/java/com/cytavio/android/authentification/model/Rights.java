/*
 * Maps a JSON rights object onto Java fields through Gson's SerializedName annotations: an id, a
 * name and one int per permission. Gson matches each JSON key to the annotated field, so renaming
 * a Java field leaves parsing unchanged, but editing an annotation string stops that key from
 * filling its field. Getters and setters only copy values, and nothing here interprets the
 * permission numbers. Because the class implements Serializable, a parsed instance can also travel
 * through Java serialization.
 */
package com.cytavio.android.authentification.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Rights implements Serializable {
    /**
     * The JSON key is upper-case ID while the field is id; the annotation bridges the difference.
     * A key that is absent from the JSON leaves its int at 0 and name at null, because Gson leaves
     * fields it finds no key for at their defaults.
     */
    @SerializedName("ID")
    int id;
    @SerializedName("name")
    String name;
    /**
     * Each permission is kept as a raw int rather than a boolean, so any test of what a value
     * means happens in the caller.
     */
    @SerializedName("canSeeAllHikes")
    int canSeeAllHikes;
    @SerializedName("canSeeOwnHikes")
    int canSeeOwnHikes;
    @SerializedName("canEditAllHikes")
    int canEditAllHikes;
    @SerializedName("canCreatePartner")
    int canCreatePartner;
    @SerializedName("canManagePartners")
    int canManagePartners;
    @SerializedName("canPublishTest")
    int canPublishTest;
    @SerializedName("canPublishCatalog")
    int canPublishCatalog;
    @SerializedName("canDeletePublished")
    int canDeletePublished;
    @SerializedName("canTestHikes")
    int canTestHikes;
    @SerializedName("canUseMobileEditor")
    int canUseMobileEditor;
    @SerializedName("canManageUsers")
    int canManageUsers;
    @SerializedName("canTransferHikes")
    int canTransferHikes;
    @SerializedName("canDuplicateOwnHikes")
    int canDuplicateOwnHikes;
    @SerializedName("canDuplicateAllHikes")
    int canDuplicateAllHikes;
    @SerializedName("canProofRead")
    int canProofRead;
    @SerializedName("canDownloadHikes")
    int canDownloadHikes;
    @SerializedName("canChangePrice")
    int canChangePrice;
    @SerializedName("canChangeNote")
    int canChangeNote;
    /**
     * This is the last mapped key; a new permission needs its own annotated field plus a getter, a
     * setter and a toString entry to keep all four in step.
     */
    @SerializedName("canCreateTemplatePOI")
    int canCreateTemplatePOI;


    /**
     * Each getter returns the value that Gson or a setter last stored, with 0 for a permission
     * whose key was missing.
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
     * The setters let code build or adjust an instance without JSON; they do no range checking, so
     * any int is accepted for a permission.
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

    @Override
    public String toString() {
        // Puts each field on its own line with a leading comma to make log output readable; name
        // is quoted and shows as 'null' when it was never set.
        return "Rights{\n" +
                " id=" + id + "\n" +
                ", name='" + name + "'\n" +
                ", canSeeAllHikes=" + canSeeAllHikes + "\n" +
                ", canSeeOwnHikes=" + canSeeOwnHikes + "\n" +
                ", canEditAllHikes=" + canEditAllHikes + "\n" +
                ", canCreatePartner=" + canCreatePartner + "\n" +
                ", canManagePartners=" + canManagePartners + "\n" +
                ", canPublishTest=" + canPublishTest + "\n" +
                ", canPublishCatalog=" + canPublishCatalog + "\n" +
                ", canDeletePublished=" + canDeletePublished + "\n" +
                ", canTestHikes=" + canTestHikes + "\n" +
                ", canUseMobileEditor=" + canUseMobileEditor + "\n" +
                ", canManageUsers=" + canManageUsers + "\n" +
                ", canTransferHikes=" + canTransferHikes + "\n" +
                ", canDuplicateOwnHikes=" + canDuplicateOwnHikes + "\n" +
                ", canDuplicateAllHikes=" + canDuplicateAllHikes + "\n" +
                ", canProofRead=" + canProofRead + "\n" +
                ", canDownloadHikes=" + canDownloadHikes + "\n" +
                ", canChangePrice=" + canChangePrice + "\n" +
                ", canChangeNote=" + canChangeNote + "\n" +
                ", canCreateTemplatePOI=" + canCreateTemplatePOI +
                '}';
    }
}
