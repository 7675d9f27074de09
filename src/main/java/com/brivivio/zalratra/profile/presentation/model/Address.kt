/*
 * Declares the nullable postal address fields that EmployeeRecord implements.
 */
package com.brivivio.zalratra.profile.presentation.model

interface Address {
    val address1: String?
    val address2: String?
    val city: String?
    val state: String?
    val zipcode: String?
    val country: String?
}
