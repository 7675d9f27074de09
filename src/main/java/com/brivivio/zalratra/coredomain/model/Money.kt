package com.brivivio.zalratra.coredomain.model

import android.os.Parcel
import android.os.Parcelable
import com.brivivio.zalratra.coredata.utils.CurrencyFormatUtils
import java.math.BigDecimal
import java.text.DecimalFormat
import java.util.Currency
import java.util.Locale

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

/**
 * Returns formatted [Money] taking into account passed in [locale]
 *
 * @param locale Used to format currency, default uses value of getDefault()
 * @param decimalFormat lambda for modifying decimal format
 * @param showCurrencySymbol flag used to show/hide currency symbol
 *
 * @return Formatted [Money] value returned as a String
 */
fun Money.formatByLocale(
    locale: Locale = Locale.getDefault(),
    decimalFormat: (DecimalFormat) -> Unit = {},
    showCurrencySymbol: Boolean = true,
): String {
    // Delegates all formatting and only unpacks currency and amount, so locale, lambda and symbol
    // flag behave as in CurrencyFormatUtils.
    return CurrencyFormatUtils.formatByLocale(
        this.currency,
        this.amount,
        locale,
        decimalFormat,
        showCurrencySymbol,
    )
}

/**
 * Returns formatted [Money] taking into account passed in [locale]
 * with minimum fraction digits set to 0 (without decimal places) and trimmed
 *
 * @param locale Used to format currency, default uses value of getDefault()
 * @param showCurrencySymbol flag used to show/hide currency symbol
 *
 * @return Formatted [Money] value returned as a String
 */
fun Money.formatByLocaleWithZeroMinimumFractionDigits(
    locale: Locale = Locale.getDefault(),
    showCurrencySymbol: Boolean = true,
): String {
    // Minimum fraction digits 0 lets whole amounts print without decimals; trim drops any
    // whitespace the locale leaves around the result.
    return formatByLocale(locale, { it.minimumFractionDigits = 0 }, showCurrencySymbol).trim()
}

fun Money.isZero(): Boolean {
    return this.amount.signum() == 0
}
