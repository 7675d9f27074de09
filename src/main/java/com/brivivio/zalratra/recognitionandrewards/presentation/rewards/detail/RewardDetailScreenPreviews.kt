/*
 * Draws RewardDetailScreen with fixed states so each layout can be checked without a view model: a
 * picker of preset amounts, a custom amount, a confirmation step and an error. Each function
 * builds a RewardDetailViewModel.UiState by hand and passes it with a contract and the shared
 * pctyRichTextProviderMock. The contract comes from one of three places: a java.lang.reflect.Proxy
 * built inline, previewContract(), or EmptyScreenContract(). The two functions that take text get
 * it from the LoremIpsum parameter provider, so long strings exercise wrapping in the title and
 * description.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards.detail

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconToggleButton
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.UserSessionScope
import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyErrorPage
import com.brivivio.zalratra.corepresentation.components.PctyInputText
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.ContractPreviewInvocationHandler
import com.brivivio.zalratra.corepresentation.utils.transformation.DollarPrefixVisualTransformation
import com.brivivio.zalratra.designsystem.R as DesignSystemR
import com.brivivio.zalratra.designsystem.components.PctyAnimatedNullableVisibility
import com.brivivio.zalratra.designsystem.legacy.color.legacyBlue1000
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderInactive
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorRed
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite100
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDisabled
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLinkDefault
import com.brivivio.zalratra.designsystem.legacy.color.legacyWhite
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Regular
import com.brivivio.zalratra.designsystem.legacy.theme.legacyCaptionListItem
import com.brivivio.zalratra.designsystem.legacy.theme.legacyFootnoteRegular
import com.brivivio.zalratra.designsystem.legacy.theme.legacyHeadlineRegular
import com.brivivio.zalratra.designsystem.legacy.theme.legacyPctyInputFieldLabel
import com.brivivio.zalratra.designsystem.legacy.theme.legacySubtitle1ListItem
import com.brivivio.zalratra.designsystem.utils.rememberAsyncImagePainterOrNull
import com.brivivio.zalratra.designsystem.zest.components.banner.PctyBanner
import com.brivivio.zalratra.designsystem.zest.components.banner.PctyBannerPriority
import com.brivivio.zalratra.designsystem.zest.components.banner.PctyBannerRole
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.BankAccountCallout
import com.brivivio.zalratra.recognitionandrewards.presentation.giftcard.GiftCardDefaults
import com.brivivio.zalratra.recognitionandrewards.presentation.rewards.components.AddBankAccountCallout
import com.brivivio.zalratra.recognitionandrewards.presentation.rewards.components.WaitForPaycheckCallout
import com.brivivio.zalratra.recognitionandrewards.presentation.rewards.detail.RewardDetailViewModel.UiState
import com.brivivio.zalratra.richtext.PctyRichTextProvider
import java.lang.reflect.Proxy
import java.math.BigDecimal
import java.util.Currency
import java.util.Locale
import kotlinx.coroutines.launch
import org.koin.core.parameter.ParametersHolder
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * Preview of the picker variant. `LoremIpsum` fills both the title and the description, to check
 * how long text wraps.
 */
@Composable
private fun RewardDetailScreenPickerPreview(
    @PreviewParameter(LoremIpsum::class) text: String
) {
    // The picker offers three USD amounts, 5, 150 and 5000, each a PickerValue with an id, a Money
    // and a flag that is true for the first two and false for the third. selected = "first" names
    // the 5 entry, which lies inside the 5 to 500 price range and below the Sufficient balance of
    // 71; 5000 lies above both the range's max and the balance. imageUrl and
    // redemptionInstructions are empty strings. The cast of the proxy cannot fail, because
    // newProxyInstance builds a class that implements exactly the interface given in the array.
    LegacyBrivivioTheme {
        // The contract is a dynamic `Proxy`, so the preview needs no real implementation. Every
        // call goes to `ContractPreviewInvocationHandler`.
        RewardDetailScreen(
            RewardDetailViewModel.UiState.Detail(
                imageUrl = "",
                name = "Example Brand",
                title = text,
                description = text,
                rewardColor = Color.Green,
                redemptionInstructions = "",
                priceRange = RewardDetailViewModel.UiState.Detail.PriceRange(
                    min = BigDecimal.valueOf(5),
                    max = BigDecimal.valueOf(500),
                ),
                balance = RewardDetailViewModel.UiState.Detail.Balance.Sufficient(balance = Money(value = BigDecimal(71), currency = Currency.getInstance(Locale.US))),
                amount = RewardDetailViewModel.UiState.Detail.Amount.Picker(
                    selected = "first",
                    values = listOf(
                        RewardDetailViewModel.UiState.Detail.Amount.Picker.PickerValue("first", Money(value = BigDecimal.valueOf(5), currency = Currency.getInstance(Locale.US)), true),
                        RewardDetailViewModel.UiState.Detail.Amount.Picker.PickerValue("second", Money(value = BigDecimal.valueOf(150), currency = Currency.getInstance(Locale.US)), true),
                        RewardDetailViewModel.UiState.Detail.Amount.Picker.PickerValue("third", Money(value = BigDecimal.valueOf(5000), currency = Currency.getInstance(Locale.US)), false),
                    )
                )
            ),
            Proxy.newProxyInstance(
                RewardDetailScreenContract::class.java.classLoader,
                arrayOf(RewardDetailScreenContract::class.java),
                ContractPreviewInvocationHandler(RewardDetailScreenContract::class.java)
            ) as RewardDetailScreenContract,
            pctyRichTextProviderMock
        )
    }
}

