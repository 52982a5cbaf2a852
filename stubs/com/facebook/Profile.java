package com.facebook;

/**
 * Stand-in for the Facebook SDK's public profile of the logged-in user (Facebook's services can't
 * be had here): set by the login stand-in, cleared by LoginManager.logOut; each change is handed
 * to the ProfileTrackers that are tracking.
 */
public final class Profile {
    private static Profile currentProfile;

    private final String id;
    private final String firstName;
    private final String lastName;

    public Profile(String id, String firstName, String lastName) {
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
    }

    public static synchronized void setCurrentProfile(Profile profile) {
        Profile old = currentProfile;
        currentProfile = profile;
        ProfileTracker.profileChanged(old, profile);
    }

    @Override
    public String toString() {
        return "Profile " + id + " " + firstName + " " + lastName;
    }
}
