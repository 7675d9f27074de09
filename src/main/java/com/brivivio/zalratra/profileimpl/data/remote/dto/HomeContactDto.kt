package com.brivivio.zalratra.profileimpl.data.remote.dto

import com.brivivio.zalratra.profileimpl.data.model.HomeContactData
import kotlinx.serialization.Serializable

/**
 * The home contact of the profile response. Every key may be absent and then reads as null.
 */
@Serializable
data class HomeContactDto(
    val address1: String? = null,
    val address2: String? = null,
    val city: String? = null,
    val country: String? = null,
    val email: String? = null,
    val mobile: String? = null,
    val phone: String? = null,
    val state: String? = null,
    val zipcode: String? = null,
)

/**
 * Copies every field one to one.
 */
internal fun HomeContactDto.mapToData() = HomeContactData(
    address1 = address1,
    address2 = address2,
    city = city,
    country = country,
    email = email,
    mobile = mobile,
    phone = phone,
    state = state,
    zipcode = zipcode,
)
