/*
 * Immutable value describing one company link: its target, its kind and the acknowledgement record
 * attached to it.
 */
package com.brivivio.zalratra.companylinksimpl.domain.model

import java.util.UUID

data class CompanyLink(
    val id: UUID,
    val sectionCode: String,
    val displayName: String,
    val link: String,
    val linkType: LinkType,
    val extension: String?,
    val acknowledgement: Acknowledgement
) {
    /**
     * Id, title and text may be null, while all three flags always carry a value.
     */
    data class Acknowledgement(
        val id: Int?,
        val title: String?,
        val text: String?,
        val confirmationNeededAfter: Boolean,
        val isEnabled: Boolean,
        val isAgreed: Boolean
    )
    enum class LinkType {
        Video, Link, Attachment
    }
}
