/*
 * Provides prebuilt composable lambdas for the filters screen: a top-bar title, a padded loading
 * row for a lazy list, and four full FiltersScreen renderings built from sample data. The two
 * scoped lambdas are first stored as private receiver-typed vals and then wrapped by
 * composableLambdaInstance. Their Function3 signatures therefore put the receiver,
 * PctyTopBarLabelContent or LazyItemScope, before Composer and Int. The four FiltersScreen lambdas
 * differ only in which filters they pass and in the manager flags. Each one hands the screen a
 * FiltersScreenContract built with java.lang.reflect.Proxy. Everything is created once, when the
 * object initializes.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.components.filter

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.corepresentation.utils.ContractPreviewInvocationHandler
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.timecardmanagement.R
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.filter.FilterModel
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.filter.FilterOption
import com.brivivio.zalratra.timecardmanagementimpl.presentation.filters.model.FilterModelUi
import com.brivivio.zalratra.timecardmanagementimpl.presentation.filters.model.PayrollPolicyFilterModelUi
import com.brivivio.zalratra.timecardmanagementimpl.presentation.filters.model.toUiModel
import java.lang.reflect.Proxy
import kotlinx.collections.immutable.persistentListOf

// Cached composable lambdas for FiltersScreen.kt.
@Suppress("ktlint:standard:function-naming", "UNCHECKED_CAST")
object `ComposableSingletons$FiltersScreenKt` {
    /**
     * Can only be invoked with a PctyTopBarLabelContent receiver, and the title text is looked up
     * through stringResource each time the lambda composes.
     */
    private val topBarTitle: @Composable PctyTopBarLabelContent.() -> Unit = {
        PctyTopBarTextLabel(
            text = stringResource(R.string.tcm_filter_title),
        )
    }

    /**
     * Can only run inside a lazy list item because of the LazyItemScope receiver, and it pads the
     * loading placeholders horizontally by the theme's space_xl spacing value.
     */
    private val loadingItems: @Composable LazyItemScope.() -> Unit = {
        FilterLoadingItems(
            modifier =
                Modifier.padding(
                    horizontal = spacing.space_xl,
                ),
        )
    }

    /**
     * Callers get this keyed wrapper around topBarTitle, never the private val itself.
     */
    internal val `lambda$1303760246`: Function3<PctyTopBarLabelContent, Composer, Int, Unit> =
        composableLambdaInstance(
            key = 1303760246,
            tracked = false,
            block = topBarTitle,
        ) as Function3<PctyTopBarLabelContent, Composer, Int, Unit>

    internal val `lambda$2143159475`: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(
            key = 2143159475,
            tracked = false,
            block = loadingItems,
        ) as Function3<LazyItemScope, Composer, Int, Unit>

    /**
     * Screen state with all three filter kinds loaded (employee, status and payroll policy) for a
     * manager.
     */
    internal val `lambda$579894524`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            key = 579894524,
            tracked = false,
        ) @Composable {
            // Four sample payroll policies with values "1" to "4". The list is not remembered, so
            // it is rebuilt every time this lambda composes.
            val payrollPolicies =
                listOf(
                    FilterOption.PayrollPolicy(
                        value = "1",
                        label = "Hourly",
                    ),
                    FilterOption.PayrollPolicy(
                        value = "2",
                        label = "Auto Lunch",
                    ),
                    FilterOption.PayrollPolicy(
                        value = "3",
                        label = "Admins/Supervisors",
                    ),
                    FilterOption.PayrollPolicy(
                        value = "4",
                        label = "Approved",
                    ),
                )
            // Each domain FilterModel goes through toUiModel before entering the persistent list,
            // so the screen receives only FilterModelUi values. The payroll-policy filter gets an
            // empty persistent list first, then the full four-policy list last. In between it gets
            // payrollPolicies.subList(1, 2), which holds only index 1 (value "2", "Auto Lunch")
            // because the end index is exclusive. onContract is a dynamic proxy that implements
            // FiltersScreenContract using that interface's own class loader. Every contract call
            // the screen makes is therefore routed to ContractPreviewInvocationHandler.
            FiltersScreen(
                filters =
                    persistentListOf<FilterModelUi>(
                        FilterModel.EmployeeFilter(
                            FilterOption.Employee.DirectReports,
                            FilterOption.Employee.DirectReports,
                        ).toUiModel(
                            isUserManager = true,
                        ),
                        FilterModel.StatusFilter(
                            availableStatuses =
                                listOf(
                                    FilterOption.Status.Approved,
                                    FilterOption.Status.Corrections,
                                ),
                        ).toUiModel(),
                        FilterModel.PayrollPolicyFilter(
                            persistentListOf(),
                            payrollPolicies.subList(1, 2),
                            payrollPolicies,
                        ).toUiModel(),
                    ),
                isUserManager = true,
                onContract =
                    Proxy.newProxyInstance(
                        FiltersScreenContract::class.java.classLoader,
                        arrayOf<Class<*>>(FiltersScreenContract::class.java),
                        ContractPreviewInvocationHandler(FiltersScreenContract::class.java),
                    ) as FiltersScreenContract,
            )
        } as Function2<Composer, Int, Unit>

    /**
     * Same as the previous screen state except that the status filter is left out, so only the
     * employee and payroll-policy filters are passed.
     */
    internal val `lambda$2053359108`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            key = 2053359108,
            tracked = false,
        ) @Composable {
            // Same four sample policies as above, declared again because each lambda body stands
            // on its own.
            val payrollPolicies =
                listOf(
                    FilterOption.PayrollPolicy(
                        value = "1",
                        label = "Hourly",
                    ),
                    FilterOption.PayrollPolicy(
                        value = "2",
                        label = "Auto Lunch",
                    ),
                    FilterOption.PayrollPolicy(
                        value = "3",
                        label = "Admins/Supervisors",
                    ),
                    FilterOption.PayrollPolicy(
                        value = "4",
                        label = "Approved",
                    ),
                )
            // Uses the same subList(1, 2) pick of the single "Auto Lunch" policy and the same
            // proxy-backed contract as the three-filter state.
            FiltersScreen(
                filters =
                    persistentListOf<FilterModelUi>(
                        FilterModel.EmployeeFilter(
                            FilterOption.Employee.DirectReports,
                            FilterOption.Employee.DirectReports,
                        ).toUiModel(
                            isUserManager = true,
                        ),
                        FilterModel.PayrollPolicyFilter(
                            persistentListOf(),
                            payrollPolicies.subList(1, 2),
                            payrollPolicies,
                        ).toUiModel(),
                    ),
                isUserManager = true,
                onContract =
                    Proxy.newProxyInstance(
                        FiltersScreenContract::class.java.classLoader,
                        arrayOf<Class<*>>(FiltersScreenContract::class.java),
                        ContractPreviewInvocationHandler(FiltersScreenContract::class.java),
                    ) as FiltersScreenContract,
            )
        } as Function2<Composer, Int, Unit>

    /**
     * Shows the payroll-policy filter in its Loading state instead of with loaded options.
     */
    internal val `lambda$_75039689`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            key = -75039689,
            tracked = false,
        ) @Composable {
            // The employee filter is converted with isUserManager = true while the screen itself
            // gets isUserManager = false, so the two flags are set independently here.
            FiltersScreen(
                filters =
                    persistentListOf<FilterModelUi>(
                        FilterModel.EmployeeFilter(
                            FilterOption.Employee.DirectReports,
                            FilterOption.Employee.DirectReports,
                        ).toUiModel(
                            isUserManager = true,
                        ),
                        PayrollPolicyFilterModelUi.Loading,
                    ),
                isUserManager = false,
                onContract =
                    Proxy.newProxyInstance(
                        FiltersScreenContract::class.java.classLoader,
                        arrayOf<Class<*>>(FiltersScreenContract::class.java),
                        ContractPreviewInvocationHandler(FiltersScreenContract::class.java),
                    ) as FiltersScreenContract,
            )
        } as Function2<Composer, Int, Unit>

    /**
     * Shows the payroll-policy filter in its Error state, with a literal message wrapped in
     * UiText.DynamicString rather than a string resource.
     */
    internal val `lambda$_455385813`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            key = -455385813,
            tracked = false,
        ) @Composable {
            // Both the employee filter conversion and the screen receive isUserManager = false
            // here; this is the only screen state where both flags are false.
            FiltersScreen(
                filters =
                    persistentListOf<FilterModelUi>(
                        FilterModel.EmployeeFilter(
                            FilterOption.Employee.DirectReports,
                            FilterOption.Employee.DirectReports,
                        ).toUiModel(
                            isUserManager = false,
                        ),
                        PayrollPolicyFilterModelUi.Error(
                            error = UiText.DynamicString("Something went wrong."),
                        ),
                    ),
                isUserManager = false,
                onContract =
                    Proxy.newProxyInstance(
                        FiltersScreenContract::class.java.classLoader,
                        arrayOf<Class<*>>(FiltersScreenContract::class.java),
                        ContractPreviewInvocationHandler(FiltersScreenContract::class.java),
                    ) as FiltersScreenContract,
            )
        } as Function2<Composer, Int, Unit>
}
