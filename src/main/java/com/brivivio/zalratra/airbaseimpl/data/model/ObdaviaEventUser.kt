package com.brivivio.zalratra.airbaseimpl.data.model

import kotlinx.serialization.Serializable

/**
 * The user of a navigate-to event, identified as "employeeId:companyCode".
 */
@Serializable
internal data class ObdaviaEventUser(
    val id: String,
)
