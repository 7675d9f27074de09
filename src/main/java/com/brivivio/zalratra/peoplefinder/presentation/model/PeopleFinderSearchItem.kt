/*
 * Holds one employee search result with ids, name, isMe and nullable initials, job title and image
 * URL, and implements java.io.Serializable.
 */
package com.brivivio.zalratra.peoplefinder.presentation.model

import java.io.Serializable

public data class PeopleFinderSearchItem(
    val employeeId: String,
    val companyId: String,
    val name: String,
    val isMe: Boolean,
    val initials: String?,
    val jobTitle: String?,
    val imageUrl: String?,
) : Serializable
