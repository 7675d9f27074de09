/*
 * Pairs a first name and supervisor flag with HomeDataModel in the UI states.
 */
package com.brivivio.zalratra.homedomain.model.home

data class HomeDataUserUiModel(val firstName: String, val isSupervisor: Boolean)
