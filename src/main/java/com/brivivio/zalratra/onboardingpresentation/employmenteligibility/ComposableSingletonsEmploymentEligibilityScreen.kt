/*
 * Supplies fixed screen states for previewing the employment eligibility content. Each stored
 * lambda calls Content with a UiState.Loaded whose UiData pairs a respondent (Employee, Preparer
 * or null) with one state for the employee form card and one for the preparer form card. Every
 * sample passes isOnline true, a back handler that does nothing, and the same trailing positional
 * false and null arguments. The samples therefore differ only in user name, respondent and the two
 * card states. The contract is a java.lang.reflect.Proxy over EmploymentEligibilityContentContract
 * whose calls go to ContractPreviewInvocationHandler, and because contractInterface runs inside
 * each lambda body, a new proxy is built every time a lambda is invoked.
 */
package com.brivivio.zalratra.onboardingpresentation.employmenteligibility

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.utils.ContractPreviewInvocationHandler
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.onboardingpresentation.employmenteligibility.EmploymentEligibilityViewModel.UiState
import java.lang.reflect.Proxy

// Preview content for the employment eligibility screen in its different card states.
@Suppress("ktlint:standard:function-naming")
object ComposableSingletonsEmploymentEligibilityScreen {
    // Contract implementation for previews, backed by a dynamic proxy.
    private inline fun <reified T : Any> contractInterface(): T =
        Proxy.newProxyInstance(
            T::class.java.classLoader,
            arrayOf(T::class.java),
            ContractPreviewInvocationHandler(T::class.java),
        ) as T

    /**
     * Preparer flow with both cards Complete, each carrying its own title, so both finished cards
     * render together. The next sample changes only the preparer card, to InProgress.
     */
    internal val lambda166386513: @Composable () -> Unit = {
        Content(
            uiState = UiState.Loaded(
                uiData = UiState.Loaded.UiData(
                    userName = "Jordan Sample",
                    startDate = null,
                    dueDate = null,
                    respondent = UiState.Loaded.UiData.Respondent.Preparer,
                    employeeFormCardState = UiState.Loaded.UiData.CardState.Complete(title = UiText.DynamicString("I-9 form - Section 1")),
                    preparerFormCardState = UiState.Loaded.UiData.CardState.Complete(title = UiText.DynamicString("I-9 form - Preparer / translator certification")),
                ),
                false,
            ),
            isOnline = true,
            onBackButtonClicked = { },
            contract = contractInterface<EmploymentEligibilityContentContract>(),
            null,
        )
    }

    /**
     * Identical to the previous sample except the preparer card is InProgress with the same title.
     * Together the two show the preparer card in progress and finished while the employee card
     * stays Complete.
     */
    internal val lambda1494523658: @Composable () -> Unit = {
        Content(
            uiState = UiState.Loaded(
                uiData = UiState.Loaded.UiData(
                    userName = "Jordan Sample",
                    startDate = null,
                    dueDate = null,
                    respondent = UiState.Loaded.UiData.Respondent.Preparer,
                    employeeFormCardState = UiState.Loaded.UiData.CardState.Complete(title = UiText.DynamicString("I-9 form - Section 1")),
                    preparerFormCardState = UiState.Loaded.UiData.CardState.InProgress(title = UiText.DynamicString("I-9 form - Preparer / translator certification")),
                ),
                false,
            ),
            isOnline = true,
            onBackButtonClicked = { },
            contract = contractInterface<EmploymentEligibilityContentContract>(),
            null,
        )
    }

    /**
     * Preparer flow where the employee card is InProgress and titled, while the preparer card is
     * Disabled and carries no title.
     */
    internal val lambda589039437: @Composable () -> Unit = {
        Content(
            uiState = UiState.Loaded(
                uiData = UiState.Loaded.UiData(
                    userName = "Jordan Sample",
                    startDate = null,
                    dueDate = null,
                    respondent = UiState.Loaded.UiData.Respondent.Preparer,
                    employeeFormCardState = UiState.Loaded.UiData.CardState.InProgress(title = UiText.DynamicString("I-9 form - Section 1")),
                    preparerFormCardState = UiState.Loaded.UiData.CardState.Disabled,
                ),
                false,
            ),
            isOnline = true,
            onBackButtonClicked = { },
            contract = contractInterface<EmploymentEligibilityContentContract>(),
            null,
        )
    }

