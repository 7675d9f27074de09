/*
 * Serializable record holding user, environment, language, navigation, company IDs, per-module ID
 * lists, constants and user type for a navigate-to event.
 */
package com.brivivio.zalratra.airbaseimpl.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class ObdaviaNavigateToEventContext(
    @SerialName("pctyUser") val user: ObdaviaEventUser,
    val environment: String,
    val selectedLanguageCode: String,
    val navigation: ObdaviaEventNavigation,
    val companies: List<Int>,
    val modules: Map<String, List<Int>>,
    val constants: Constants,
    val userType: ObdaviaUserType,
)
