/*
 * Holds the callbacks a profile photo field invokes, each receiving an id.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

data class ProfilePhotoFieldConfig(
    val onBrowseFilesClick: (id: String) -> Unit,
    val onProfilePhotoDelete: (id: String) -> Unit,
)
