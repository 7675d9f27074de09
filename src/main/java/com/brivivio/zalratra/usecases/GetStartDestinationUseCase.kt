/*
 * Picks the navigation graph the app should start in by combining three boolean flows: whether the
 * welcome screen has been shown, whether a default company must be selected, and whether the user
 * is obdavia-only. The flow form emits a new graph whenever any input changes. The suspend form
 * takes only the first graph and returns its start route.
 */
package com.brivivio.zalratra.usecases

import com.brivivio.zalratra.accountswitch.usecases.ShouldSelectDefaultCompanyUseCase
import com.brivivio.zalratra.accountswitchimpl.presentation.AccountswitchNavGraph
import com.brivivio.zalratra.obdavia.ObdaviaNavGraph
import com.brivivio.zalratra.obdavia.IsObdaviaOnlyUserUseCase
import com.brivivio.zalratra.homeimpl.presentation.screens.HomeNavGraph
import com.brivivio.zalratra.welcomedomain.usecases.HasShownWelcomeScreenUseCase
import com.brivivio.zalratra.welcomepresentation.screen.WelcomeNavGraph
import com.ramcosta.composedestinations.spec.NavGraphSpec
import com.ramcosta.composedestinations.spec.Route
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first

class GetStartDestinationUseCase(
    private val hasShownWelcomeScreenUseCase: HasShownWelcomeScreenUseCase,
    private val shouldSelectDefaultCompanyUseCase: ShouldSelectDefaultCompanyUseCase,
    private val isObdaviaOnlyUserUseCase: IsObdaviaOnlyUserUseCase
) {

    /**
     * combine emits nothing until each of the three source flows has emitted at least once. After
     * that it recomputes the graph on every later emission from any of them.
     */
    fun getStartDestinationNavGraphFlow(): Flow<NavGraphSpec> =
        combine(
            hasShownWelcomeScreenUseCase.hasShownWelcomeScreenFlow(),
            shouldSelectDefaultCompanyUseCase(),
            isObdaviaOnlyUserUseCase.isObdaviaOnlyUser()
        ) { hasShownWelcomeScreen,
            shouldSelectDefaultCompany,
            isObdaviaOnlyUser ->
            when {
                // Branch order sets priority: the welcome screen wins over company selection,
                // which wins over the obdavia-only graph; home only when none apply.
                hasShownWelcomeScreen.not() -> WelcomeNavGraph
                shouldSelectDefaultCompany -> AccountswitchNavGraph
                isObdaviaOnlyUser -> ObdaviaNavGraph
                else -> HomeNavGraph
            }
        }

    /**
     * For example, if the welcome screen was shown, no company selection is needed and the user is
     * obdavia-only, this returns ObdaviaNavGraph's start route. Later changes in the inputs are
     * ignored.
     */
    suspend fun getStartDestinationRoute(): Route =
        getStartDestinationNavGraphFlow().first().startRoute
}
