/*
 * Exposes composable lambdas as vals on an object, so each access returns the same lambda instance
 * instead of a new one. The skeleton lambdas draw placeholders that are padded by space_xl from
 * the theme. The last three lambdas each render PayrollDetailScreenContent with one fixed UiState
 * (Loaded, Loading or Error) and callbacks that do nothing. None of them hold mutable state, and
 * they can be called in any order.
 */
package com.brivivio.zalratra.payrollimpl.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.payrollimpl.presentation.PayrollDetailViewModel.UiState
import com.brivivio.zalratra.payrollimpl.presentation.components.SegmentBarSkeletonLoading
import com.brivivio.zalratra.payrollimpl.presentation.components.ValueLabelItemSkeletonLoading
import com.brivivio.zalratra.payrollimpl.presentation.model.PayrollDetailUi

import java.math.BigDecimal
import java.util.Currency

// Shared composable lambdas for skeleton placeholders and previews of the payroll detail screen.
internal object PayrollDetailScreenSingletons {
    val cardHeaderSkeleton: @Composable () -> Unit = {
        CardHeaderSkeleton(modifier = Modifier.padding(spacing.space_xl))
    }

    /**
     * Has the same body as cardHeaderSkeleton, but it is a separate lambda object, so the two
     * references are not identical.
     */
    val cardHeaderSkeletonAlt: @Composable () -> Unit = {
        CardHeaderSkeleton(modifier = Modifier.padding(spacing.space_xl))
    }

    /**
     * The RowScope receiver means this can only be invoked inside a Row. The caller's modifier is
     * passed through unchanged, so any weight or size is decided at the call site.
     */
    val valueLabelItemSkeleton: @Composable RowScope.(Modifier) -> Unit = { modifier ->
        ValueLabelItemSkeletonLoading(modifier = modifier)
    }

    /**
     * The padding surrounds the whole column. spacedBy adds space_xl only between children, not
     * before the first child or after the last one.
     */
    val skeletonColumn: @Composable () -> Unit = {
        Column(
            modifier = Modifier.padding(spacing.space_xl),
            verticalArrangement = Arrangement.spacedBy(spacing.space_xl),
            horizontalAlignment = Alignment.Start,
        ) {
            // No modifier is passed here, so the header gets the Column's outer padding and no
            // inset of its own, unlike cardHeaderSkeleton.
            CardHeaderSkeleton()
            SegmentBarSkeletonLoading()
            AmountRowSkeleton(hasColorIndicator = false)
            // One amount row without a colour indicator is followed by three with one. That makes
            // six children in total, with space_xl between each.
            repeat(3) {
                AmountRowSkeleton(hasColorIndicator = true)
            }
        }
    }

    /**
     * The amounts are built from decimal strings, so BigDecimal keeps scale 2 exactly; for
     * example, "500000.00" is not rounded through a double. The sample covers 4 work days out of
     * 10 total days, and it passes the tax rate as the text "10.30".
     */
    val loadedContent: @Composable () -> Unit = {
        PayrollDetailScreenContent(
            uiState = UiState.Loaded(
                isRefreshing = false,
                payrollDetailUi = PayrollDetailUi(
                    dateDay = "15",
                    dateMonth = "JAN",
                    payScheduleDescription = "Regular Schedule",
                    formattedDateRange = "Fri, Jan 15",
                    grossGuarantee = Money(BigDecimal("500000.00"), Currency.getInstance("USD")),
                    grossGuaranteeTotalDays = 10,
                    grossGuaranteeWorkDays = 4,
                    grossAdvanced = Money(BigDecimal("200000.00"), Currency.getInstance("USD")),
                    netPayTaxRate = "10.30",
                    totalDeductions = Money(BigDecimal("1000000.00"), Currency.getInstance("USD")),
                    takeHomePay = Money(BigDecimal("500000.00"), Currency.getInstance("USD")),
                    actualPay = Money(BigDecimal("300000.00"), Currency.getInstance("USD")),
                ),
            ),
            onNavigateBack = {},
            onOpenNewBambaiAssistantChat = {},
            onOpenNewToordFlowAssistantChat = {},
            onMoreSeeDetailClick = {},
            onProjectedGrossGuaranteeClick = {},
            onProjectedTakeHomePayClick = {},
            onProjectedActualPayClick = {},
            onAiButtonClick = { },
        )
    }

    /**
     * Loading still carries the date and schedule fields, while Error carries none.
     */
    val loadingContent: @Composable () -> Unit = {
        PayrollDetailScreenContent(
            uiState = UiState.Loading(
                dateDay = "12",
                dateMonth = "DEC",
                payScheduleDescription = "Regular Schedule",
                formattedDateRange = "Fri, Dec 12",
            ),
            onNavigateBack = {},
            onOpenNewBambaiAssistantChat = {},
            onOpenNewToordFlowAssistantChat = {},
            onMoreSeeDetailClick = {},
            onProjectedGrossGuaranteeClick = {},
            onProjectedTakeHomePayClick = {},
            onProjectedActualPayClick = {},
            onAiButtonClick = { },
        )
    }

    /**
     * Error is referenced without arguments, so this preview supplies no dates or amounts at all.
     */
    val errorContent: @Composable () -> Unit = {
        PayrollDetailScreenContent(
            uiState = UiState.Error,
            onNavigateBack = {},
            onOpenNewBambaiAssistantChat = {},
            onOpenNewToordFlowAssistantChat = {},
            onMoreSeeDetailClick = {},
            onProjectedGrossGuaranteeClick = {},
            onProjectedTakeHomePayClick = {},
            onProjectedActualPayClick = {},
            onAiButtonClick = { },
        )
    }
}
