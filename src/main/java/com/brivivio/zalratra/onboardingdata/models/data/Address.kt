package com.brivivio.zalratra.onboardingdata.models.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A shipping address as the asset management task keeps it. Every part may be missing, and id is
 * set only once the address has been saved.
 */
@Parcelize
data class Address(
    val id: String?,
    val fullName: String?,
    val email: String?,
    val address1: String?,
    val address2: String?,
    val city: String?,
    val postalCode: String?,
    val state: String?,
) : Parcelable {

    /**
     * True when any part holds text; an address of blank parts counts as empty.
     */
    fun isNotEmpty(): Boolean =
        listOf(id, fullName, email, address1, address2, city, postalCode, state).any { !it.isNullOrBlank() }
}
