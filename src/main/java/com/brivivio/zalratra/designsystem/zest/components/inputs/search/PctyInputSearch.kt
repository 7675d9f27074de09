/*
 * A search bar built on Compose's state-based BasicTextField, with a leading search icon, a
 * placeholder, and a trailing clear or microphone icon. PctyInputSearch owns the TextFieldState,
 * reports every text change through onValueChange by collecting a snapshot flow, and places the
 * field beside an animated filter button when the type is Contained. InputSearch sets the field up
 * for single-line input with a Search IME action that hands the text to onSearch. DecorationBox
 * draws the icons and placeholder around the inner field and picks the trailing icon from the
 * current text and the voice settings. The previews show each layout variant.
 */
package com.brivivio.zalratra.designsystem.zest.components.inputs.search

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.KeyboardActionHandler
import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.UserSessionScope
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyBaseButtonLayout
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonShape
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonSize
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.getPctyButtonContentPadding
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIcon
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography
import com.brivivio.zalratra.speechrecognition.SpeechRecognitionProvider
import com.brivivio.zalratra.speechrecognition.isRecognitionAvailable
import kotlinx.coroutines.flow.collectLatest
import org.koin.core.scope.Scope

@Composable
fun PctyInputSearch(
    value: String,
    type: PctyInputSearchType,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    placeholder: String = stringResource(id = R.string.design_system_search_field_placeholder),
    voiceInputEnabled: Boolean = false,
    capitalization: KeyboardCapitalization = KeyboardCapitalization.Sentences,
    onSearch: (String) -> Unit = {},
) {
    // value only seeds the state when it is first created. Later changes to the parameter are not
    // written into the field, which keeps its own text.
    val state = rememberTextFieldState(initialText = value)
    // Keyed on state, so one collector runs for the state's lifetime. snapshotFlow emits the
    // current text first, so onValueChange also receives the initial value. It then emits only
    // when the string actually differs from the last one.
    LaunchedEffect(state) {
        snapshotFlow { state.text.toString() }.collectLatest {
            onValueChange(it)
        }
    }

    Row(
        modifier = modifier
            .fillMaxWidth()
            .run {
                // Contained adds xl padding on the sides and bottom around the whole row. Default
                // passes the caller's modifier through unchanged.
                when (type) {
                    is PctyInputSearchType.Contained -> this
                        .padding(horizontal = spacing.space_xl)
                        .padding(bottom = spacing.space_xl)
                    PctyInputSearchType.Default -> this
                }
            },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) lets the field take whatever width the filter button leaves, and the full row
        // when no button is shown.
        InputSearch(
            state = state,
            placeholder = placeholder,
            voiceInputEnabled = voiceInputEnabled,
            capitalization = capitalization,
            onSearch = onSearch,
            modifier = Modifier.weight(1f),
        )

        if (type is PctyInputSearchType.Contained) {
            // The button fades in and out when filterState switches between Show and any other
            // state, rather than appearing or vanishing abruptly.
            AnimatedVisibility(
                visible = type.filterState is PctyInputSearchType.Contained.FilterState.Show,
            ) {
                // During the exit animation the content is still composed after filterState has
                // left Show. The safe cast then yields null, and the no-op fallback keeps the
                // button drawable until it disappears.
                FilterButton(
                    onClick = (type.filterState as? PctyInputSearchType.Contained.FilterState.Show)?.onFilterClick
                        ?: { },
                )
            }
        }
    }
}

@Composable
private fun InputSearch(
    state: TextFieldState,
    placeholder: String,
    voiceInputEnabled: Boolean,
    capitalization: KeyboardCapitalization,
    onSearch: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    // Rebuilt whenever any captured value changes, so the handler never calls a stale callback or
    // controller. onSearch receives the text first; then the keyboard is hidden and focus is
    // cleared with force, even if the focused node would otherwise refuse to release it.
    val onKeyboardAction = remember(onSearch, state, keyboardController, focusManager) {
        KeyboardActionHandler {
            onSearch(state.text.toString())
            keyboardController?.hide()
            focusManager.clearFocus(force = true)
        }
    }

    // A fixed 44dp height with the rounded background drawn behind the decorator. The icons and
    // the text therefore share one pill-shaped surface.
    BasicTextField(
        state = state,
        modifier = modifier
            .height(44.dp)
            .background(
                color = colors.background.quaternary,
                shape = RoundedCornerShape(borders.radius.md),
            ),
        textStyle = typography.body.small.copy(color = colors.text.primary),
        keyboardOptions = KeyboardOptions(
            capitalization = capitalization,
            imeAction = ImeAction.Search,
        ),
        onKeyboardAction = onKeyboardAction,
        lineLimits = TextFieldLineLimits.SingleLine,
        cursorBrush = SolidColor(colors.text.primary),
        decorator = TextFieldDecorator { innerTextField ->
            DecorationBox(
                state = state,
                placeholder = placeholder,
                voiceInputEnabled = voiceInputEnabled,
                innerTextField = innerTextField,
            )
        },
    )
}

