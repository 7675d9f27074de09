package com.brivivio.zalratra.coredata.local.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A request kept to be sent again later: its JSON [value] and [type], tied to the environment and
 * the account that made it. [id] is given by the database.
 */
@Entity(tableName = "reliable_request")
data class ReliableRequestEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val value: String,
    val type: String,
    val environmentUrl: String,
    val companyCode: String,
    val employeeId: String,
)
