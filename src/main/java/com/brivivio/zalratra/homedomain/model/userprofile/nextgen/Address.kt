/*
 * Contract for postal address fields, any of which may be absent.
 */
package com.brivivio.zalratra.homedomain.model.userprofile.nextgen

interface Address {
    val address1: String?
    val address2: String?
    val city: String?
    val country: String?
    val state: String?
    val zipcode: String?
}
