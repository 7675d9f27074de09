/*
 * Holds one contribution amount with its description and title. It round-trips through a Parcel as
 * the amount, then the description, then the title, and it is nested inside the lists of
 * RetirementContributionDetailNavArgs.
 */
package com.brivivio.zalratra.corepresentation.navigation.navargs.retirement

import android.os.Parcel
import android.os.Parcelable

import com.brivivio.zalratra.coredomain.model.Money

data class RetirementContributionNavArg(
    public val amount: Money,
    public val description: String,
    public val title: String,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeParcelable(amount, flags)
            writeString(description)
            writeString(title)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RetirementContributionNavArg> {
        override fun createFromParcel(parcel: Parcel): RetirementContributionNavArg {
            // The fields are read in write order, and !! throws NullPointerException if the amount
            // or either string comes back null.
            return RetirementContributionNavArg(
                amount = parcel.readParcelable<Money>(RetirementContributionNavArg::class.java.classLoader)!!,
                description = parcel.readString()!!,
                title = parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<RetirementContributionNavArg?> {
            return arrayOfNulls(size)
        }
    }

}