/**
 * Preview of the custom-amount variant. It only wraps `RewardDetailScreenCustomPreviewContent` in
 * the legacy theme.
 */
@Composable
private fun RewardDetailScreenCustomPreview(
    @PreviewParameter(LoremIpsum::class) text: String
) {
    // This outer LegacyBrivivioTheme wraps a function that applies the same theme itself, so the
    // inner theme is the one in effect for the screen.
    LegacyBrivivioTheme {
        // The LoremIpsum text is passed through unchanged, so the content function can also be
        // called with any fixed string.
        RewardDetailScreenCustomPreviewContent(text)
    }
}

/**
 * LoremIpsum feeds the same generated text into both text fields, so the layout is shown with long
 * copy. A Sufficient balance of 71 USD covers the selected 20, which lies inside the 5 to 500
 * range.
 */
@Composable
private fun RewardDetailScreenCustomPreviewContent(s: String) {
    // Detail's arguments are positional here, so each binds by the order of the constructor's
    // parameters. Reordering those parameters would move the strings "", "Brivivio" and s into
    // other fields without a compile error, which the named arguments in the picker preview avoid.
    // CustomValue holds selectedValue as the Int 20 and a vendorRewardId of "selectedId" instead
    // of a list of picker entries, and the reward color is blue instead of green.
    LegacyBrivivioTheme {
        // previewContract() supplies the contract through a proxy, so the screen renders with no
        // view model behind it.
        RewardDetailScreen(
            RewardDetailViewModel.UiState.Detail(
                "",
                "Brivivio",
                s,
                s,
                Color.Blue,
                "",
                RewardDetailViewModel.UiState.Detail.PriceRange(
                    BigDecimal.valueOf(5),
                    BigDecimal.valueOf(500)
                ),
                RewardDetailViewModel.UiState.Detail.Balance.Sufficient(
                    Money(BigDecimal(71), Currency.getInstance(Locale.US))
                ),
                RewardDetailViewModel.UiState.Detail.Amount.CustomValue(
                    selectedValue = 20,
                    vendorRewardId = "selectedId"
                )
            ),
            previewContract(),
            pctyRichTextProviderMock
        )
    }
}

/**
 * Confirm state is passed in directly, so this draws the screen without creating a
 * RewardDetailViewModel.
 */
@Composable
private fun RewardDetailScreenConfirmationPreview() {

    // Confirm carries only paymentDisclaimerHtml, here an empty string. The contract is an
    // EmptyScreenContract instance rather than a proxy, so no invocation handler is involved.
    LegacyBrivivioTheme {
        // The same pctyRichTextProviderMock is passed to every screen in this file, so the
        // rich-text provider is the same across these previews.
        RewardDetailScreen(
            RewardDetailViewModel.UiState.Confirm(
                paymentDisclaimerHtml = "",
            ),
            EmptyScreenContract(),
            pctyRichTextProviderMock
        )
    }
}

/**
 * Error state with a fixed message, to view the error layout under the same theme.
 */
@Composable
private fun RewardDetailScreenConfirmationErrorPreview() {

    // Error takes its message positionally. The fixed string "Error!" is short, unlike the
    // LoremIpsum text used in the detail previews.
    LegacyBrivivioTheme {
        // Only the state differs from the confirmation preview: the contract and the rich-text
        // provider are the same, so any change in the result comes from the Error state.
        RewardDetailScreen(
            RewardDetailViewModel.UiState.Error("Error!"),
            EmptyScreenContract(),
            pctyRichTextProviderMock
        )
    }
}
