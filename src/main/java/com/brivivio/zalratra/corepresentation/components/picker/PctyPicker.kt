package com.brivivio.zalratra.corepresentation.components.picker

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import coil3.compose.AsyncImagePainter
import coil3.compose.rememberAsyncImagePainter
import coil3.request.CachePolicy
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.request.error
import coil3.request.placeholder
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.PctyBanner
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundBottomSheet
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorMediumRed
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextWhite
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * Picker generic implementation
 *
 * @param options a generic list of [T]
 * @param initiallySelectedOptions a generic list of initially selected items from [T] list
 * @param bottomButtonText the text for the [bottomContent] button
 * @param onBottomButtonClick the lambda for the [bottomContent] button click
 * @param onCloseButtonClick the lambda for the [topContent] close button click
 * @param header the header name of the [topContent]
 * @param modifier [Modifier] to apply to this layout node
 * @param loadingContent the loading content to present when the list is not ready to be rendered
 * @param isLoading the loading state of the list
 * @param pickerItemContent the row content type to present it with generic [T]
 * @param topContent the top content to present above the list
 * @param showCloseButton the control if should show the close button
 * @param state the state by default is [PctyPickerState.Idle] you can change to
 * use the content slot for custom states
 * @param emptyContent the empty content to present when the list is ready to be rendered
 * but it's empty
 * */
@Composable
fun <T : PctyPickerOptionUiModel> PctyMultipleOptionPicker(
    header: String,
    bottomButtonText: String,
    onBottomButtonClick: (List<T>) -> Unit,
    onCloseButtonClick: () -> Unit,
    options: List<T>,
    initiallySelectedOptions: List<T>,
    modifier: Modifier = Modifier,
    loadingContent: @Composable () -> Unit = {},
    isLoading: Boolean = options.isEmpty(),
    topContent: @Composable (state: PctyPickerState) -> Unit = {},
    showCloseButton: Boolean = true,
    state: PctyPickerState = PctyPickerState.Idle,
    emptyContent: @Composable (state: PctyPickerState) -> Unit = {},
    pickerItemContent: @Composable (option: T, isSelected: Boolean, onClick: () -> Unit) -> Unit,
) {
    // Kept without a key, so this selection survives recompositions and later changes to
    // initiallySelectedOptions are ignored once the picker is shown. Items are matched with
    // equals() on T, so an initial item only shows as selected if it equals an entry in options.
    val selectedOptions = remember { mutableStateOf(initiallySelectedOptions) }

    // The bottom bar only exists in PctyPickerState.Idle. In any other state there is no confirm
    // button, so onBottomButtonClick cannot be reached.
    PctyScaffold(
        modifier = modifier,
        topBar = {
            TopBar(
                header = header,
                onCloseClick = onCloseButtonClick,
                showIcon = showCloseButton
            )
        },
        bottomBar = {
            if (state == PctyPickerState.Idle) {
                // Reads selectedOptions.value when the button is tapped, not when the bar is
                // composed, so the callback gets the latest selection (possibly empty).
                BottomBar(bottomButtonText = bottomButtonText, onBottomButtonClick = {
                    onBottomButtonClick(selectedOptions.value)
                })
            }
        },
        backgroundColor = legacyBackgroundBottomSheet,
        content = {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(legacyBackgroundBottomSheet)
            ) {
                // topContent gets the current state, so it can react to non-idle states while the
                // bottom button is hidden.
                topContent(state)
                // isEmpty is taken from options, while isLoading comes from the caller or from the
                // same emptiness check by default.
                ContentList(
                    isLoading = isLoading,
                    isEmpty = options.isEmpty(),
                    listContent = {
                        items(options) { option ->
                            pickerItemContent(
                                option,
                                selectedOptions.value.contains(option)
                            ) {
                                // Toggles the tapped option. A new list is always assigned rather
                                // than mutated, so the state sees a different value and the rows
                                // recompose with the new isSelected.
                                selectedOptions.value =
                                    if (selectedOptions.value.contains(option)) {
                                        // Removes every entry equal to option, so duplicates
                                        // passed in initiallySelectedOptions all go with one tap.
                                        selectedOptions.value.filterNot { selectedOption ->
                                            selectedOption == option
                                        }
                                    } else {
                                        // Appends at the end, so the list sent to
                                        // onBottomButtonClick keeps the initial items first and
                                        // then the others in tap order. For example, initial [B]
                                        // and taps on A then C give [B, A, C].
                                        selectedOptions.value + option
                                    }
                            }
                        }
                    },
                    loadingContent = loadingContent,
                    emptyContent = { emptyContent(state) }
                )
            }
        },
    )
}

