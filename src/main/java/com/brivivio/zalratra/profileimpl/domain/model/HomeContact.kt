/*
 * Holds a home address plus email and phone numbers, and renders any Address as a multi-line
 * string of street lines, city line and country.
 */
package com.brivivio.zalratra.profileimpl.domain.model

import com.brivivio.zalratra.profile.presentation.model.Address

data class HomeContact(
    override val address1: String? = null,
    override val address2: String? = null,
    override val city: String? = null,
    override val state: String? = null,
    override val zipcode: String? = null,
    override val country: String? = null,
    val email: String? = null,
    val mobile: String? = null,
    val phone: String? = null
) : Address

/**
 * Blank street lines are skipped; e.g. city Springfield, state IL, zip 62701 and country US give
 * the line "Springfield, IL 62701" and then US on the next line.
 */
fun Address.fullAddress(): String = buildString {
    address1?.takeIf { it.isNotBlank() }?.let { append("$it\n") }
    address2?.takeIf { it.isNotBlank() }?.let { append("$it\n") }
    city?.let { append(it) }
    listOf(state, zipcode).filterNot { it.isNullOrEmpty() }
        .joinToString(separator = " ")
        .takeIf { it.isNotEmpty() }?.let {
            // Separate the state/zipcode part from the city only when a city is present
            if (city != null) append(", ")
            append(it)
        }
    // The final trim removes the leading newline when the country is the only part set.
    country?.let { append("\n$it") }
}.trim()
