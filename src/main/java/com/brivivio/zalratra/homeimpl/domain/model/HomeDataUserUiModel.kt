/*
 * Holds the user details for the home screen: first name and supervisor flag.
 */
package com.brivivio.zalratra.homeimpl.domain.model

data class HomeDataUserUiModel(
    val firstName: String,
    val isSupervisor: Boolean,
)