/**
 * Picker generic implementation
 *
 * @param options a generic list of [T]
 * @param initiallySelectedOptions a generic list of initially selected items from [T] list
 * @param bottomButtonText the text for the [bottomContent] button
 * @param onBottomButtonClick the lambda for the [bottomContent] button click
 * @param onCloseButtonClick the lambda for the [topContent] close button click
 * @param header the header name of the [topContent]
 * @param modifier [Modifier] to apply to this layout node
 * @param loadingContent the loading content to present when the list is not ready to be rendered
 * @param isLoading the loading state of the list
 * @param topContent the top content to present above the list
 * @param showCloseButton the control if should show the close button
 * @param state the state by default is [PctyPickerState.Idle] you can change to
 * use the content slot for custom states
 * @param emptyContent the empty content to present when the list is ready to be rendered
 * but it's empty
 * @param showIcon will present the icon referencing the model or the card if it is selected
 * @param fallbackImageRes the fallback image renders it if the picker item image is null
 * */
@Composable
fun <T : PctyPickerOptionUiModel> PctyMultipleOptionPicker(
    header: String,
    bottomButtonText: String,
    onBottomButtonClick: (List<T>) -> Unit,
    onCloseButtonClick: () -> Unit,
    options: List<T>,
    initiallySelectedOptions: List<T>,
    showIcon: Boolean,
    modifier: Modifier = Modifier,
    loadingContent: @Composable () -> Unit = {},
    isLoading: Boolean = options.isEmpty(),
    topContent: @Composable (state: PctyPickerState) -> Unit = {},
    state: PctyPickerState = PctyPickerState.Idle,
    emptyContent: @Composable (state: PctyPickerState) -> Unit = {},
    fallbackImageRes: Int? = null,
    showCloseButton: Boolean = true,
) {
    // Single-purpose wrapper: rows always use the vertical layout and the row's click argument is
    // dropped, so each tap only toggles the option.
    PctyMultipleOptionPicker(
        options = options,
        modifier = modifier,
        initiallySelectedOptions = initiallySelectedOptions,
        bottomButtonText = bottomButtonText,
        onBottomButtonClick = onBottomButtonClick,
        onCloseButtonClick = onCloseButtonClick,
        loadingContent = loadingContent,
        isLoading = isLoading,
        header = header,
        showCloseButton = showCloseButton,
        topContent = topContent,
        emptyContent = emptyContent,
        state = state,
        pickerItemContent = { option, isSelected, onClick ->
            PctyPickerRow(
                selected = isSelected,
                title = option.title.asString(),
                description = option.description?.asString(),
                layoutOrientation = LayoutOrientation.Vertical,
                painter = if (showIcon) rememberAsyncImagePainterOrNull(option.imageUrl, fallbackImageRes) else null,
                onCheckedChange = { _ -> onClick() },
            )
        },
    )
}

/**
 * Picker generic implementation
 *
 * @param options a generic list of [T]
 * @param model the model to represent as the selected item
 * @param bottomButtonText the text for the [bottomContent] button
 * @param onBottomButtonClick the lambda for the [bottomContent] button click
 * @param onCloseButtonClick the lambda for the [topContent] close button click
 * @param header the header name of the [topContent]
 * @param modifier [Modifier] to apply to this layout node
 * @param loadingContent the loading content to present when the list is not ready to be rendered
 * @param isLoading the loading state of the list
 * @param pickerItemContent the row content type to present it with generic [T]
 * @param topContent the top content to present above the list
 * @param showCloseButton the control if should show the close button
 * @param state the state by default is [PctyPickerState.Idle] you can change to
 * use the content slot for custom states
 * @param emptyContent the empty content to present when the list is ready to be rendered
 * but it's empty
 * */
