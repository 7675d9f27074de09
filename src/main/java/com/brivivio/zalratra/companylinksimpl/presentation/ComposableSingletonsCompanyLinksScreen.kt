/*
 * Keeps two composable lambdas as fields of one object, so each is built once and reused. The
 * first renders the loaded company links content with one sample section of two items. The second
 * draws the screen title for the top bar.
 */
package com.brivivio.zalratra.companylinksimpl.presentation

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.companylinks.R
import com.brivivio.zalratra.companylinksimpl.presentation.CompanyLinksViewModel.UiState.Loaded.CompanyLinkItemUiState
import com.brivivio.zalratra.companylinksimpl.presentation.CompanyLinksViewModel.UiState.Loaded.CompanyLinkSectionUiState
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.designsystem.R as DesignSystemR
import com.brivivio.zalratra.designsystem.utils.UiText
import kotlinx.collections.immutable.persistentListOf
import java.util.UUID

internal object ComposableSingletonsCompanyLinksScreenKt {
    // Preview content with sample company links
    val lambda1346933634: @Composable () -> Unit = {
        ScreenLoadedContent(
            companyLinks = persistentListOf(
                CompanyLinkSectionUiState(
                    header = UiText.DynamicString("Title"),
                    items = persistentListOf(
                        CompanyLinkItemUiState(
                            id = UUID.randomUUID(),
                            icon = DesignSystemR.drawable.ic_doc_text,
                            title = UiText.DynamicString("PDF Document"),
                            subtitle = UiText.DynamicString("Acknowledged")
                        ), CompanyLinkItemUiState(
                            id = UUID.randomUUID(),
                            icon = DesignSystemR.drawable.ic_video,
                            title = UiText.DynamicString("Video"),
                            subtitle = UiText.DynamicString("Subtitle")
                        ),
                    ),
                ),
            ),
            onCompanyLinkClicked = remember {
                { _: UUID -> }
            }
        )
    }

    /**
     * Runs with PctyTopBarLabelContent as receiver, so it can only be called inside that label
     * scope. The title comes from string resources and uses the theme's surface color.
     */
    val lambda923937582: @Composable PctyTopBarLabelContent.() -> Unit = {
        PctyTopBarTextLabel(
            text = stringResource(R.string.company_links_company_links_screen_title),
            color = MaterialTheme.colors.surface,
        )
    }
}
