/*
 * Passes an employee's id, company id and name, plus an optional title and hire date, to the
 * security settings screen. These travel as five strings that writeToParcel and createFromParcel
 * handle in one fixed order.
 */
package com.brivivio.zalratra.corepresentation.navigation.navargs.securitysettings

import android.os.Parcel
import android.os.Parcelable

data class SecuritySettingsNavArgs(
    val employeeId: String,
    val companyId: String,
    val employeeName: String,
    val title: String?,
    val hireDate: String?
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            // This order must match the reads in createFromParcel, because the strings are
            // positional and carry no keys.
            writeString(employeeId)
            writeString(companyId)
            writeString(employeeName)
            // title and hireDate may be null; writeString records the null and readString returns
            // it.
            writeString(title)
            writeString(hireDate)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SecuritySettingsNavArgs> {
        override fun createFromParcel(parcel: Parcel): SecuritySettingsNavArgs {
            // The first three reads use !!, so a null id, company id or name throws
            // NullPointerException.
            return SecuritySettingsNavArgs(
                employeeId = parcel.readString()!!,
                companyId = parcel.readString()!!,
                employeeName = parcel.readString()!!,
                title = parcel.readString(),
                hireDate = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SecuritySettingsNavArgs?> {
            return arrayOfNulls(size)
        }
    }
}
