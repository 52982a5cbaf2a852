/*
 * Holds one user's data after authentication as a Serializable bean: token, expiry, identity,
 * profile details, password, country, birthday and a rights object. The two constructors fill the
 * core fields, and the remaining fields are reached only through setters. String fields start as
 * empty strings, so an unset field reads as "" rather than null unless a caller stores null. The
 * rights field uses the Rights type from the rest.model package, not the Rights class declared in
 * this package.
 */
package com.cytavio.android.authentification.model;

import java.io.Serializable;

public class AuthentificationCredentials implements Serializable
{
    /**
     * A fixed value lets streams written earlier still deserialize after compatible changes to the
     * class, instead of failing on a computed version mismatch.
     */
    private static final long serialVersionUID = -6501734409613655505L;

    public AuthentificationCredentials() {}

    /* Constructor */

    public AuthentificationCredentials(int expiresIn, String userEmail, String userToken, String id, String fullName, String lastName,
                                       String firstName, com.cytavio.android.rest.model.Rights rights) {
        // This constructor leaves isMkikesAuthentificated false and keeps the profile strings,
        // password, country, birthday, defaultEntity and the social-login flag at their field
        // defaults.
        this.expiresIn = expiresIn;
        this.userEmail = userEmail;
        this.userToken = userToken;
        this.id = id;
        this.fullName = fullName;
        this.lastName = lastName;
        this.firstName = firstName;
        this.rights = rights;
    }

    /**
     * Same as the constructor above, but it also sets the authenticated flag and the profile
     * strings; the annotation only silences the inspection that reports a parameter always passed
     * the same value. Password, country, birthday, defaultEntity and the social-login flag still
     * need their setters.
     */
    @SuppressWarnings("SameParameterValue")
    public AuthentificationCredentials(boolean isMkikesAuthentificated, int expiresIn, String userEmail, String userToken, String id, String fullName,
                                       String lastName, String firstName, String urlImage, String codePostal, String description,
                                       String sex, com.cytavio.android.rest.model.Rights rights)
    {
        this.isMkikesAuthentificated = isMkikesAuthentificated;
        this.expiresIn               = expiresIn;
        this.userEmail               = userEmail;
        this.userToken               = userToken;
        this.id                      = id;
        this.fullName                = fullName;
        this.lastName                = lastName;
        this.firstName               = firstName;
        this.urlImage                = urlImage;
         this.codePostal              = codePostal;
         this.description             = description;
        this.sex                      = sex;

        this.rights                  = rights;
    }



    public  boolean isFromWithFacebookAndGoogle() {
        return isFromWithFacebookAndGoogle;
    }

    public void setFromWithFacebookAndGoogle(boolean fromWithFacebookAndGoogle) {
        this.isFromWithFacebookAndGoogle = fromWithFacebookAndGoogle;
    }

    /* credentials */
    boolean isMkikesAuthentificated =false;
    /**
     * Field initializers run before either constructor body, so these defaults hold only for
     * fields the chosen constructor does not assign; expiresIn is public and can also be read or
     * written directly.
     */
    public int expiresIn  = 0;
    private String userEmail        = "";
    private String userToken        = "";
    private String id               = "";
    private String fullName         = "";
    private String lastName         = "";
    private String firstName        = "";


    private String urlImage    = "";
    private String codePostal    = "";
    private String description   = "";
    private String sex   = "";

    private String currentPassword   ="";
    private String countryISO   ="";


    /**
     * Stays 0 until setBirthday is called, because neither constructor assigns it.
     */
    private long birthday = 0;

    /**
     * Public and mutable, so callers can replace it directly as well as through setRights; Java
     * serialization of the whole object succeeds only if this object's type is Serializable
     * whenever the field is non-null.
     */
    public com.cytavio.android.rest.model.Rights rights;

    /**
     * Public, set by no constructor, and the only field that toString leaves out.
     */
    public String defaultEntity = "";


    /**
     * Stays false unless setFromWithFacebookAndGoogle is called, because no constructor touches
     * it.
     */
    private boolean isFromWithFacebookAndGoogle = false;


    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }


    public boolean isMkikesAuthentificated() {
        return isMkikesAuthentificated;
    }

    public void setMkikesAuthentificated(boolean mkikesAuthentificated) {
        isMkikesAuthentificated = mkikesAuthentificated;
    }

    /**
     * Reads the same field as isMkikesAuthentificated(), so both names always return one value.
     */
    public boolean getMkikesAuthentificated()
    {
        return this.isMkikesAuthentificated;
    }

    /* CurrentPassword */
    public String getCurrentPassword() {
        return currentPassword;
    }


    public void setCurrentPassword(String currentPassword) {
        this.currentPassword = currentPassword;
    }


    /* user Email */

    public String getUserEmail() {
        return userEmail;
    }

    public void setExpiresIn(int expiresIn)
    {
        this.expiresIn = expiresIn;
    }
    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public void setUserToken(String userToken){
        this.userToken = userToken;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setRights(com.cytavio.android.rest.model.Rights rights) {
        this.rights = rights;
    }
    public int getExpiresIn() {
        return expiresIn;
    }

    public String getUserToken() {
        return userToken;
    }

    public String getId() {
        return id;
    }

    public String getFullName() {
        return fullName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getFirstName() {
        return firstName;
    }

    public com.cytavio.android.rest.model.Rights getRights() {
        return rights;
    }



    public String getUrlImage() {
        return urlImage;
    }

    public void setUrlImage(String urlImage) {
        this.urlImage = urlImage;
    }

    public String getCodePostal() {
        return codePostal;
    }

    public void setCodePostal(String codePostal) {
        this.codePostal = codePostal;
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

    public String getCountryISO() {
        return countryISO;
    }

    public void setCountryISO(String countryISO) {
        this.countryISO = countryISO;
    }

    public String getDefaultEntity() {
        return defaultEntity;
    }

    public void setDefaultEntity(String defaultEntity) {
        this.defaultEntity = defaultEntity;
    }

    @Override
    public String toString() {
        // Lists every field except defaultEntity, including the token and password values, and
        // prints rights through that object's own toString.
        return "AuthentificationCredentials{" +
                "isMkikesAuthentificated=" + isMkikesAuthentificated +
                ", expiresIn=" + expiresIn +
                ", userEmail='" + userEmail + '\'' +
                ", userToken='" + userToken + '\'' +
                ", id='" + id + '\'' +
                ", fullName='" + fullName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", firstName='" + firstName + '\'' +
                ", urlImage='" + urlImage + '\'' +
                ", codePostal='" + codePostal + '\'' +
                ", description='" + description + '\'' +
                ", sex='" + sex + '\'' +
                ", currentPassword='" + currentPassword + '\'' +
                ", countryISO='" + countryISO + '\'' +
                ", birthday=" + birthday +
                ", rights=" + rights +
                ", isFromWithFacebookAndGoogle=" + isFromWithFacebookAndGoogle +
                '}';
    }

    /**
     * Static accessor for the stream version constant declared above; it does not depend on any
     * instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