    /**
     * Employee card Complete and preparer card Enabled with false passed explicitly. Enabled takes
     * no title here, so this shows an untitled preparer card, unlike the titled InProgress
     * preparer card in the second sample.
     */
    internal val lambda971954927: @Composable () -> Unit = {
        Content(
            uiState = UiState.Loaded(
                uiData = UiState.Loaded.UiData(
                    userName = "Jordan Sample",
                    startDate = null,
                    dueDate = null,
                    respondent = UiState.Loaded.UiData.Respondent.Preparer,
                    employeeFormCardState = UiState.Loaded.UiData.CardState.Complete(title = UiText.DynamicString("I-9 form - Section 1")),
                    preparerFormCardState = UiState.Loaded.UiData.CardState.Enabled(false),
                ),
                false,
            ),
            isOnline = true,
            onBackButtonClicked = { },
            contract = contractInterface<EmploymentEligibilityContentContract>(),
            null,
        )
    }

    /**
     * Preparer flow with the employee card Enabled(false) and the preparer card Disabled. The next
     * sample keeps this card pair but switches the respondent to Employee and empties the user
     * name.
     */
    internal val lambda1260984083: @Composable () -> Unit = {
        Content(
            uiState = UiState.Loaded(
                uiData = UiState.Loaded.UiData(
                    userName = "Jordan Sample",
                    startDate = null,
                    dueDate = null,
                    respondent = UiState.Loaded.UiData.Respondent.Preparer,
                    employeeFormCardState = UiState.Loaded.UiData.CardState.Enabled(false),
                    preparerFormCardState = UiState.Loaded.UiData.CardState.Disabled,
                ),
                false,
            ),
            isOnline = true,
            onBackButtonClicked = { },
            contract = contractInterface<EmploymentEligibilityContentContract>(),
            null,
        )
    }

    /**
     * Employee respondent with an empty user name and the same card pair as the previous sample.
     * Comparing the two shows what respondent and name alone change in the layout.
     */
    internal val lambda1568439121: @Composable () -> Unit = {
        Content(
            uiState = UiState.Loaded(
                uiData = UiState.Loaded.UiData(
                    userName = "",
                    startDate = null,
                    dueDate = null,
                    respondent = UiState.Loaded.UiData.Respondent.Employee,
                    employeeFormCardState = UiState.Loaded.UiData.CardState.Enabled(false),
                    preparerFormCardState = UiState.Loaded.UiData.CardState.Disabled,
                ),
                false,
            ),
            isOnline = true,
            onBackButtonClicked = { },
            contract = contractInterface<EmploymentEligibilityContentContract>(),
            null,
        )
    }

    /**
     * Both cards Disabled under a Preparer respondent with an empty name. The last sample repeats
     * this with respondent null, isolating how a missing respondent is drawn.
     */
    internal val lambda1580206432: @Composable () -> Unit = {
        Content(
            uiState = UiState.Loaded(
                uiData = UiState.Loaded.UiData(
                    userName = "",
                    startDate = null,
                    dueDate = null,
                    respondent = UiState.Loaded.UiData.Respondent.Preparer,
                    employeeFormCardState = UiState.Loaded.UiData.CardState.Disabled,
                    preparerFormCardState = UiState.Loaded.UiData.CardState.Disabled,
                ),
                false,
            ),
            isOnline = true,
            onBackButtonClicked = { },
            contract = contractInterface<EmploymentEligibilityContentContract>(),
            null,
        )
    }

