/*
 * Carries direct-deposit account fields decoded with kotlinx.serialization.
 */
package com.brivivio.zalratra.profileimpl.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * Any absent key decodes as null, since every property defaults to null.
 */
@Serializable
data class DirectDepositDto(
    val accountNumber: String? = null,
    val bank: String? = null,
    val hasPendingChanges: Boolean? = null,
    val nickName: String? = null,
)
