/*
 * Resolves a Compose ViewModel that is both a ViewModel and a ViewModelScope, picks the Injector
 * scope from the type's marker interfaces, and stores the ViewModel in the caller's
 * ViewModelStoreOwner.
 */
@file:OptIn(KoinInternalApi::class)

package com.brivivio.zalratra.base.injector

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * If no scope is specified, ViewModels implementing [GlobalViewModel] are resolved from the
 * global scope and all others from the user session scope.
 */
@Composable
inline fun <reified T> scopedKoinViewModel(
    qualifier: Qualifier? = null,
    key: String? = null,
    parameters: Any? = null,
    scope: Scope = if (GlobalViewModel::class.java.isAssignableFrom(T::class.java)) {
        Injector.getGlobalScope()
    } else {
        // Plain ViewModelScope types and UserSessionViewModel types both land in the user session
        // scope.
        Injector.getUserSessionScope()
    },
    owner: ViewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" },
): T where T : ViewModel, T : ViewModelScope {
    // parameters is wrapped as a one-element ParametersHolder inside remember keyed on the value,
    // so the same definition lambda is reused across recompositions until the value changes; null
    // passes no parameters.
    return resolveViewModel(
        T::class,
        owner.viewModelStore,
        key,
        extras = defaultExtras(owner),
        qualifier = qualifier,
        scope = scope,
        parameters = parameters?.let { remember(it) { { ParametersHolder(mutableListOf(it)) } } }
    )
}