@Composable
fun <T : PctyPickerOptionUiModel> PctyPickerWithCustomDeselectOption(
    header: String,
    bottomButtonText: String,
    onBottomButtonClick: (T) -> Unit,
    onCloseButtonClick: () -> Unit,
    options: List<T>,
    model: T?,
    modifier: Modifier = Modifier,
    loadingContent: @Composable () -> Unit = {},
    isLoading: Boolean = options.isEmpty(),
    topContent: @Composable (state: PctyPickerState) -> Unit = {},
    showCloseButton: Boolean = true,
    state: PctyPickerState = PctyPickerState.Idle,
    emptyContent: @Composable (state: PctyPickerState) -> Unit = {},
    pickerItemContent: @Composable (
        option: T,
        index: Int,
        isSelected: Boolean,
        onClick: () -> Unit
    ) -> Unit,
) {
    // Keyed on model, so passing a different model resets the selection to it and drops any row
    // the user tapped. Tapping the selected row again leaves it selected; this picker never goes
    // back to no selection.
    val selectedModel = remember(model) {
        mutableStateOf(model)
    }

    PctyScaffold(
        modifier = modifier,
        topBar = {
            TopBar(
                header = header,
                onCloseClick = onCloseButtonClick,
                showIcon = showCloseButton
            )
        },
        bottomBar = {
            if (state == PctyPickerState.Idle) {
                BottomBar(bottomButtonText = bottomButtonText, onBottomButtonClick = {
                    selectedModel.value?.let(onBottomButtonClick)
                })
            }
        },
        backgroundColor = legacyBackgroundBottomSheet,
        content = {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(legacyBackgroundBottomSheet)
            ) {
                topContent(state)
                ContentList(
                    isLoading = isLoading,
                    isEmpty = options.isEmpty(),
                    listContent = {
                        itemsIndexed(options) { index, options ->
                            pickerItemContent(
                                /* option = */ options,
                                /* index = */ index,
                                /* isSelected = */ selectedModel.value == options
                            ) {
                                selectedModel.value = options
                            }
                        }
                    },
                    loadingContent = loadingContent,
                    emptyContent = { emptyContent(state) }
                )
            }
        },
    )
}

/**
 * Picker generic implementation ([PctyPickerWithDeselectOption])
 *
 * @param options a generic list of [T]
 * @param model the model to represent as the selected item
 * @param bottomButtonText the text for the [bottomContent] button
 * @param onBottomButtonClick the lambda for the [bottomContent] button click
 * @param onCloseButtonClick the lambda for the [topContent] close button click
 * @param header the header name of the [topContent]
 * @param modifier [Modifier] to apply to this layout node
 * @param loadingContent the loading content to present when the list is not ready to be rendered
 * @param isLoading the loading state of the list
 * @param topContent the top content to present above the list
 * @param showCloseButton the control if should show the close button
 * @param state the state by default is [PctyPickerState.Idle] you can change to
 * use the content slot for custom states
 * @param emptyContent the empty content to present when the list is ready to be rendered
 * but it's empty
 * @param fallbackImageRes the fallback image renders it if the picker item image is null
 * @param showIcon will present the icon referencing the model or the card if it is selected
 * */
@Composable
fun <T : PctyPickerOptionUiModel> PctyPickerWithDeselectOption(
    header: String,
    bottomButtonText: String,
    onBottomButtonClick: (T) -> Unit,
    onCloseButtonClick: () -> Unit,
    options: List<T>,
    model: T?,
    showIcon: Boolean,
    modifier: Modifier = Modifier,
    loadingContent: @Composable () -> Unit = {},
    isLoading: Boolean = options.isEmpty(),
    topContent: @Composable (state: PctyPickerState) -> Unit = {},
    state: PctyPickerState = PctyPickerState.Idle,
    emptyContent: @Composable (state: PctyPickerState) -> Unit = {},
    fallbackImageRes: Int? = null,
    showCloseButton: Boolean = true,
) {
    // Same as the custom variant, plus a per-index test tag on each row so tests can address rows
    // by position.
    PctyPickerWithCustomDeselectOption(
        model = model,
        options = options,
        modifier = modifier,
        bottomButtonText = bottomButtonText,
        onBottomButtonClick = onBottomButtonClick,
        onCloseButtonClick = onCloseButtonClick,
        loadingContent = loadingContent,
        header = header,
        isLoading = isLoading,
        state = state,
        emptyContent = emptyContent,
        showCloseButton = showCloseButton,
        topContent = topContent,
        pickerItemContent = { option, index, isSelected, onClick ->
            PctyPickerRow(
                selected = isSelected,
                title = option.title.asString(),
                enabled = true,
                description = option.description?.asString(),
                painter = if (showIcon) rememberAsyncImagePainterOrNull(option.imageUrl, fallbackImageRes) else null,
                modifier = Modifier.testTag(PctyPickerTestIds.pickerItem(index)),
                layoutOrientation = LayoutOrientation.Vertical,
                onClick = onClick,
            )
        },
    )
}

