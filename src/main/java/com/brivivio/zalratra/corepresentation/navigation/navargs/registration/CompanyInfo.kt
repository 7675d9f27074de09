/*
 * Describes one company entry: identity key, ids, name, an optional username, and active and
 * registered flags.
 */
package com.brivivio.zalratra.corepresentation.navigation.navargs.registration

import java.io.Serializable

data class CompanyInfo(
    val identityKey: String,
    val companyId: String,
    val companyName: String,
    val username: String?,
    val isActive: Boolean,
    val isRegistered: Boolean,
): Serializable