    /**
     * Only sample with a RetrievingI9 employee card. It is paired with a preparer card built by
     * Enabled() with no argument, so that card takes whatever default the Enabled constructor
     * declares rather than the explicit false used elsewhere.
     */
    internal val lambda947611933: @Composable () -> Unit = {
        Content(
            uiState = UiState.Loaded(
                uiData = UiState.Loaded.UiData(
                    userName = "",
                    startDate = null,
                    dueDate = null,
                    respondent = UiState.Loaded.UiData.Respondent.Employee,
                    employeeFormCardState = UiState.Loaded.UiData.CardState.RetrievingI9(title = UiText.DynamicString("I-9 form - Section 1")),
                    preparerFormCardState = UiState.Loaded.UiData.CardState.Enabled(),
                ),
                false,
            ),
            isOnline = true,
            onBackButtonClicked = { },
            contract = contractInterface<EmploymentEligibilityContentContract>(),
            null,
        )
    }

    /**
     * Employee respondent with the employee card Complete while the preparer card stays Disabled.
     * In every Preparer sample with a completed employee card, the preparer card is instead
     * Enabled, InProgress, RetrievingI9 or Complete.
     */
    internal val lambda1335099021: @Composable () -> Unit = {
        Content(
            uiState = UiState.Loaded(
                uiData = UiState.Loaded.UiData(
                    userName = "",
                    startDate = null,
                    dueDate = null,
                    respondent = UiState.Loaded.UiData.Respondent.Employee,
                    employeeFormCardState = UiState.Loaded.UiData.CardState.Complete(title = UiText.DynamicString("I-9 form - Section 1")),
                    preparerFormCardState = UiState.Loaded.UiData.CardState.Disabled,
                ),
                false,
            ),
            isOnline = true,
            onBackButtonClicked = { },
            contract = contractInterface<EmploymentEligibilityContentContract>(),
            null,
        )
    }

    /**
     * Preparer flow with the employee card Complete and the preparer card RetrievingI9 under the
     * preparer certification title. It is the preparer-side counterpart of the employee
     * RetrievingI9 sample.
     */
    internal val lambdaNeg20036639: @Composable () -> Unit = {
        Content(
            uiState = UiState.Loaded(
                uiData = UiState.Loaded.UiData(
                    userName = "Jordan Sample",
                    startDate = null,
                    dueDate = null,
                    respondent = UiState.Loaded.UiData.Respondent.Preparer,
                    employeeFormCardState = UiState.Loaded.UiData.CardState.Complete(title = UiText.DynamicString("I-9 form - Section 1")),
                    preparerFormCardState = UiState.Loaded.UiData.CardState.RetrievingI9(title = UiText.DynamicString("I-9 form - Preparer / translator certification")),
                ),
                false,
            ),
            isOnline = true,
            onBackButtonClicked = { },
            contract = contractInterface<EmploymentEligibilityContentContract>(),
            null,
        )
    }

    /**
     * Employee respondent with an empty name, the employee card InProgress and the preparer card
     * Disabled. It mirrors the Preparer sample with the same card pair, which supplies a user name
     * instead.
     */
    internal val lambdaNeg654187706: @Composable () -> Unit = {
        Content(
            uiState = UiState.Loaded(
                uiData = UiState.Loaded.UiData(
                    userName = "",
                    startDate = null,
                    dueDate = null,
                    respondent = UiState.Loaded.UiData.Respondent.Employee,
                    employeeFormCardState = UiState.Loaded.UiData.CardState.InProgress(title = UiText.DynamicString("I-9 form - Section 1")),
                    preparerFormCardState = UiState.Loaded.UiData.CardState.Disabled,
                ),
                false,
            ),
            isOnline = true,
            onBackButtonClicked = { },
            contract = contractInterface<EmploymentEligibilityContentContract>(),
            null,
        )
    }

    /**
     * Respondent is null and both cards are Disabled, so UiData must accept a null respondent.
     * With the matching Preparer sample, this covers the case where no respondent is set.
     */
    internal val lambdaNeg806087792: @Composable () -> Unit = {
        Content(
            uiState = UiState.Loaded(
                uiData = UiState.Loaded.UiData(
                    userName = "",
                    startDate = null,
                    dueDate = null,
                    respondent = null,
                    employeeFormCardState = UiState.Loaded.UiData.CardState.Disabled,
                    preparerFormCardState = UiState.Loaded.UiData.CardState.Disabled,
                ),
                false,
            ),
            isOnline = true,
            onBackButtonClicked = { },
            contract = contractInterface<EmploymentEligibilityContentContract>(),
            null,
        )
    }
}
