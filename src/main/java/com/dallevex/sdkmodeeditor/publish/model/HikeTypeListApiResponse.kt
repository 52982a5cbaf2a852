/*
 * Models one hike-type entry from the API. The entry is stored in Realm with id as its primary key
 * and passed between Android components as a Parcelable. Because sub_type has a default, Kotlin
 * also emits the no-argument constructor that Realm needs and that the parcel constructor
 * delegates to.
 */
package com.dallevex.sdkmodeeditor.publish.model

import android.os.Parcel
import android.os.Parcelable

import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
    open class HikeTypeListApiResponse(var sub_type:String?=null):RealmModel,Parcelable {
    @PrimaryKey
    var id = 0
    var main_type: String? = null
    var picture_main_type_dark: String? = null
    var picture_main_type_light: String? = null
    var picture_sub_type_dark: String? = null
    var picture_sub_type_light: String? = null
    var main_type_id = 0
    var Description: String? = null

    /**
     * Reads fields in exactly the order writeToParcel writes them. Changing the order on one side
     * only shifts values into the wrong fields, for example swapping main_type and sub_type.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        main_type = parcel.readString()
        // sub_type is restored here rather than passed to this(), because the parcel must be read
        // sequentially, after id and main_type.
        sub_type = parcel.readString()
        picture_main_type_dark = parcel.readString()
        picture_main_type_light = parcel.readString()
        picture_sub_type_dark = parcel.readString()
        picture_sub_type_light = parcel.readString()
        main_type_id = parcel.readInt()
        Description = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(main_type)
        parcel.writeString(sub_type)
        parcel.writeString(picture_main_type_dark)
        parcel.writeString(picture_main_type_light)
        parcel.writeString(picture_sub_type_dark)
        parcel.writeString(picture_sub_type_light)
        parcel.writeInt(main_type_id)
        parcel.writeString(Description)
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so that Android finds the static field that Parcelable requires when
     * unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<HikeTypeListApiResponse> {
        override fun createFromParcel(parcel: Parcel): HikeTypeListApiResponse {
            return HikeTypeListApiResponse(parcel)
        }

        override fun newArray(size: Int): Array<HikeTypeListApiResponse?> {
            return arrayOfNulls(size)
        }
    }

}
