/*
 * Defines the home contact UI model and its mapping from HomeContactData. Also defines
 * fullAddress, which renders any Address as multi-line text: street lines first, then a city,
 * state and zip line, then the country.
 */
package com.brivivio.zalratra.homedomain.model.userprofile.nextgen

import com.brivivio.zalratra.homedata.model.profile.nextgen.HomeContactData

data class HomeContactUiModel(
    override val address1: String? = null,
    override val address2: String? = null,
    override val city: String? = null,
    override val state: String? = null,
    override val zipcode: String? = null,
    override val country: String? = null,
    val email: String? = null,
    val mobile: String? = null,
    val phone: String? = null
): Address

fun HomeContactData.mapToUi(): HomeContactUiModel = HomeContactUiModel(
    address1 = address1,
    address2 = address2,
    city = city,
    state = state,
    zipcode = zipcode,
    country = country,
    email = email,
    mobile = mobile,
    phone = phone
)

fun Address.fullAddress(): String {
    val builder = StringBuilder()
    fun appendLineIfPresent(value: String?) {
        // Null or blank street lines are dropped, and each kept line ends with a newline.
        value?.takeIf { it.isNotBlank() }?.let { builder.append("$it\n") }
    }

    appendLineIfPresent(address1)
    appendLineIfPresent(address2)

    city?.let { builder.append(it) }

    // Keeps state and zip only when they are non-empty and joins them with a space, so city
    // "Springfield", state "IL" and zip "62701" give "Springfield, IL 62701".
    listOf(state, zipcode)
        .filter { !it.isNullOrEmpty() }
        .joinToString(" ")
        .takeIf { it.isNotEmpty() }
        ?.let {
            // The comma depends only on city being non-null, so an empty city still produces ", IL
            // 62701".
            if (city != null) {
                builder.append(", ")
            }
            builder.append(it)
        }

    // Country always goes on a new line, so when nothing comes before it the result starts with a
    // newline.
    country?.let { builder.append("\n$it") }

    return builder.toString()
}
