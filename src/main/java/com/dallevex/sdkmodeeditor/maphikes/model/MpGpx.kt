/*
 * Stores one GPS point of a hike in Realm and lets it travel between Android components as a
 * Parcelable. The Parcel constructor reads the plain fields in the same order that writeToParcel
 * writes them. The owners backlink is filled by Realm and is never parceled. The companion CREATOR
 * rebuilds instances from a Parcel.
 */
package com.dallevex.sdkmodeeditor.maphikes.model

import android.os.Parcel
import android.os.Parcelable

import io.realm.RealmModel
import io.realm.RealmResults
import io.realm.annotations.LinkingObjects
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

/**
 * Realm requires model classes to be open so that its generated proxy class can extend them.
 */
@RealmClass
open class MpGpx()

    : Parcelable, RealmModel {

    // PrimaryKey
    @PrimaryKey
    var id: String = ""



    var HikeReference: String = ""
    var longitude: Double     = 0.0
    var latitude: Double      = 0.0
    var altitude: Double      = 0.0
    var orientation: Double   = 0.0
    var lastUpdated: Long     = 0

    /**
     * Lists each MPHike whose listGpx contains this point. Realm fills it only on managed objects,
     * so it stays null on unmanaged copies and on objects rebuilt from a Parcel.
     */
    @LinkingObjects("listGpx")
    val owners: RealmResults<MPHike>? = null


     /**
      * Field order must match writeToParcel exactly, or values land in the wrong fields. A null
      * string read from the Parcel becomes an empty string.
      */
     constructor(parcel: Parcel) : this() {

        id              = parcel.readString() ?: ""
        HikeReference   = parcel.readString() ?: ""
        longitude       = parcel.readDouble()
        latitude        = parcel.readDouble()
        altitude        = parcel.readDouble()
        orientation     = parcel.readDouble()
        lastUpdated     = parcel.readLong()
     }

     /**
      * owners is not written, so a parceled copy loses its link to any MPHike.
      */
     override fun writeToParcel(parcel: Parcel, flags: Int) {

        parcel.writeString(id)
        parcel.writeString(HikeReference)
        parcel.writeDouble(longitude)
        parcel.writeDouble(latitude)
        parcel.writeDouble(altitude)
        parcel.writeDouble(orientation)
        parcel.writeLong(lastUpdated)
     }

     /**
      * Returns 0 because no file descriptors are written.
      */
     override fun describeContents(): Int {
        return 0
     }
     /**
      * Named CREATOR so that Android's Parcelable lookup finds it as the static creator field.
      */
     companion object CREATOR : Parcelable.Creator<MpGpx> {
        override fun createFromParcel(parcel: Parcel): MpGpx {
            return MpGpx(parcel)
        }

        /**
         * The framework fills the null slots of this array itself.
         */
        override fun newArray(size: Int): Array<MpGpx?> {
            return arrayOfNulls(size)
        }
     }

     override fun toString(): String {
        // owners is printed too, so a managed object also shows its backlink results.
        return "MpGpx(id='$id', HikeReference='$HikeReference', longitude=$longitude, latitude=$latitude, altitude=$altitude, orientation=$orientation, lastUpdated=$lastUpdated, owners=$owners)"
     }


}
