/*
 * Carries one check date's retirement contribution breakdown between navigation destinations by
 * flattening it into a Parcel and rebuilding it. writeToParcel writes the date, then the
 * employer-match, pre-tax and Roth lists, each as a count followed by its items, then the total.
 * createFromParcel reads the same values in the same order, so any change to one method must be
 * mirrored in the other.
 */
package com.brivivio.zalratra.corepresentation.navigation.navargs.retirement

import android.os.Parcel
import android.os.Parcelable

import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.corepresentation.navigation.LocalDateParceler

import kotlinx.datetime.LocalDate

data class RetirementContributionDetailNavArgs(
    val checkDate: LocalDate,
    val employerMatch: List<RetirementContributionNavArg>,
    val preTax: List<RetirementContributionNavArg>,
    val roth: List<RetirementContributionNavArg>,
    val total: Money,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The date goes first through LocalDateParceler, and LocalDateParceler.create reads it
        // back first on the other side.
        with(LocalDateParceler) { checkDate.write(dest, flags) }
        // The size comes before the items so the reader knows how many records to read; for
        // example, two employer-match entries write 2 and then two item records.
        dest.writeInt(employerMatch.size)
        employerMatch.forEach { it.writeToParcel(dest, flags) }

        dest.writeInt(preTax.size)
        preTax.forEach { it.writeToParcel(dest, flags) }

        dest.writeInt(roth.size)
        roth.forEach { it.writeToParcel(dest, flags) }

        // The total is written last, after all three lists, matching the final read in
        // createFromParcel.
        dest.writeParcelable(total, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RetirementContributionDetailNavArgs> {
        override fun createFromParcel(parcel: Parcel): RetirementContributionDetailNavArgs {
            val checkDate = LocalDateParceler.create(parcel)

            // Each block reads its count and then that many items, using the same creator that
            // RetirementContributionNavArg uses for its own parcels.
            val employerMatch = mutableListOf<RetirementContributionNavArg>().apply {
                val size: Int = parcel.readInt()
                repeat(size) {
                    add(RetirementContributionNavArg.CREATOR.createFromParcel(parcel))
                }
            }

            val preTax = mutableListOf<RetirementContributionNavArg>().apply {
                val size: Int = parcel.readInt()
                repeat(size) {
                    add(RetirementContributionNavArg.CREATOR.createFromParcel(parcel))
                }
            }

            val roth = mutableListOf<RetirementContributionNavArg>().apply {
                val size: Int = parcel.readInt()
                repeat(size) {
                    add(RetirementContributionNavArg.CREATOR.createFromParcel(parcel))
                }
            }

            // The class loader of this class is used to resolve the Money parcelable.
            val money = parcel.readParcelable<Money>(RetirementContributionDetailNavArgs::class.java.classLoader)

            // The !! calls throw NullPointerException if the date or the total is read back as
            // null.
            return RetirementContributionDetailNavArgs(
                checkDate = checkDate!!,
                employerMatch = employerMatch,
                preTax = preTax,
                roth = roth,
                total = money!!,
            )
        }

        override fun newArray(size: Int): Array<RetirementContributionDetailNavArgs?> {
            return arrayOfNulls(size)
        }
    }
}
