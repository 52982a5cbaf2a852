/*
 * Declares the accessor pairs Realm uses for a hike record in the editor SDK. Besides scalar
 * fields, it holds to-many links to MpPoi and MpGpx objects and a single link to an ArrowData
 * object. Every field has both a getter and a setter. The MpPoi and MpGpx types declare owners
 * backlinks typed as RealmResults of this hike type, which Realm fills from links such as these
 * lists.
 */
package io.realm;

import com.dallevex.sdkmodeeditor.maphikes.model.MpGpx;
import com.dallevex.sdkmodeeditor.myhikes.model.MpPoi;
import com.dallevex.sdkmodeeditor.upload.model.ArrowData;

public interface com_dallevex_sdkmodeeditor_maphikes_model_MPHikeRealmProxyInterface {
    public String realmGet$reference();
    public void realmSet$reference(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public double realmGet$latitude();
    public void realmSet$latitude(double value);
    public double realmGet$longitude();
    public void realmSet$longitude(double value);
    public int realmGet$difficultyId();
    public void realmSet$difficultyId(int value);
    public String realmGet$difficultyDescription();
    public void realmSet$difficultyDescription(String value);
    public int realmGet$stateOpen();
    public void realmSet$stateOpen(int value);
    /**
     * durationInMinutes is an int and hikeDuration a String, and hikeDistance is a String beside
     * the int lengthInMetres; each pair is stored separately, so setting one field leaves its
     * partner unchanged.
     */
    public int realmGet$durationInMinutes();
    public void realmSet$durationInMinutes(int value);
    public String realmGet$hikeDuration();
    public void realmSet$hikeDuration(String value);
    public String realmGet$hikeDistance();
    public void realmSet$hikeDistance(String value);
    public int realmGet$heightDifference();
    public void realmSet$heightDifference(int value);
    public int realmGet$heightDifferenceNegative();
    public void realmSet$heightDifferenceNegative(int value);
    public int realmGet$climax();
    public void realmSet$climax(int value);
    public int realmGet$priorityValue();
    public void realmSet$priorityValue(int value);
    /**
     * Adding an MpPoi or MpGpx to these lists on a managed hike makes this hike show up in that
     * object's owners results.
     */
    public RealmList<MpPoi> realmGet$listPoi();
    public void realmSet$listPoi(RealmList<MpPoi> value);
    public RealmList<MpGpx> realmGet$listGpx();
    public void realmSet$listGpx(RealmList<MpGpx> value);
    public String realmGet$keywords();
    public void realmSet$keywords(String value);
    public String realmGet$pictureUrl();
    public void realmSet$pictureUrl(String value);
    public String realmGet$descriptionHike();
    public void realmSet$descriptionHike(String value);
    public int realmGet$subTypeId();
    public void realmSet$subTypeId(int value);
    public String realmGet$subTypeDescription();
    public void realmSet$subTypeDescription(String value);
    public int realmGet$lengthInMetres();
    public void realmSet$lengthInMetres(int value);
    public String realmGet$administrativeArea();
    public void realmSet$administrativeArea(String value);
    public String realmGet$country();
    public void realmSet$country(String value);
    public String realmGet$language();
    public void realmSet$language(String value);
    public int realmGet$note();
    public void realmSet$note(int value);
    /**
     * arrowData is a single object link, so it can be null when no ArrowData is attached.
     */
    public ArrowData realmGet$arrowData();
    public void realmSet$arrowData(ArrowData value);
    /**
     * published is a primitive boolean and defaults to false.
     */
    public boolean realmGet$published();
    public void realmSet$published(boolean value);
    /**
     * lastUpdated is a long, so it holds values beyond int's range.
     */
    public long realmGet$lastUpdated();
    public void realmSet$lastUpdated(long value);
}
