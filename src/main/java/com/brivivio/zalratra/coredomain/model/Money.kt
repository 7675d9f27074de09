package com.brivivio.zalratra.coredomain.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import java.util.Currency

data class Money(val amount: BigDecimal, val currency: Currency) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes amount and then currency. createFromParcel must read them back in the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(amount)
        dest.writeSerializable(currency)
    }

    class Creator : Parcelable.Creator<Money> {

        override fun createFromParcel(parcel: Parcel): Money {
            return Money(parcel.readSerializable() as BigDecimal, parcel.readSerializable() as Currency)
        }

        override fun newArray(size: Int): Array<Money?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Money> = Creator()
    }
}
