/*
 * Stores a hiking point of interest in Realm and lets it travel between Android components as a
 * Parcelable. It holds the position, the picture path, the orientation, a timestamp, a type code
 * and a title, plus a Realm list of PoiElement children. Realm fills owners with the MPHike
 * objects whose listPoi contains this point. The parcel constructor reads ten scalar fields in
 * exactly the order writeToParcel writes them, and it leaves poiElements at its default empty
 * list.
 */
package com.dallevex.sdkmodeeditor.myhikes.model

import android.os.Parcel
import android.os.Parcelable
import com.dallevex.sdkmodeeditor.maphikes.model.MPHike
import io.realm.RealmList
import io.realm.RealmModel
import io.realm.RealmResults
import io.realm.annotations.LinkingObjects
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class MpPoi(
        //id technique du poi
        @PrimaryKey var id: String = "",

        //id technique du hike house
        var HikeReference: String = "",

        var longitude: Double = 0.0,

        var latitude: Double = 0.0,

        var altitude: Double = 0.0,

        var picture: String = "",

        var orientation: Double = 0.0,

        var timestamp: Long = 0F.toLong(),

        var type: Int = 0,

        var title: String = "",

        var poiElements: RealmList<PoiElement> = RealmList()

) : RealmModel, Parcelable {

        /**
         * This is a Realm backlink query, not stored data, so it is read-only; the null
         * initializer is what an unmanaged instance keeps.
         */
        @field:LinkingObjects("listPoi")
        val owners: RealmResults<MPHike>? = null

        /**
         * Null strings read from the parcel become "", which matches the non-null defaults. Any
         * field added here must be written at the same position in writeToParcel.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readString() ?: "",
                parcel.readDouble(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readString() ?: ""
        ) {
        }


        override fun writeToParcel(parcel: Parcel, flags: Int) {
                // same order as read by the Parcel constructor
                parcel.writeString(id)
                parcel.writeString(HikeReference)
                parcel.writeDouble(longitude)
                parcel.writeDouble(latitude)
                parcel.writeDouble(altitude)
                parcel.writeString(picture)
                parcel.writeDouble(orientation)
                parcel.writeLong(timestamp)
                parcel.writeInt(type)
                parcel.writeString(title)
        }

        override fun describeContents(): Int {
                return 0
        }

        /**
         * Android looks up a Parcelable's creator through the static field named CREATOR, which is
         * why the companion carries that name.
         */
        companion object CREATOR : Parcelable.Creator<MpPoi> {
                override fun createFromParcel(parcel: Parcel): MpPoi {
                        return MpPoi(parcel)
                }

                /**
                 * Android fills the array afterwards, so every slot starts as null.
                 */
                override fun newArray(size: Int): Array<MpPoi?> {
                        return arrayOfNulls(size)
                }
        }
}
