/*
 * Stores one content item of a point of interest in Realm, such as a file with its content type,
 * display index and title. Its owners backlink resolves to the MpPoi objects whose poiElements
 * list contains it. Parcelling carries only id, type, index, path and contentType, in that order.
 * An element rebuilt from a parcel therefore keeps title at "" and arrowData at null.
 */
package com.dallevex.sdkmodeeditor.myhikes.model

import android.os.Parcel
import android.os.Parcelable
import com.dallevex.sdkmodeeditor.upload.model.ArrowData
import io.realm.RealmModel
import io.realm.RealmResults
import io.realm.annotations.LinkingObjects
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class PoiElement(
        //id technique du poi element
        @PrimaryKey var id:String="",

        //type de l'element
        var type: Int = 0,

        //id de présentation du poi
        var index: Int = 0,

        //le fichier
        var path: String = "",

        var contentType: String = "",

        var title: String = "",

        // données pour les décoration type flèches
        var arrowData : ArrowData? =null
): RealmModel, Parcelable {

        /**
         * The name must match the poiElements field of MpPoi, or Realm cannot resolve the
         * backlink.
         */
        @field:LinkingObjects("poiElements")
        val owners: RealmResults<MpPoi>? = null

        /**
         * The five reads follow the write order id, type, index, path, contentType. Null strings
         * become "".
         */
        constructor(parcel: Parcel) : this(
                parcel.readString() ?: "",
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString() ?: "",
                parcel.readString() ?: ""
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(id)
                parcel.writeInt(type)
                parcel.writeInt(index)
                parcel.writeString(path)
                parcel.writeString(contentType)
        }

        override fun describeContents(): Int {
                return 0
        }

        companion object CREATOR : Parcelable.Creator<PoiElement> {
                override fun createFromParcel(parcel: Parcel): PoiElement {
                        return PoiElement(parcel)
                }

                override fun newArray(size: Int): Array<PoiElement?> {
                        return arrayOfNulls(size)
                }
        }
}
