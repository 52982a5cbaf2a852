/*
 * Hike record that Realm stores by its reference key, which also moves between Android components
 * as a Parcelable and can be Java-serialized. The parcel constructor reads the scalar fields in
 * exactly the order writeToParcel writes them. listGpx, listPoi and arrowData are never written,
 * so a parceled copy arrives with empty lists and a null arrowData.
 */
package com.dallevex.sdkmodeeditor.maphikes.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.dallevex.sdkmodeeditor.myhikes.model.MpPoi
import com.dallevex.sdkmodeeditor.upload.model.ArrowData
import io.realm.RealmList
import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import java.io.Serializable

/**
 * Realm builds proxy subclasses of model classes, so the class has to stay open.
 */
@RealmClass
open class MPHike() : RealmModel, Parcelable, Serializable {

    /**
     * Realm keys stored rows by this value, so each hike saved needs its own reference.
     */
    @PrimaryKey
    var reference: String = ""

    var name: String = ""
    var hikeDuration: String = ""
    /**
     * This text form is kept apart from lengthInMetres; a null read back from a parcel becomes ""
     * rather than "0m".
     */
    var hikeDistance: String = "0m"
    var published: Boolean = false
    var subTypeDescription: String = ""
    var descriptionHike: String = ""
    var difficultyId: Int = 0
    var lengthInMetres: Int = 0
    var durationInMinutes: Int = 0
    var pictureUrl: String = ""
    var heightDifference: Int = 0
    var difficultyDescription: String = ""
    var heightDifferenceNegative: Int = 0
    var climax: Int = 0
    var longitude: Double = 0.0
    var latitude: Double = 0.0
    var lastUpdated: Long = 0
    var language: String = ""
    var priorityValue: Int = 0
    var keywords: String = ""
    var subTypeId: Int = 0
    var stateOpen: Int = 0
    /**
     * Gson reads and writes the JSON key note here, so renaming the property keeps that key.
     */
    @SerializedName("note")
    var note: Int = 0
    var country: String = ""
    var administrativeArea: String = ""
    /**
     * These lists and arrowData are left out of the parcel.
     */
    var listGpx: RealmList<MpGpx> = RealmList()
    var listPoi: RealmList<MpPoi> = RealmList()
    var arrowData: ArrowData? = null

    constructor(name: String): this(){
        this.name = name
    }

    /**
     * Reads must follow the write order field by field, since a parcel holds no field names; one
     * swapped pair shifts every later value.
     */
    constructor(parcel: Parcel) : this() {
        reference = parcel.readString() ?: ""
        name = parcel.readString() ?: ""
        hikeDuration = parcel.readString() ?: ""
        hikeDistance = parcel.readString() ?: ""
        // Any nonzero byte reads as true, matching the 1 or 0 that writeToParcel stores.
        published = parcel.readByte() != 0.toByte()
        subTypeDescription = parcel.readString() ?: ""
        descriptionHike = parcel.readString()?: ""
        difficultyId = parcel.readInt()
        lengthInMetres = parcel.readInt()
        durationInMinutes = parcel.readInt()
        pictureUrl = parcel.readString() ?: ""
        heightDifference = parcel.readInt()
        difficultyDescription = parcel.readString() ?: ""
        heightDifferenceNegative = parcel.readInt()
        climax = parcel.readInt()
        longitude = parcel.readDouble()
        latitude = parcel.readDouble()
        lastUpdated = parcel.readLong()
        language = parcel.readString() ?: ""
        priorityValue = parcel.readInt()
        keywords = parcel.readString() ?: ""
        subTypeId = parcel.readInt()
        stateOpen = parcel.readInt()
        note = parcel.readInt()
        country = parcel.readString() ?: ""
        administrativeArea = parcel.readString() ?: ""
    }

    /**
     * Adding a field means adding it at the same position in the parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(reference)
        parcel.writeString(name)
        parcel.writeString(hikeDuration)
        parcel.writeString(hikeDistance)
        parcel.writeByte(if (published) 1 else 0)
        parcel.writeString(subTypeDescription)
        parcel.writeString(descriptionHike)
        parcel.writeInt(difficultyId)
        parcel.writeInt(lengthInMetres)
        parcel.writeInt(durationInMinutes)
        parcel.writeString(pictureUrl)
        parcel.writeInt(heightDifference)
        parcel.writeString(difficultyDescription)
        parcel.writeInt(heightDifferenceNegative)
        parcel.writeInt(climax)
        parcel.writeDouble(longitude)
        parcel.writeDouble(latitude)
        parcel.writeLong(lastUpdated)
        parcel.writeString(language)
        parcel.writeInt(priorityValue)
        parcel.writeString(keywords)
        parcel.writeInt(subTypeId)
        parcel.writeInt(stateOpen)
        parcel.writeInt(note)
        parcel.writeString(country)
        parcel.writeString(administrativeArea)
    }

    /**
     * 0 tells Android the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up a static field named CREATOR to rebuild the object, which is why the
     * companion carries that name.
     */
    companion object CREATOR : Parcelable.Creator<MPHike> {
        override fun createFromParcel(parcel: Parcel): MPHike {
            return MPHike(parcel)
        }

        /**
         * Android fills the null slots itself after this call.
         */
        override fun newArray(size: Int): Array<MPHike?> {
            return arrayOfNulls(size)
        }

    }

}
