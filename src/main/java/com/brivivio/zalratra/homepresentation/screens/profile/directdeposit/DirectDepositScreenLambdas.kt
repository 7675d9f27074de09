/*
 * Holds eight stored composable lambdas that render pieces of the direct deposit screen with fixed
 * sample data. Each is created once by composableLambdaInstance with its own constant integer key
 * and tracking turned off. The first three draw a tinted plus icon, the no-account content and a
 * single account card. The other five pass hand-built UiState values to DirectDepositScreenContent
 * with empty callbacks, so none of them reacts to clicks or retries.
 */
package com.brivivio.zalratra.homepresentation.screens.profile.directdeposit

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.base.injector.injector
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.theme.FabIconColor
import com.brivivio.zalratra.corepresentation.utils.UiText
import com.brivivio.zalratra.homedomain.model.userprofile.nextgen.DirectDepositUiData
import com.brivivio.zalratra.homepresentation.R as HomeR

/**
 * The icon comes from the core presentation resources, while its content description comes from
 * the home module's strings through the HomeR alias, so the two lookups use different R classes.
 */
internal val lambda1 = composableLambdaInstance(1258706389, false, @Composable {
    val icon = painterResource(R.drawable.ic_plus)
    val color = FabIconColor

    Icon(
        painter = icon,
        contentDescription = stringResource(HomeR.string.profile_content_description_new_emergency_contact),
        tint = color
    )
})

internal val lambda2 = composableLambdaInstance(1410990977, false, @Composable {
    NoBankAccountContent()
})

/**
 * Builds one DirectDepositUiData inline from literal bank, account number and account name values.
 */
internal val lambda3 = composableLambdaInstance(-1293482336, false, @Composable {
    BankAccountContent(
        bankAccount = DirectDepositUiData(
            bank = "Bank Name",
            account = "1234567898",
            accountName = "Test Account"
        )
    )
})

/**
 * Passes an explicit empty bankAccounts list, and every callback is a no-op, so any click or retry
 * does nothing.
 */
internal val lambda4 = composableLambdaInstance(1883527125, false, @Composable {
    DirectDepositScreenContent(
        injector = injector(),
        state = DirectDepositViewModel.UiState(
            bankAccounts = emptyList()
        ),
        onDirectDepositClick = {},
        onBackClick = {},
        onRetry = {}
    )
})

/**
 * Only isLoading is set, so every other UiState field keeps its default.
 */
internal val lambda5 = composableLambdaInstance(-1194281594, false, @Composable {
    DirectDepositScreenContent(
        injector = injector(),
        state = DirectDepositViewModel.UiState(
            isLoading = true
        ),
        onDirectDepositClick = {},
        onBackClick = {},
        onRetry = {}
    )
})

/**
 * The error text is wrapped as a UiText.DynamicString from a literal, not looked up from a string
 * resource.
 */
internal val lambda6 = composableLambdaInstance(83690170, false, @Composable {
    DirectDepositScreenContent(
        injector = injector(),
        state = DirectDepositViewModel.UiState(
            isError = true,
            errorMessageUiText = UiText.DynamicString("Error message")
        ),
        onDirectDepositClick = {},
        onBackClick = {},
        onRetry = {}
    )
})

/**
 * Renders the screen with exactly one account in the list.
 */
internal val lambda7 = composableLambdaInstance(-2083811973, false, @Composable {
    DirectDepositScreenContent(
        injector = injector(),
        state = DirectDepositViewModel.UiState(
            bankAccounts = listOf(
                DirectDepositUiData(
                    bank = "Bank Name",
                    account = "1234567898",
                    accountName = "Test Account"
                )
            )
        ),
        onDirectDepositClick = {},
        onBackClick = {},
        onRetry = {}
    )
})

/**
 * The two accounts share the same bank and account number and differ only in accountName.
 */
internal val lambda8 = composableLambdaInstance(-1559513644, false, @Composable {
    DirectDepositScreenContent(
        injector = injector(),
        state = DirectDepositViewModel.UiState(
            bankAccounts = listOf(
                DirectDepositUiData(
                    bank = "Bank Name",
                    account = "1234567898",
                    accountName = "Test Account #1"
                ),
                DirectDepositUiData(
                    bank = "Bank Name",
                    account = "1234567898",
                    accountName = "Test Account #2"
                ),
            )
        ),
        onDirectDepositClick = {},
        onBackClick = {},
        onRetry = {}
    )
})
