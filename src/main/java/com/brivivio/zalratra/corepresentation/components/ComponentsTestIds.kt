/*
 * Holds the test identifiers that the shared components and their UI tests refer to. All but one
 * are NativeTestId.Tag values built from fixed strings; clearDateButton is instead a
 * NativeTestId.ContentDescription tied to a string resource. Each property is set up once, on
 * first access to the object, and searchBoxChip is the only member that builds a new identifier on
 * each call.
 */
package com.brivivio.zalratra.corepresentation.components

import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.utils.NativeTestId

object ComponentsTestIds {

    /**
     * Shared stem for the three zoomable image tags below, so changing it renames all three at
     * once.
     */
    private const val ZOOMABLE_IMAGE_TEST_TAG_PREFIX = "pcty.component.zoomable_image"

    val appUpdateCallout = NativeTestId.Tag("pcty.component.app_update_callout")

    /**
     * Found by its localized content description rather than a tag, so tests that match it depend
     * on the resource text.
     */
    val clearDateButton: NativeTestId =
        NativeTestId.ContentDescription(R.string.components_input_date_clear_button_content_description)

    /**
     * Unlike most tags here, this string has no "pcty.component" stem, so tests must match it
     * exactly as written.
     */
    val circularProgressIndicator = NativeTestId.Tag("circularProgressIndicator")

    val searchBoxScrollableContainer =
        NativeTestId.Tag("pcty.component.input_search.search_box_container")

    val inputSearchTextField =
        NativeTestId.Tag("pcty.component.input_search.text_field")

    /**
     * Builds one tag per chip position, for example index 2 gives
     * "pcty.component.input_search.search_box_chip.2", so each chip can be found on its own.
     */
    fun searchBoxChip(index: Int) =
        NativeTestId.Tag("pcty.component.input_search.search_box_chip.$index")

    /**
     * The two fillable forms tags share the "fillableFormsWebContent" stem and differ only in
     * their last segment.
     */
    val fillableFormsExitDialog = NativeTestId.Tag("fillableFormsWebContent.exit_dialog")
    val fillableFormsWebContentMenu = NativeTestId.Tag("fillableFormsWebContent.menu")

    val numberStepperText = NativeTestId.Tag("numberStepper.text")

    val aiAssistantButton = NativeTestId.Tag("aiAssistant.button")

    val chatButton = NativeTestId.Tag("chat.button")

    val errorPage = NativeTestId.Tag("pcty.component.error_page")

    val errorRetryButton = NativeTestId.Tag("pcty.component.error_page.retry_button")

    val listCell = NativeTestId.Tag("pcty.component.list_cell")

    val listCellHeader = NativeTestId.Tag("pcty.component.list_cell.header")

    val listCellSubtitle = NativeTestId.Tag("pcty.component.list_cell.subtitle")

    val listCellSubtitle2 = NativeTestId.Tag("pcty.component.list_cell.subtitle2")

    val listCellItemAvatar = NativeTestId.Tag("pcty.component.list_cell_item.avatar")

    val listCellItemBadge = NativeTestId.Tag("pcty.component.list_cell_item.badge")

    val listCellItemTitle = NativeTestId.Tag("pcty.component.list_cell_item.title")

    val listCellItemCaption = NativeTestId.Tag("pcty.component.list_cell_item.caption")

    val alertDialogPrimaryButton = NativeTestId.Tag("pcty.component.alert_dialog.primary_button")

    val alertDialogSecondaryButton = NativeTestId.Tag("pcty.component.alert_dialog.secondary_button")

    val expandableTextButton = NativeTestId.Tag("pcty.component.expandable_text.button")

    val inputTextError = NativeTestId.Tag("pcty.component.input_text.error_text")

    val loadingContent = NativeTestId.Tag("pcty.component.loading_content")

    val revealButton = NativeTestId.Tag("pcty.component.reveal_input.reveal_button")

    val tag = NativeTestId.Tag("pcty.component.tag")

    val tooltipIcon = NativeTestId.Tag("pcty.tooltip.icon")

    val topBarBadge = NativeTestId.Tag("pcty.component.top_bar_badge")

    val selectionSheetTakePhotoItem = NativeTestId.Tag("selection_sheet.take_photo")

    val selectionSheetPickFileItem = NativeTestId.Tag("selection_sheet.pick_file")

    /**
     * Expands to "pcty.component.zoomable_image.loading"; the success and error tags follow the
     * same pattern.
     */
    val zoomableImageLoading = NativeTestId.Tag("$ZOOMABLE_IMAGE_TEST_TAG_PREFIX.loading")

    val zoomableImageSuccess = NativeTestId.Tag("$ZOOMABLE_IMAGE_TEST_TAG_PREFIX.success")

    val zoomableImageError = NativeTestId.Tag("$ZOOMABLE_IMAGE_TEST_TAG_PREFIX.error")
}
