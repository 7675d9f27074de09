/*
 * Carries an employee's postal address with every part nullable, and implements Parcelable by
 * hand. The writer and the CREATOR reader must handle the seven strings in the same order.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.model

import android.os.Parcel
import android.os.Parcelable

/**
 * EmployeeContact is the model class for EmployeeContact.
 */
data class EmployeeContact(
    val address1: String?,
    val address2: String?,
    val city: String?,
    val state: String?,
    val zip: String?,
    val country: String?,
    val county: String?,
): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EmployeeContact> = object : Parcelable.Creator<EmployeeContact> {
            override fun createFromParcel(source: Parcel): EmployeeContact {
                // Reads the strings in exactly the order writeToParcel writes them, so adding or
                // reordering a field means changing both.
                return EmployeeContact(
                    address1 = source.readString(),
                    address2 = source.readString(),
                    city = source.readString(),
                    state = source.readString(),
                    zip = source.readString(),
                    country = source.readString(),
                    county = source.readString()
                )
            }

            override fun newArray(size: Int): Array<EmployeeContact?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        // Zero, since no file descriptors are written into the parcel.
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(address1)
        dest.writeString(address2)
        dest.writeString(city)
        dest.writeString(state)
        dest.writeString(zip)
        dest.writeString(country)
        dest.writeString(county)
    }
}
