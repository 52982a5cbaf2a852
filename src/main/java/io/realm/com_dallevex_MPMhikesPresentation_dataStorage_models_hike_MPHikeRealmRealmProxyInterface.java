/*
 * Declares the accessor pairs Realm uses for a hike-list record that combines an entityId, display
 * fields, location, difficulty and duration numbers, pin image references and a list of languages.
 * On a managed object getters read the stored row and setters need an open write transaction. All
 * fields have both a getter and a setter. The element type of the language list is the same one
 * the hike-detail record links to.
 */
package io.realm;

import com.dallevex.MPMhikesPresentation.dataStorage.models.languages.MPHikeLanguageRealm;

public interface com_dallevex_MPMhikesPresentation_dataStorage_models_hike_MPHikeRealmRealmProxyInterface {
    /**
     * entityId is a String, not a number, so lookups and comparisons on it are text matches.
     */
    public String realmGet$entityId();
    public void realmSet$entityId(String value);
    /**
     * The three boolean flags default to false on a new object until a setter changes them.
     */
    public boolean realmGet$updateFlag();
    public void realmSet$updateFlag(boolean value);
    public boolean realmGet$isSeen();
    public void realmSet$isSeen(boolean value);
    public boolean realmGet$isDownloaded();
    public void realmSet$isDownloaded(boolean value);
    public String realmGet$nameEntity();
    public void realmSet$nameEntity(String value);
    public long realmGet$lastUpdated();
    public void realmSet$lastUpdated(long value);
    public String realmGet$administrativeArea();
    public void realmSet$administrativeArea(String value);
    public String realmGet$country();
    public void realmSet$country(String value);
    public double realmGet$latitude();
    public void realmSet$latitude(double value);
    public double realmGet$longitude();
    public void realmSet$longitude(double value);
    public int realmGet$difficultyId();
    public void realmSet$difficultyId(int value);
    public String realmGet$difficultyDescription();
    public void realmSet$difficultyDescription(String value);
    public int realmGet$durationInMinutes();
    public void realmSet$durationInMinutes(int value);
    public int realmGet$heightDifference();
    public void realmSet$heightDifference(int value);
    public int realmGet$heightDifferenceNegative();
    public void realmSet$heightDifferenceNegative(int value);
    /**
     * priorityValue is a primitive int, so a record saved without it reads back as 0.
     */
    public int realmGet$priorityValue();
    public void realmSet$priorityValue(int value);
    public String realmGet$keywords();
    public void realmSet$keywords(String value);
    public String realmGet$reference();
    public void realmSet$reference(String value);
    public int realmGet$stateOpen();
    public void realmSet$stateOpen(int value);
    public int realmGet$subTypeId();
    public void realmSet$subTypeId(int value);
    public String realmGet$subTypeDescription();
    public void realmSet$subTypeDescription(String value);
    public int realmGet$lengthInMetres();
    public void realmSet$lengthInMetres(int value);
    public String realmGet$pictureUrl();
    public void realmSet$pictureUrl(String value);
    public int realmGet$climax();
    public void realmSet$climax(int value);
    /**
     * baseUrlHikePin, hikePin and hikePinSelected are three independent String fields; setting one
     * leaves the other two unchanged.
     */
    public String realmGet$baseUrlHikePin();
    public void realmSet$baseUrlHikePin(String value);
    public String realmGet$hikePin();
    public void realmSet$hikePin(String value);
    public String realmGet$hikePinSelected();
    public void realmSet$hikePinSelected(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    /**
     * distance is a double, unlike the int lengthInMetres above, so it can hold fractional values.
     */
    public double realmGet$distance();
    public void realmSet$distance(double value);
    public int realmGet$note();
    public void realmSet$note(int value);
    /**
     * listeLanguage links to MPHikeLanguageRealm objects; on a managed object the returned
     * RealmList is live and changes to it need a write transaction.
     */
    public RealmList<MPHikeLanguageRealm> realmGet$listeLanguage();
    public void realmSet$listeLanguage(RealmList<MPHikeLanguageRealm> value);
    public String realmGet$language();
    public void realmSet$language(String value);
}
