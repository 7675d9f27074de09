package com.brivivio.zalratra.payrollimpl.presentation

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.payroll.R
import com.brivivio.zalratra.payrollimpl.presentation.model.BankSummaryUiState
import com.brivivio.zalratra.payrollimpl.presentation.model.CashRequirementsUiState

/**
 * ComposableSingletons class is used to store composable lambdas that are only created once.
 */
object ComposableSingletons {
  /**
   * Stored in an object val, so it is built once and every read returns the same lambda instance.
   */
  internal val topBarLabelLambda: @Composable PctyTopBarLabelContent.() -> Unit =
    @Composable {
      PctyTopBarTextLabel(
        title = stringResource(R.string.payroll_cash_requirements_title),
        color = MaterialTheme.colors.surface,
      )
    }
  internal val loadingLambda: @Composable () -> Unit =
    @Composable {
      // Every callback is a no-op, so this Loading render ignores navigation, connect, fetch and
      // dismiss actions.
      PayrollCashRequirementsContent(
        uiState = PayrollCashRequirementsViewModel.UiState.Loading,
        onNavigateTo = { },
        onConnect = { },
        onFetchCashRequirements = { },
        onDismissCashRequirementsError = { },
      )
    }
  internal val loadedLambda: @Composable () -> Unit =
    @Composable {
      // Fixed sample figures. Each summary percent is that amount over totalRequirement as a 0–1
      // fraction: 50,000 / 100,000 = 0.5f, net 30,000 gives 0.3f, expense 20,000 gives 0.2f.
      PayrollCashRequirementsContent(
        uiState = PayrollCashRequirementsViewModel.UiState.Loaded(
          isUsingMocks = false,
          uiState = CashRequirementsUiState(
            totalRequirement = "$100,000",
            totalSummaryValue = "$50,000",
            totalSummaryPercent = 0.5f,
            system = "$20,000",
            total = "$10,000",
            tax = "$20,000",
            net = "$30,000",
            netSummaryPercent = 0.3f,
            direct = "$15,000",
            union = "$5,000",
            c20 = "$10,000",
            expense = "$20,000",
            expenseSummaryPercent = 0.2f,
            debit = "$10,000",
            credit = "$10,000",
            banks = listOf(
              BankSummaryUiState(
                "Bank 1",
                "***1234",
                "$1,000.00",
                "1,000.00",
                "1,000.00",
              ),
              BankSummaryUiState(
                "Bank 2",
                "***5678",
                "$2,000.00",
                "2,000.00",
                "2,000.00",
              ),
            ),
          ),
        ),
        onNavigateTo = { },
        onConnect = { },
        onFetchCashRequirements = { },
        onDismissCashRequirementsError = { },
      )
    }
  internal val errorLambda: @Composable () -> Unit =
    @Composable {
      // Error carries no data, and the no-op callbacks mean fetch and dismiss do nothing here.
      PayrollCashRequirementsContent(
        uiState = PayrollCashRequirementsViewModel.UiState.Error,
        onNavigateTo = { },
        onConnect = { },
        onFetchCashRequirements = { },
        onDismissCashRequirementsError = { },
      )
    }
}
