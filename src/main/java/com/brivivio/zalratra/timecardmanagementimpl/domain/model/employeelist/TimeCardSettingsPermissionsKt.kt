/*
 * Adds a flag derived from the permission flags.
 */
@file:JvmName("TimeCardSettingsPermissionsKt")

package com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist

/**
 * Same as canAddCorrection && !canAddTimeEntry, so when both flags are true the result is false.
 */
val TimeCardSettingsPermissions.useCorrection: Boolean
    get() = canAddCorrection != canAddTimeEntry && canAddCorrection
