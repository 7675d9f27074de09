/*
 * Maps a data-layer emergency contact record to the UI EmergencyContact by copying each field
 * under the same name.
 */
@file:JvmName("EmergencyContactKt")

package com.brivivio.zalratra.homedomain.model.userprofile.nextgen

import com.brivivio.zalratra.homedata.model.profile.nextgen.EmergencyContactsData

/**
 * No value is converted or given a default, so nulls pass straight through, and EmergencyContact
 * works out areChangesPending itself when it is built.
 */
internal fun EmergencyContactsData.mapToUi() =
    EmergencyContact(
        email = email,
        firstName = firstName,
        hasPendingChanges = hasPendingChanges,
        homePhone = homePhone,
        lastName = lastName,
        mobilePhone = mobilePhone,
        primaryPhoneType = primaryPhoneType,
        priority = priority,
        relation = relation,
        workExtension = workExtension,
        workPhone = workPhone,
        emergencyContactId = emergencyContactId
    )
