/*
 * Turns domain company links into the loaded screen's list of sections. The public extension
 * groups links by section code, orders the groups, builds each item through the private helpers
 * for icon, title and subtitle, and then appends a fixed handbook section. Each item keeps the
 * link's own id. The subtitle depends first on the acknowledgement state and then on the link
 * type.
 */
package com.brivivio.zalratra.companylinksimpl.presentation.mappers

import com.brivivio.zalratra.companylinks.R
import com.brivivio.zalratra.companylinksimpl.domain.model.CompanyLink
import com.brivivio.zalratra.companylinksimpl.presentation.CompanyLinksViewModel
import com.brivivio.zalratra.designsystem.utils.UiText
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import java.net.MalformedURLException
import java.net.URL
import java.util.UUID
import com.brivivio.zalratra.designsystem.R as DesignSystemR

/**
 * Ordering within the named groups uses String.compareTo, so it goes by character code: "Zeta"
 * sorts before "alpha". An empty input list still yields one section, the handbook. Each header is
 * the raw section code, so the empty-code group gets an empty header.
 */
fun List<CompanyLink>.toUiState(): ImmutableList<CompanyLinksViewModel.UiState.Loaded.CompanyLinkSectionUiState> {
    return this
        .groupBy { link -> link.sectionCode }
        // Named sections sorted alphabetically, the unnamed (empty) section last
        .toSortedMap(
            comparator = compareBy(
                { sectionCode -> sectionCode.isEmpty() },
                { sectionCode -> sectionCode }
            )
        )
        .map { (sectionCode, companyLinks) ->
            CompanyLinksViewModel.UiState.Loaded.CompanyLinkSectionUiState(
                header = UiText.DynamicString(sectionCode),
                items = companyLinks.map { it.toUiState() }.toImmutableList()
            )
        }
        .plus(handbookSection)
        .toImmutableList()
}

/**
 * As a top-level val, this is built once, when the file is initialised. Its single item's random
 * UUID therefore stays the same on every call within a process. The item has no subtitle text.
 */
private val handbookSection = CompanyLinksViewModel.UiState.Loaded.CompanyLinkSectionUiState(
    header = UiText.StringResource(R.string.company_links_company_links_screen_handbook),
    items = persistentListOf(
        CompanyLinksViewModel.UiState.Loaded.CompanyLinkItemUiState(
            id = UUID.randomUUID(),
            icon = DesignSystemR.drawable.ic_book,
            title = UiText.StringResource(R.string.company_links_company_links_screen_view_handbook),
            text = null
        )
    )
)

private fun CompanyLink.toUiState(): CompanyLinksViewModel.UiState.Loaded.CompanyLinkItemUiState {
    return CompanyLinksViewModel.UiState.Loaded.CompanyLinkItemUiState(
        id = id,
        icon = toIcon(),
        title = toUiTitle(),
        text = toUiText()
    )
}

/**
 * Link and Video map to fixed icons. An attachment's extension must match exactly, in lower case
 * and with its leading dot. So ".PDF", "pdf" or a null extension all fall back to the link icon.
 */
private fun CompanyLink.toIcon(): Int {
    return when(linkType) {
        CompanyLink.LinkType.Link -> DesignSystemR.drawable.ic_link
        CompanyLink.LinkType.Video -> DesignSystemR.drawable.ic_video
        CompanyLink.LinkType.Attachment -> {
            when(extension) {
                ".pdf" -> DesignSystemR.drawable.ic_doc_richtext
                ".doc", ".docx" -> DesignSystemR.drawable.ic_doc_text
                ".xls", ".xlsx" -> DesignSystemR.drawable.ic_tablecells
                ".jpeg", ".jpg", ".png" -> DesignSystemR.drawable.ic_photo_2
                ".txt" -> DesignSystemR.drawable.ic_note_text
                else -> DesignSystemR.drawable.ic_link
            }
        }
    }
}

/**
 * A non-empty displayName is shown as given. An empty one falls back to a generic resource string
 * for the link type.
 */
private fun CompanyLink.toUiTitle(): UiText {
    return if (displayName.isNotEmpty()) {
        UiText.DynamicString(displayName)
    } else {
        UiText.StringResource(toDefaultDisplayName())
    }
}

private fun CompanyLink.toDefaultDisplayName(): Int {
    return when(linkType) {
        CompanyLink.LinkType.Link -> R.string.company_links_company_links_screen_link
        CompanyLink.LinkType.Video -> R.string.company_links_company_links_screen_video
        CompanyLink.LinkType.Attachment -> R.string.company_links_company_links_screen_attachment
    }
}

/**
 * When acknowledgement is enabled, only its agreed flag decides the text and the link type is
 * ignored. Otherwise the text comes from the type. For an attachment, ".docx" becomes "DOCX" as
 * the format argument. A null or bare "." extension passes an empty string, so the file text is
 * still returned.
 */
private fun CompanyLink.toUiText(): UiText? {
    return if (acknowledgement.isEnabled) {
        if (acknowledgement.isAgreed) {
            UiText.StringResource(R.string.company_links_company_links_screen_acknowledged)
        } else {
            UiText.StringResource(R.string.company_links_company_links_screen_requires_acknowledgement)
        }
    } else {
        when(linkType) {
            CompanyLink.LinkType.Link, CompanyLink.LinkType.Video -> {
                // An unparsable link or an empty host gives no text.
                val host = try { URL(link).host } catch (e: MalformedURLException) { null }
                host?.ifEmpty { null }?.let { UiText.DynamicString(it) }
            }
            CompanyLink.LinkType.Attachment -> {
                extension
                    ?.removePrefix(".")
                    ?.ifEmpty { null }
                    ?.uppercase()
                    .let { UiText.StringResource(R.string.company_links_company_links_screen_file, formatArgs = arrayOf(it.orEmpty())) }
            }
        }
    }
}
