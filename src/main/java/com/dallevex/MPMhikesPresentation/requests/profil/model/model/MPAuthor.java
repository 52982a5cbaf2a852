/*
 * A plain bean that ProfilPresenter receives as the getProfil answer and passes unchanged to
 * ProfileRemoteView.onSuccess. Any field left unset stays null.
 */
package com.dallevex.MPMhikesPresentation.requests.profil.model.model;

/**
 * An author's profile: names, description, photo and cover photo.
 */
public class MPAuthor {
    private String firstName;
    private String lastName;
    /**
     * Free text for the profile; it is not checked here.
     */
    private String description;
    /**
     * photo and coverPhoto are strings naming the two pictures, kept separately.
     */
    private String photo;
    private String coverPhoto;

    /**
     * The only constructor, so every field starts null and is set one by one.
     */
    public MPAuthor() {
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

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getCoverPhoto() {
        return coverPhoto;
    }

    public void setCoverPhoto(String coverPhoto) {
        this.coverPhoto = coverPhoto;
    }
}
