/*
 * Provides reified lookup helpers, a builder and module-binding wrappers around Injector. Lookups
 * pick the user session scope when the requested type is a subtype of UserSessionScope and the
 * global scope otherwise. The builder creates the container, runs the caller's setup, and then
 * creates eager instances.
 */
@file:OptIn(KoinInternalApi::class)

package com.brivivio.zalratra.base.injector

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import kotlin.reflect.KClass
import org.koin.core.annotation.KoinInternalApi
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.logger.Level
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.bind
import org.koin.dsl.binds

@PublishedApi
internal inline fun <reified T> Injector.get(): T {
    // The check uses Java assignability, so a class implementing UserSessionScope resolves from
    // userSessionScope and gets a new instance after that scope is replaced.
    val injector = if (UserSessionScope::class.java.isAssignableFrom(T::class.java)) userSessionScope else globalScope
    return injector.get(T::class, null, null)
}

@PublishedApi
internal inline fun <reified T> Injector.inject(): Lazy<T> = lazy {
    // The scope is picked when the lazy value is first read, not when inject is called.
    val injector = if (UserSessionScope::class.java.isAssignableFrom(T::class.java)) userSessionScope else globalScope
    injector.get(T::class, null, null)
}

@PublishedApi
internal inline fun <reified T> Injector.get(
    qualifier: Qualifier? = null,
    noinline parameters: ParametersDefinition? = null
): T {
    val injector = if (UserSessionScope::class.java.isAssignableFrom(T::class.java)) userSessionScope else globalScope
    return injector.get(T::class, qualifier, parameters)
}

@PublishedApi
internal inline fun <reified T> Injector.inject(
    qualifier: Qualifier? = null,
    noinline parameters: ParametersDefinition? = null
): Lazy<T> = lazy {
    val injector = if (UserSessionScope::class.java.isAssignableFrom(T::class.java)) userSessionScope else globalScope
    injector.get(T::class, qualifier, parameters)
}

@PublishedApi
internal inline fun <reified T> Injector.getOrNull(
    qualifier: Qualifier? = null,
    noinline parameters: ParametersDefinition? = null
): T? {
    // This always looks in the root scope, whatever T is, and returns null instead of throwing
    // when nothing matches.
    return this.koinApp.koin.scopeRegistry.rootScope.getOrNull(
        T::class,
        qualifier,
        parameters
    )
}

fun injector(appDeclaration: (Injector.() -> Unit)? = null): Injector {
    val injector = InjectorImpl()
    appDeclaration?.invoke(injector)
    // This runs after appDeclaration, so modules registered in the setup block have their
    // createdAtStart definitions built here.
    injector.koinApp.createEagerInstances()
    return injector
}

fun Injector.androidContext(androidContext: Context) {
    koinApp.androidContext(androidContext)
}

fun Injector.androidLogger(level: Level = Level.INFO) {
    koinApp.androidLogger(level)
}

/**
 * Create a Koin Module
 *
 * @param createdAtStart - indicate if definition is created at Koin start
 * @param moduleDeclaration - module definition
 *
 */
fun module(createdAtStart: Boolean = false, moduleDeclaration: InjectorModule.() -> Unit): InjectorModule {
    val module = InjectorModule(createdAtStart)
    module.apply(moduleDeclaration)
    return module
}

/**
 * Binds an interface to the candidate class that implements it.
 */
infix fun <S : Any> InjectorModuleDefinition<out S>.bind(clazz: KClass<S>) {
    definition.bind(clazz)
}

/**
 * Binds multiple interfaces to the candidate class that implements it.
 */
infix fun <S> InjectorModuleDefinition<out S>.bind(classes: Array<KClass<*>>) {
    definition.binds(classes)
}

/**
 * The varargs array is copied into a mutable list, which is what ParametersHolder takes.
 */
fun parametersOf(vararg parameters: Any?) = ParametersHolder(parameters.toMutableList())

@Composable
inline fun <reified T> scopedKoinInject(): T {
    val scope = if (UserSessionScope::class.java.isAssignableFrom(T::class.java)) {
        Injector.userSessionScope
    } else {
        Injector.globalScope
    }
    // Keying remember on the scope reuses one instance across recompositions and resolves again
    // only when a different Scope object is read.
    return remember(scope) { scope.get(T::class, null) }
}