@Composable
internal fun DecorationBox(
    state: TextFieldState,
    placeholder: String,
    voiceInputEnabled: Boolean,
    innerTextField: @Composable () -> Unit,
) {
    // The microphone needs both the caller's flag and isRecognitionAvailable(). If either is
    // false, an empty field shows no trailing icon at all.
    val showVoiceInput = isRecognitionAvailable() && voiceInputEnabled
    Row(
        modifier = Modifier
            .fillMaxSize()
            .padding(start = spacing.space_lg),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        LeadingIcon()
        // The placeholder and the inner field share this Box. The placeholder is drawn underneath,
        // so the cursor stays visible over it while the field is empty.
        Box(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = spacing.space_md),
            contentAlignment = Alignment.TopStart,
        ) {
            if (state.text.isEmpty()) {
                Placeholder(text = placeholder)
            }
            innerTextField()
        }
        when {
            // Checked before the clear branch. An empty field therefore shows the microphone when
            // voice is on and nothing otherwise, and any text shows the clear icon.
            showVoiceInput && state.text.isEmpty() -> {
                if (LocalInspectionMode.current) {
                    // In inspection mode the icon gets a no-op click instead of the injected provider.
                    VoiceInputIcon(onClick = {})
                } else {
                    val koinScope: Scope = if (SpeechRecognitionProvider::class is UserSessionScope) {
                        Injector.getUserSessionScope()
                    } else {
                        Injector.getGlobalScope()
                    }
                    // The provider is looked up only when the chosen scope changes, not on every
                    // recomposition.
                    val speechRecognitionProvider = remember(koinScope) {
                        koinScope.get<SpeechRecognitionProvider>(SpeechRecognitionProvider::class, null)
                    }
                    // Called on every composition of this branch. The click lambda below is
                    // remembered against both the provider and the returned launcher, so it is
                    // recreated when either changes.
                    val launcher = speechRecognitionProvider.updateTextFieldLauncher(state)
                    val onVoiceInputClick = remember(speechRecognitionProvider, launcher) {
                        { speechRecognitionProvider.launchSpeechRecognizer(launcher) }
                    }

                    VoiceInputIcon(onClick = onVoiceInputClick)
                }
            }
            state.text.isNotEmpty() -> {
                // Remembered per state so the clear button keeps a stable lambda across
                // recompositions.
                val onClear = remember(state) {
                    {
                        // Replacing the range 0 to length with an empty string clears all text in
                        // one edit. The snapshot flow then reports the empty string to
                        // onValueChange, and the trailing icon switches back.
                        state.edit {
                            replace(0, length, "")
                        }
                    }
                }

                ClearIcon(onClick = onClear)
            }
        }
    }
}

@Composable
private fun Placeholder(text: String) {
    // A single line in the tertiary text color, matching the field's small body style so the hint
    // lines up with typed text.
    Text(
        text = text,
        color = colors.text.tertiary,
        style = typography.body.small,
        maxLines = 1,
    )
}

@Composable
private fun LeadingIcon() {
    // The icon is purely decorative, but it still gets a content description from resources for
    // accessibility.
    PctyIcon(
        icon = PctyButtonIcon.Zest(ZestIcon.Search),
        size = PctyIconSize.Lg,
        color = colors.content.secondary,
        contentDescription = stringResource(id = R.string.design_system_search_field_search_content_description),
    )
}

@Composable
private fun ClearIcon(onClick: () -> Unit) {
    // Uses the tertiary content color, so the clear icon reads as less prominent than the
    // microphone.
    TrailingIcon(
        icon = ZestIcon.XCircleFill,
        color = colors.content.tertiary,
        contentDescriptionId = R.string.design_system_search_field_clear_content_description,
        onClick = onClick,
    )
}