/**
 * Picker generic implementation ([PctyPicker])
 *
 * @param options a generic list of [T]
 * @param model the model to represent as the selected item
 * @param bottomButtonText the text for the [bottomContent] button
 * @param onBottomButtonClick the lambda for the [bottomContent] button click
 * @param onCloseButtonClick the lambda for the [topContent] close button click
 * @param header the header name of the [topContent]
 * @param modifier [Modifier] to apply to this layout node
 * @param loadingContent the loading content to present when the list is not ready to be rendered
 * @param isLoading the loading state of the list
 * @param topContent the top content to present above the list
 * @param orientation the item orientation whether is being rendered in
 * [LayoutOrientation.Vertical] or will use the [LayoutOrientation.Horizontal]
 * @param state the state by default is [PctyPickerState.Idle] you can change to
 * use the content slot for custom states
 * @param emptyContent the empty content to present when the list is ready to be rendered
 * but it's empty
 * @param showCloseButton the control if should show the close button
 * @param fallbackImageRes the fallback image renders it if the picker item image is null
 * @param showIcon will present the icon referencing the model or the card if it is selected
 * */
@Composable
fun <T : PctyPickerOptionUiModel> PctyPicker(
    header: String,
    bottomButtonText: String,
    onBottomButtonClick: (T) -> Unit,
    onCloseButtonClick: () -> Unit,
    options: List<T>,
    model: T?,
    showIcon: Boolean,
    modifier: Modifier = Modifier,
    loadingContent: @Composable () -> Unit = {},
    isLoading: Boolean = options.isEmpty(),
    topContent: @Composable (state: PctyPickerState) -> Unit = {},
    orientation: LayoutOrientation = LayoutOrientation.Vertical,
    state: PctyPickerState = PctyPickerState.Idle,
    emptyContent: @Composable (state: PctyPickerState) -> Unit = {},
    showCloseButton: Boolean = true,
    fallbackImageRes: Int? = null
) {
    // Keyed on model like the other single pickers. The model may be null, so the picker can open
    // with nothing selected.
    val selectedModel = remember(model) {
        mutableStateOf(model)
    }
    // Not keyed on model, so a raised flag stays set across model changes until a row is tapped.
    var showValidationError by remember { mutableStateOf(false) }
    PctyScaffold(
        modifier = modifier,
        topBar = {
            TopBar(
                header = header,
                onCloseClick = onCloseButtonClick,
                showIcon = showCloseButton
            )
        },
        bottomBar = {
            if (state == PctyPickerState.Idle) {
                // With nothing selected, onBottomButtonClick is never called; the validation flag
                // is raised instead. Tapping any row clears it.
                BottomBar(bottomButtonText = bottomButtonText, onBottomButtonClick = {
                    selectedModel.value?.let(onBottomButtonClick)
                        ?: run { showValidationError = true }
                })
            }
        },
        backgroundColor = legacyBackgroundBottomSheet,
        content = {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(legacyBackgroundBottomSheet)
            ) {
                AnimatedVisibility(visible = showValidationError) {
                    // Selection error banner, tagged for tests as the empty selection error.
                    PctyBanner(
                        painterResource(R.drawable.ic_warning_circle),
                        stringResource(R.string.components_picker_selectionError),
                        legacyErrorMediumRed,
                        Modifier.testTag(PctyPickerTestIds.emptySelectionError),
                        legacyTextWhite,
                    )
                }
                topContent(state)
                ContentList(
                    isLoading = isLoading,
                    isEmpty = options.isEmpty(),
                    listContent = {
                        itemsIndexed(options) { _, option ->
                            PctyPickerRow(
                                selected = selectedModel.value == option,
                                title = option.title.asString(),
                                enabled = true,
                                description = option.description?.asString(),
                                painter = if (showIcon) {
                                    rememberAsyncImagePainterOrNull(
                                        option.imageUrl,
                                        fallbackImageRes
                                    )
                                } else {
                                    null
                                },
                                layoutOrientation = orientation,
                                onClick = {
                                    selectedModel.value = option
                                    showValidationError = false
                                },
                            )
                        }
                    },
                    loadingContent = loadingContent,
                    emptyContent = { emptyContent(state) }
                )
            }
        },
    )
}

