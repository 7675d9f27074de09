/*
 * Names the storage table that holds task field rows.
 */
package com.brivivio.zalratra.onboardingdata.models.storage.entity

const val TASK_FIELDS_TABLE_NAME = "task_fields_table"