@Composable
private fun VoiceInputIcon(onClick: () -> Unit) {
    // Uses the primary content color, unlike the clear icon's tertiary color.
    TrailingIcon(
        icon = ZestIcon.MicrophoneOnFill,
        color = colors.content.primary,
        contentDescriptionId = R.string.design_system_search_field_voice_input_content_description,
        onClick = onClick,
    )
}

@Composable
private fun TrailingIcon(
    icon: ZestIcon,
    contentDescriptionId: Int,
    color: Color,
    onClick: () -> Unit,
) {
    // A transparent container leaves only the colored icon visible on the field background. The
    // interaction source is remembered so it survives recompositions of the trailing slot.
    PctyBaseButtonLayout(
        null,
        ButtonColors(
            containerColor = Color.Transparent,
            contentColor = color,
            disabledContainerColor = Color.Unspecified,
            disabledContentColor = Color.Unspecified,
        ),
        remember { MutableInteractionSource() },
        PctyButtonShape.Circle,
        PctyButtonSize.Default,
        getPctyButtonContentPadding(PctyButtonSize.Default, PctyButtonShape.Circle),
        false,
        false,
        onClick,
        PctyButtonIcon.Zest(icon),
        PctyButtonWidth.Hug,
        null,
        stringResource(id = contentDescriptionId),
        Modifier,
    )
}

@Composable
private fun FilterButton(onClick: () -> Unit) {
    // A tertiary common button showing only the slider icon, with its accessible label taken from
    // resources.
    PctyButton(
        null,
        PctyButtonType.Common.Tertiary,
        onClick,
        icon = PctyButtonIcon.Zest(ZestIcon.Slider2Horizontal),
        contentDescription = stringResource(id = R.string.design_system_search_field_filter_content_description),
    )
}

// region Previews

@Preview
@Composable
fun SimpleSearchBarDefaultPreview() {
    // An empty Default bar, showing the placeholder and the search icon.
    PctyInputSearch(
        value = "",
        type = PctyInputSearchType.Default,
        onValueChange = {},
        onSearch = {},
    )
}

@Preview
@Composable
fun SimpleSearchBarWithFiltersPreview() {
    // Contained with the filter shown, so the padded layout and the filter button appear.
    PctyInputSearch(
        value = "",
        type = PctyInputSearchType.Contained(filterState = PctyInputSearchType.Contained.FilterState.Show(onFilterClick = {})),
        onValueChange = {},
        onSearch = {},
    )
}

@Preview
@Composable
fun SimpleSearchBarContainedWithVoiceInputPreview() {
    // Contained with the filter hidden and voice input requested. In inspection mode the
    // microphone, if shown, gets a no-op click.
    PctyInputSearch(
        value = "",
        type = PctyInputSearchType.Contained(filterState = PctyInputSearchType.Contained.FilterState.Hide),
        onValueChange = {},
        voiceInputEnabled = true,
        onSearch = {},
    )
}

@Preview
@Composable
fun SimpleSearchBarWithTextPreview() {
    // Non-empty text, so the placeholder is hidden and the clear icon replaces the trailing slot.
    PctyInputSearch(
        value = "sample text to search for",
        type = PctyInputSearchType.Default,
        onValueChange = {},
        onSearch = {},
    )
}

@Preview
@Composable
fun SimpleSearchBarWithCustomPlaceholderPreview() {
    // A custom placeholder with word capitalization.
    PctyInputSearch(
        value = "",
        type = PctyInputSearchType.Default,
        onValueChange = {},
        placeholder = "Custom placeholder",
        capitalization = KeyboardCapitalization.Words,
        onSearch = {},
    )
}

@Preview
@Composable
fun SimpleSearchBarWithLongTextPreview() {
    // Text longer than the field. Because of the single-line limit it stays on one line instead of
    // wrapping.
    PctyInputSearch(
        value = "When you want to search for something really long, like a whole sentence",
        type = PctyInputSearchType.Default,
        onValueChange = {},
        placeholder = "Custom placeholder",
        capitalization = KeyboardCapitalization.Words,
        onSearch = {},
    )
}

// endregion
