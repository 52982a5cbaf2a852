/*
 * Holds one animation record as plain fields, filled either by the seven-argument constructor or
 * by the no-argument constructor plus setters, and is Serializable so an instance can be passed
 * whole through Java serialization.
 */
package com.dallevex.MPMhikesPresentation.requests.getAnimations.model;

import java.io.Serializable;

public class Animation  implements Serializable {

    /**
     * The fields are boxed Integer while the constructor, getters and setters use int, so values
     * are autoboxed on the way in and unboxed on the way out.
     */
    private Integer idAnimation;
    private Integer isBookableAnimation;
    private String titleAnimation;
    private String descriptionAnimation;
    private String durationAnimation;
    private String locationAnimation;
    private String pictureAnimation;

    /**
     * Leaves every field null, so the two int getters throw NullPointerException on unboxing until
     * their setters have been called.
     */
    public Animation() {
    }

    public Animation(int idAnimation, int isBookableAnimation, String titleAnimation, String descriptionAnimation, String durationAnimation, String locationAnimation, String pictureAnimation) {
        this.idAnimation = idAnimation;
        this.isBookableAnimation = isBookableAnimation;
        this.titleAnimation = titleAnimation;
        this.descriptionAnimation = descriptionAnimation;
        this.durationAnimation = durationAnimation;
        this.locationAnimation = locationAnimation;
        this.pictureAnimation = pictureAnimation;

    }

    /**
     * Unboxes idAnimation, so the field must first be set by the full constructor or by
     * setIdAnimation.
     */
    public int getIdAnimation() {
        return idAnimation;
    }

    public void setIdAnimation(int idAnimation) {
        this.idAnimation = idAnimation;
    }

    /**
     * The same unboxing rule as getIdAnimation applies here to isBookableAnimation.
     */
    public int getIsBookableAnimation() {
        return isBookableAnimation;
    }

    public void setIsBookableAnimation(int isBookableAnimation) {
        this.isBookableAnimation = isBookableAnimation;
    }

    public String getTitleAnimation() {
        return titleAnimation;
    }

    public void setTitleAnimation(String titleAnimation) {
        this.titleAnimation = titleAnimation;
    }

    public String getDescriptionAnimation() {
        return descriptionAnimation;
    }

    public void setDescriptionAnimation(String descriptionAnimation) {
        this.descriptionAnimation = descriptionAnimation;
    }

    public String getDurationAnimation() {
        return durationAnimation;
    }

    public void setDurationAnimation(String durationAnimation) {
        this.durationAnimation = durationAnimation;
    }

    public String getLocationAnimation() {
        return locationAnimation;
    }

    public void setLocationAnimation(String locationAnimation) {
        this.locationAnimation = locationAnimation;
    }

    public String getPictureAnimation() {
        return pictureAnimation;
    }

    public void setPictureAnimation(String pictureAnimation) {
        this.pictureAnimation = pictureAnimation;
    }

}
