/*
 * Adds Koin helpers for Compose ViewModel lookup, conditional module registration and Android
 * context lookup. The getViewModel overloads resolve T from the current LocalViewModelStoreOwner's
 * store in the given scope, which is the root scope by default. declareIfMissing asks
 * containsDefinition, which reads the instance registry directly, before adding a module. The
 * file-wide opt-in to KoinInternalApi is what permits touching scopeRegistry and instanceRegistry.
 */
@file:OptIn(KoinInternalApi::class)

package com.brivivio.zalratra.base.injector

import android.app.Application
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import kotlin.reflect.KClass
import org.koin.core.annotation.KoinInternalApi
import org.koin.android.error.MissingAndroidContextException
import org.koin.core.Koin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.registry.InstanceRegistry
import org.koin.core.scope.Scope
import org.koin.ext.getFullName
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * ----------
 * Koin modifications
 */
private const val ERROR_MSG =
    "Please use androidContext() function in your Injector configuration."

/**
 * Throws IllegalStateException when composed without a ViewModelStoreOwner.
 */
@Composable
inline fun <reified T : ViewModel> Koin.getViewModel(
    scope: Scope = this.scopeRegistry.rootScope,
    noinline parameters: ParametersDefinition? = null,
): T =
    resolveViewModel(
        T::class,
        checkNotNull(LocalViewModelStoreOwner.current) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" }.viewModelStore,
        parameters = parameters,
        extras = defaultExtras(checkNotNull(LocalViewModelStoreOwner.current)),
        scope = scope
    )

@Composable
inline fun <reified T : ViewModel> Koin.getViewModel(
    scope: Scope = this.scopeRegistry.rootScope,
): T =
    resolveViewModel(
        T::class,
        checkNotNull(LocalViewModelStoreOwner.current) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" }.viewModelStore,
        extras = defaultExtras(checkNotNull(LocalViewModelStoreOwner.current)),
        scope = scope
    )

/**
 * Declares the module built by [block] unless a definition for [T]
 * has already been declared in memory.
 */
inline fun <reified T> Injector.declareIfMissing(noinline block: (InjectorModule.() -> Unit)) {
    val koin = this.koinApp.koin

    // Only an unqualified root-scope definition of T counts, so a qualified or scoped declaration
    // of T still lets the module be added.
    if (!koin.containsDefinition(T::class)) {
        modules(module { block() })
    }
}

/**
 * @return true if definitions have been found
 */
inline fun Koin.containsDefinition(clazz: KClass<*>): Boolean =
    instanceRegistry.containsDefinition(
        clazz,
        null,
        scopeRegistry.rootScope.scopeQualifier
    )

fun InstanceRegistry.containsDefinition(
    clazz: KClass<*>,
    qualifier: Qualifier?,
    scopeQualifier: Qualifier
): Boolean {
    // Keys join the full class name, the qualifier value (empty when null) and the scope qualifier
    // with colons, e.g. an unqualified com.a.Foo yields "com.a.Foo::" followed by the scope
    // qualifier.
    val mapping = "${clazz.getFullName()}:${qualifier?.value ?: ""}:$scopeQualifier"
    // Only the registration is looked up; no instance is created.
    return instances[mapping] != null
}

fun Scope.androidContext(): Context =
    try {
        this.get()
    } catch (e: Exception) {
        // Any resolution failure, not just a missing Context, ends here, and the cause is not
        // kept.
        throw MissingAndroidContextException("Can't resolve Context instance. $ERROR_MSG")
    }

fun Scope.androidApplication(): Application =
    try {
        this.get()
    } catch (e: Exception) {
        throw MissingAndroidContextException("Can't resolve Application instance. $ERROR_MSG")
    }
