/*
 * Maps a parsed CompanyLinkDto to the domain CompanyLink by translating the link type enum and
 * copying the other fields one to one. The JvmName sets the Java facade class to CompanyLinkDtoKt.
 */
@file:JvmName("CompanyLinkDtoKt")

package com.brivivio.zalratra.companylinksimpl.data.dto

import com.brivivio.zalratra.companylinksimpl.domain.model.CompanyLink
import java.util.UUID

// Every mapped link gets a fresh random id.
fun CompanyLinkDto.toDomain(): CompanyLink = CompanyLink(
    UUID.randomUUID(),
    sectionCode,
    displayName,
    link,
    when (linkType) {
        // This when is an expression over an enum, so it must cover every case: adding a
        // LinkTypeDto constant without a branch here stops compilation.
        LinkTypeDto.Link -> CompanyLink.LinkType.Link
        LinkTypeDto.Video -> CompanyLink.LinkType.Video
        LinkTypeDto.Attachment -> CompanyLink.LinkType.Attachment
    },
    extension,
    CompanyLink.Acknowledgement(
        acknowledgement.id,
        acknowledgement.title,
        acknowledgement.text,
        acknowledgement.confirmationNeededAfter,
        acknowledgement.isEnabled,
        acknowledgement.isAgreed,
    ),
)
