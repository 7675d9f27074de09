/*
 * Holds a company id and username as one plain value object.
 */
package com.brivivio.zalratra.corepresentation.navigation.navargs.registration

data class AlreadyRegisteredNavArgs(
    val companyId: String,
    val username: String,
)