/**
 * Picker generic implementation ([PctyPicker])
 *
 * @param optionsContent the options row composable content
 * @param model the model to represent as the selected item
 * @param bottomButtonText the text for the [bottomContent] button
 * @param onBottomButtonClick the lambda for the [bottomContent] button click
 * @param onCloseButtonClick the lambda for the [topContent] close button click
 * @param header the header name of the [topContent]
 * @param modifier [Modifier] to apply to this layout node
 * @param loadingContent the loading content to present when the list is not ready to be rendered
 * @param isEmpty whether the list is empty
 * @param isLoading the loading state of the list
 * @param showTopContent show the animated content above [topContent]
 * @param topContent the top content to present above the list
 * @param state the state by default is [PctyPickerState.Idle] you can change to
 * use the content slot for custom states
 * @param emptyContent the empty content to present when the list is ready to be rendered
 * but it's empty
 * */
@Composable
fun <T : PctyPickerOptionUiModel> PctyPicker(
    header: String,
    bottomButtonText: String,
    onBottomButtonClick: (T) -> Unit,
    onCloseButtonClick: () -> Unit,
    optionsContent: LazyListScope.() -> Unit,
    isEmpty: Boolean,
    model: T,
    modifier: Modifier = Modifier,
    loadingContent: @Composable () -> Unit = {},
    isLoading: Boolean = isEmpty,
    showTopContent: Boolean = false,
    topContent: @Composable (state: PctyPickerState) -> Unit = {},
    state: PctyPickerState = PctyPickerState.Idle,
    emptyContent: @Composable (state: PctyPickerState) -> Unit = {},
) {
    // This overload keeps no selection of its own. The button always reports the model passed in,
    // so optionsContent must change model through the caller for a tap to be reported. The close
    // icon is always shown here.
    PctyScaffold(
        modifier = modifier,
        topBar = {
            TopBar(
                header = header,
                onCloseClick = onCloseButtonClick,
                showIcon = true,
            )
        },
        bottomBar = {
            if (state == PctyPickerState.Idle) {
                BottomBar(bottomButtonText = bottomButtonText, onBottomButtonClick = {
                    onBottomButtonClick(model)
                })
            }
        },
        backgroundColor = legacyBackgroundBottomSheet,
        content = {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(legacyBackgroundBottomSheet)
                    .testTag(
                        PctyPickerTestIds.root,
                    )
            ) {
                AnimatedVisibility(visible = showTopContent) {
                    PctyBanner(
                        painterResource(R.drawable.ic_warning_circle),
                        stringResource(R.string.components_picker_selectionError),
                        legacyErrorMediumRed,
                        contentColor = legacyTextWhite,
                    )
                }
                topContent(state)
                ContentList(
                    isLoading = isLoading,
                    isEmpty = isEmpty,
                    listContent = { optionsContent() },
                    loadingContent = loadingContent,
                    emptyContent = { emptyContent(state) }
                )
            }
        },
    )
}

@Composable
private fun TopBar(
    header: String,
    onCloseClick: () -> Unit,
    showIcon: Boolean
) {
    // Shared header for every picker, tagged so tests can find it. showIcon decides whether the
    // close action is shown.
    PctyTopBar(
        modifier = Modifier.testTag(
            PctyPickerTestIds.header,
        ),
        backgroundColor = legacyBackgroundBottomSheet,
        title = { PctyTopBarTextLabel(text = header) },
        titleAlignment = Alignment.CenterStart,
        actions = { if (showIcon) PctyTopBarCloseActionIcon(onClick = onCloseClick) },
    )
}

@Composable
private fun BottomBar(
    bottomButtonText: String,
    onBottomButtonClick: () -> Unit,
) {
    // Divider above the button separates the fixed bottom bar from the scrolling list.
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        Divider(modifier = Modifier.fillMaxWidth())
        // Full-width primary button carrying the confirm test tag used by all pickers.
        PctyButton(
            modifier = Modifier
                .padding(spacing.space_xl)
                .testTag(PctyPickerTestIds.confirmButton),
            text = bottomButtonText,
            type = PctyButtonType.Common.Primary,
            width = PctyButtonWidth.Fill,
            onClick = onBottomButtonClick
        )
    }
}

/**
 * Chooses one of three bodies: loading, the list, or empty content.
 */
