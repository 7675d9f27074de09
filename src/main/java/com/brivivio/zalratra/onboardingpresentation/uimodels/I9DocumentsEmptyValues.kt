/*
 * Carries four integer ids as a Parcelable. A Parcel stores values by position, not by name, so
 * writeToParcel and createFromParcel must use the same field order.
 */
package com.brivivio.zalratra.onboardingpresentation.uimodels

import android.os.Parcel
import android.os.Parcelable

data class I9DocumentsEmptyValues(val listAId: Int,
                                  val listASupportingId: Int,
                                  val listBId: Int,
                                  val listCId: Int) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(listAId)
        dest.writeInt(listASupportingId)
        dest.writeInt(listBId)
        dest.writeInt(listCId)
    }

    companion object CREATOR : Parcelable.Creator<I9DocumentsEmptyValues> {
        /**
         * Reads the four ints in the order writeToParcel wrote them: listAId, listASupportingId,
         * listBId, listCId.
         */
        override fun createFromParcel(parcel: Parcel) = I9DocumentsEmptyValues(
            parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt()
        )
        override fun newArray(size: Int) = arrayOfNulls<I9DocumentsEmptyValues>(size)
    }
}
