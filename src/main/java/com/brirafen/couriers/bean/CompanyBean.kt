/*
 * Parcelable holder of an express company's name and id, so it can be passed between Android
 * components. writeToParcel and the Parcel constructor must keep the same order, string then int,
 * or values read back into the wrong fields.
 */
package com.brirafen.couriers.bean

import android.os.Parcel
import android.os.Parcelable

class CompanyBean() : Parcelable {

    var ExpressName: String = ""
    var ExpressId: Int = 0

    constructor(parcel: Parcel) : this() {
        // A null string from the parcel becomes the text "null" through toString.
        ExpressName = parcel.readString().toString()
        ExpressId = parcel.readInt()
    }

    constructor(ExpressName: String, ExpressId: Int) : this() {
        this.ExpressName = ExpressName
        this.ExpressId = ExpressId
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ExpressName)
        parcel.writeInt(ExpressId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the creator through a static field named CREATOR, which the companion's name
     * supplies.
     */
    companion object CREATOR : Parcelable.Creator<CompanyBean> {
        override fun createFromParcel(parcel: Parcel): CompanyBean {
            return CompanyBean(parcel)
        }

        override fun newArray(size: Int): Array<CompanyBean?> {
            return arrayOfNulls(size)
        }
    }
}