@Composable
private fun ContentList(
    isLoading: Boolean,
    isEmpty: Boolean,
    listContent: LazyListScope.() -> Unit,
    loadingContent: @Composable () -> Unit = {},
    emptyContent: @Composable () -> Unit = {},
) {
    // Loading wins over the other branches. Since isLoading defaults to options.isEmpty(), an
    // empty list shows loadingContent, not emptyContent, unless the caller passes isLoading =
    // false.
    when {
        isLoading ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = spacing.space_3xl),
                contentAlignment = Alignment.Center
            ) {
                loadingContent()
            }

        // The list is only composed when there is at least one item and loading is off.
        !isEmpty -> {
            // The same space_xl value is used for the outer padding and the gap between rows.
            LazyColumn(
                modifier = Modifier.testTag(PctyPickerTestIds.itemList),
                contentPadding = PaddingValues(spacing.space_xl),
                verticalArrangement = Arrangement.spacedBy(spacing.space_xl),
                content = { listContent() }
            )
        }

        else -> {
            // Reached only when isLoading is false and the list is empty.
            emptyContent()
        }
    }
}

/**
 * Builds a Coil painter for an option image, falling back to a drawable resource. Returns null
 * when there is nothing to show.
 */
@Composable
private fun rememberAsyncImagePainterOrNull(
    imageUrl: String?,
    @DrawableRes drawableRes: Int?,
    context: Context = LocalContext.current,
): AsyncImagePainter? {
    // With neither a URL nor a fallback, there is no painter at all, so the row gets a null icon
    // instead of an empty image.
    if (imageUrl == null && drawableRes == null) {
        return null
    }
    // The same fallback drawable serves as the placeholder while loading and as the error image on
    // failure. With a null imageUrl it is what the row shows.
    val drawable = drawableRes?.let { AppCompatResources.getDrawable(context, it) }
    // Keyed on context, imageUrl and drawable, so the request is rebuilt only when one of them
    // changes.
    val imageRequest = remember(context, imageUrl, drawable) {
        ImageRequest.Builder(context)
            .placeholder(drawable)
            .error(drawable)
            .diskCachePolicy(CachePolicy.ENABLED)
            .apply {
                data(imageUrl)
            }
            .crossfade(true)
            .build()
    }
    // The painter follows imageRequest, so it loads again only when the remembered request
    // changes.
    return rememberAsyncImagePainter(imageRequest)
}

@ThemePreviewsFontScale
@Composable
private fun PctyPickerWithCustomDeselectMultipleOptionPreview() {
    // Two options, one with a description and one without, to preview both row heights.
    val options = listOf(
        PctyPickerOptionUiModel(
            title = UiText.DynamicString("Option 1 title"),
            description = UiText.DynamicString("With deselect description")
        ),
        PctyPickerOptionUiModel(
            title = UiText.DynamicString("Option 2 title"),
        ),
    )
    LegacyBrivivioTheme {
        // options[1] is passed as the same instance, so the second row starts selected in the
        // preview.
        PctyMultipleOptionPicker(
            options = options,
            initiallySelectedOptions = listOf(options[1]),
            header = "Picker",
            bottomButtonText = "Continue",
            onBottomButtonClick = {},
            onCloseButtonClick = {},
            showIcon = true,
        )
    }
}

@ThemePreviewsFontScale
@Composable
private fun PctyPickerWithDeselectOptionPreview() {
    val model = PctyPickerOptionUiModel(
        title = UiText.DynamicString("Option 1 title"),
        description = UiText.DynamicString("With deselect description")
    )
    val options = listOf(
        model,
        PctyPickerOptionUiModel(
            title = UiText.DynamicString("Option 2 title"),
        ),
    )
    LegacyBrivivioTheme {
        // model is the first list entry, so the first row starts selected.
        PctyPickerWithDeselectOption(
            model = model,
            options = options,
            header = "Picker",
            bottomButtonText = "Continue",
            onBottomButtonClick = {},
            onCloseButtonClick = {},
            showIcon = true,
        )
    }
}

@ThemePreviewsFontScale
@Composable
private fun PctyPickerPreview() {
    val options = listOf(
        PctyPickerOptionUiModel(
            title = UiText.DynamicString("Option 1 title"),
            description = UiText.DynamicString("With description")
        ),
        PctyPickerOptionUiModel(
            title = UiText.DynamicString("Option 2 title"),
        ),
    )
    LegacyBrivivioTheme {
        // A null model shows the picker with nothing selected. Pressing the button then goes down
        // the validation path instead of calling onBottomButtonClick.
        PctyPicker(
            model = null,
            options = options,
            header = "Picker",
            bottomButtonText = "Continue",
            onBottomButtonClick = {},
            onCloseButtonClick = {},
            showIcon = true,
        )
    }
}
