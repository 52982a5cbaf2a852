/*
 * Gson fills this class from the "user" object, which both SubscribeResponse and
 * UpdateProfileResponse hold. Its JSON keys are camelCase and match the Java names, unlike the
 * snake_case keys of the replies around it. Its nested "rights" object becomes a UserRights, a
 * different type from the top-level Rights of those replies. The getters and setters pass values
 * through unchanged, with no parsing or validation.
 */
package com.cytavio.android.rest.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SubscribeUserResponse implements Serializable {

    /**
     * id and langId are primitive ints, so a missing key reads as 0. Every other field here is a
     * String or an object and stays null when its key is missing.
     */
    @SerializedName("id")
    int id;

    @SerializedName("nickname")
    String nickname;

    @SerializedName("firstName")
    String firstName;

    @SerializedName("lastName")
    String lastName;

    @SerializedName("description")
    String description;

    @SerializedName("langId")
    int langId;

    /**
     * sex is kept as a raw string, not mapped to an enum, so any value the server sends is stored
     * as is.
     */
    @SerializedName("sex")
    String sex;

    /**
     * profilePicture and coverPicture hold whatever string arrives. Nothing here checks or
     * resolves them.
     */
    @SerializedName("profilePicture")
    String profilePicture;

    @SerializedName("coverPicture")
    String coverPicture;

    @SerializedName("defaultEntity")
    String defaultEntity;

    /**
     * The JSON key is "rights", but the value is a UserRights and is read through getUserRights.
     * It is separate from getRights on the enclosing reply, which returns the Rights type.
     */
    @SerializedName("rights")
    UserRights userRights;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getLangId() {
        return langId;
    }

    public void setLangId(int langId) {
        this.langId = langId;
    }

    public String getCoverPicture() {
        return coverPicture;
    }

    public void setCoverPicture(String coverPicture) {
        this.coverPicture = coverPicture;
    }

    public String getDefaultEntity() {
        return defaultEntity;
    }

    public void setDefaultEntity(String defaultEntity) {
        this.defaultEntity = defaultEntity;
    }

    public UserRights getUserRights() {
        return userRights;
    }

    public void setUserRights(UserRights userRights) {
        this.userRights = userRights;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    @Override
    public String toString() {
        // Unlike the reply classes, this prints everything on one line. A null userRights prints
        // as "null".
        return "SubscribeUserResponse{" +
                "id=" + id +
                ", nickname='" + nickname + '\'' +
                ", firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", description='" + description + '\'' +
                ", langId=" + langId +
                ", sex='" + sex + '\'' +
                ", profilePicture='" + profilePicture + '\'' +
                ", coverPicture='" + coverPicture + '\'' +
                ", defaultEntity='" + defaultEntity + '\'' +
                ", userRights=" + userRights +
                '}';
    }
}
