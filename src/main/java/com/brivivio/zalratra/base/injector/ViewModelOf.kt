/*
 * Lets [InjectorModule] declare ViewModel definitions from a constructor reference. Each overload
 * forwards the reference to Koin's inline `viewModelOf` on the wrapped Koin module and wraps the
 * returned Koin definition in [InjectorModuleDefinition]. Koin registers such a definition like a
 * factory, so each creation calls the constructor with one by-type lookup per parameter. Keeping
 * one instance per owner is left to that owner's ViewModelStore, when the ViewModel is obtained
 * through Koin's ViewModel lookups. The bound R : ViewModel rejects any other class at compile
 * time.
 */
package com.brivivio.zalratra.base.injector

import androidx.lifecycle.ViewModel
import org.koin.core.module.dsl.viewModelOf

/**
 * Declares a ViewModel built from a constructor reference, e.g. `viewModelOf(::MenuViewModel)`,
 * as [InjectorModule.viewModel] does for a definition lambda. The overloads differ only in the
 * constructor's arity, 0 to 22, as in Koin's own DSL.
 */
inline fun <reified R : ViewModel> InjectorModule.viewModelOf(
    crossinline constructor: () -> R,
): InjectorModuleDefinition<R> = InjectorModuleDefinition(module.viewModelOf(constructor))

/**
 * For `class MenuViewModel(repo: Repo)`, `viewModelOf(::MenuViewModel)` infers R = MenuViewModel
 * and T1 = Repo, and a Repo is fetched each time a new MenuViewModel is built.
 */
inline fun <reified R : ViewModel, reified T1> InjectorModule.viewModelOf(
    crossinline constructor: (T1) -> R,
): InjectorModuleDefinition<R> = InjectorModuleDefinition(module.viewModelOf(constructor))

/**
 * Reified T1 and T2 give Koin a runtime class to look up; crossinline lets the reference run later
 * inside the definition lambda.
 */
inline fun <reified R : ViewModel, reified T1, reified T2> InjectorModule.viewModelOf(
    crossinline constructor: (T1, T2) -> R,
): InjectorModuleDefinition<R> = InjectorModuleDefinition(module.viewModelOf(constructor))

/**
 * Dependencies are resolved only when a new instance is created, so an owner that gets its
 * retained ViewModel back, such as after rotation, triggers no lookups.
 */
inline fun <reified R : ViewModel, reified T1, reified T2, reified T3> InjectorModule.viewModelOf(
    crossinline constructor: (T1, T2, T3) -> R,
): InjectorModuleDefinition<R> = InjectorModuleDefinition(module.viewModelOf(constructor))

/**
 * Lookups carry no qualifier, so a parameter that must come from a `named(...)` definition is not
 * served by this form.
 */
inline fun <reified R : ViewModel, reified T1, reified T2, reified T3, reified T4> InjectorModule.viewModelOf(
    crossinline constructor: (T1, T2, T3, T4) -> R,
): InjectorModuleDefinition<R> = InjectorModuleDefinition(module.viewModelOf(constructor))

/**
 * A plain injector `get` of R bypasses any ViewModelStore and, because the definition behaves as a
 * factory, builds a new instance each time.
 */
inline fun <reified R : ViewModel, reified T1, reified T2, reified T3, reified T4, reified T5> InjectorModule.viewModelOf(
    crossinline constructor: (T1, T2, T3, T4, T5) -> R,
): InjectorModuleDefinition<R> = InjectorModuleDefinition(module.viewModelOf(constructor))

/**
 * Arguments are evaluated left to right, so the six lookups run in the constructor's parameter
 * order.
 */
inline fun <reified R : ViewModel, reified T1, reified T2, reified T3, reified T4, reified T5, reified T6> InjectorModule.viewModelOf(
    crossinline constructor: (T1, T2, T3, T4, T5, T6) -> R,
): InjectorModuleDefinition<R> = InjectorModuleDefinition(module.viewModelOf(constructor))

/**
 * A missing definition for any Tn is reported when a ViewModel of type R is first created for an
 * owner, not when this declaration runs.
 */
inline fun <reified R : ViewModel, reified T1, reified T2, reified T3, reified T4, reified T5, reified T6, reified T7> InjectorModule.viewModelOf(
    crossinline constructor: (T1, T2, T3, T4, T5, T6, T7) -> R,
): InjectorModuleDefinition<R> = InjectorModuleDefinition(module.viewModelOf(constructor))

/**
 * A Tn defined as a single is shared with the rest of the app, while one defined as a factory is
 * built fresh for each new ViewModel.
 */
inline fun <reified R : ViewModel, reified T1, reified T2, reified T3, reified T4, reified T5, reified T6, reified T7, reified T8> InjectorModule.viewModelOf(
    crossinline constructor: (T1, T2, T3, T4, T5, T6, T7, T8) -> R,
): InjectorModuleDefinition<R> = InjectorModuleDefinition(module.viewModelOf(constructor))

/**
 * Because it is inline and reified, each call site expands into Koin's `viewModelOf` with its nine
 * concrete types filled in.
 */
inline fun <reified R : ViewModel, reified T1, reified T2, reified T3, reified T4, reified T5, reified T6, reified T7, reified T8, reified T9> InjectorModule.viewModelOf(
    crossinline constructor: (T1, T2, T3, T4, T5, T6, T7, T8, T9) -> R,
): InjectorModuleDefinition<R> = InjectorModuleDefinition(module.viewModelOf(constructor))

/**
 * No options are passed to Koin, so the definition has no qualifier and is found by type R alone.
 */
inline fun <reified R : ViewModel, reified T1, reified T2, reified T3, reified T4, reified T5, reified T6, reified T7, reified T8, reified T9, reified T10> InjectorModule.viewModelOf(
    crossinline constructor: (T1, T2, T3, T4, T5, T6, T7, T8, T9, T10) -> R,
): InjectorModuleDefinition<R> = InjectorModuleDefinition(module.viewModelOf(constructor))

/**
 * The overload is chosen by parameter count alone, so changing the constructor's arity moves the
 * call to another overload with no edit here.
 */
inline fun <reified R : ViewModel, reified T1, reified T2, reified T3, reified T4, reified T5, reified T6, reified T7, reified T8, reified T9, reified T10, reified T11> InjectorModule.viewModelOf(
    crossinline constructor: (T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11) -> R,
): InjectorModuleDefinition<R> = InjectorModuleDefinition(module.viewModelOf(constructor))

/**
 * Tn is the constructor's nth declared parameter type, so the twelve lookups follow the
 * constructor's order.
 */
inline fun <reified R : ViewModel, reified T1, reified T2, reified T3, reified T4, reified T5, reified T6, reified T7, reified T8, reified T9, reified T10, reified T11, reified T12> InjectorModule.viewModelOf(
    crossinline constructor: (T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12) -> R,
): InjectorModuleDefinition<R> = InjectorModuleDefinition(module.viewModelOf(constructor))

/**
 * Two parameters of one type resolve the same definition, and a factory behind that type still
 * hands each parameter its own instance.
 */
inline fun <reified R : ViewModel, reified T1, reified T2, reified T3, reified T4, reified T5, reified T6, reified T7, reified T8, reified T9, reified T10, reified T11, reified T12, reified T13> InjectorModule.viewModelOf(
    crossinline constructor: (T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13) -> R,
): InjectorModuleDefinition<R> = InjectorModuleDefinition(module.viewModelOf(constructor))

/**
 * The Koin definition comes back only inside [InjectorModuleDefinition], so any further setup goes
 * through the wrapper.
 */
inline fun <reified R : ViewModel, reified T1, reified T2, reified T3, reified T4, reified T5, reified T6, reified T7, reified T8, reified T9, reified T10, reified T11, reified T12, reified T13, reified T14> InjectorModule.viewModelOf(
    crossinline constructor: (T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, T14) -> R,
): InjectorModuleDefinition<R> = InjectorModuleDefinition(module.viewModelOf(constructor))

/**
 * An exception from any of the fifteen lookups or from the constructor surfaces where the
 * ViewModel is requested.
 */
inline fun <reified R : ViewModel, reified T1, reified T2, reified T3, reified T4, reified T5, reified T6, reified T7, reified T8, reified T9, reified T10, reified T11, reified T12, reified T13, reified T14, reified T15> InjectorModule.viewModelOf(
    crossinline constructor: (T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, T14, T15) -> R,
): InjectorModuleDefinition<R> = InjectorModuleDefinition(module.viewModelOf(constructor))

/**
 * All sixteen lookups run again on each creation, so a ViewModel built for each new owner repeats
 * every one of them.
 */
inline fun <reified R : ViewModel, reified T1, reified T2, reified T3, reified T4, reified T5, reified T6, reified T7, reified T8, reified T9, reified T10, reified T11, reified T12, reified T13, reified T14, reified T15, reified T16> InjectorModule.viewModelOf(
    crossinline constructor: (T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, T14, T15, T16) -> R,
): InjectorModuleDefinition<R> = InjectorModuleDefinition(module.viewModelOf(constructor))

/**
 * Seventeen parameters follow the same rule as the shorter overloads: one by-type lookup each, per
 * new instance.
 */
inline fun <reified R : ViewModel, reified T1, reified T2, reified T3, reified T4, reified T5, reified T6, reified T7, reified T8, reified T9, reified T10, reified T11, reified T12, reified T13, reified T14, reified T15, reified T16, reified T17> InjectorModule.viewModelOf(
    crossinline constructor: (T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, T14, T15, T16, T17) -> R,
): InjectorModuleDefinition<R> = InjectorModuleDefinition(module.viewModelOf(constructor))

/**
 * All eighteen type parameters must be reified, because an erased one would leave Koin no class to
 * look up.
 */
inline fun <reified R : ViewModel, reified T1, reified T2, reified T3, reified T4, reified T5, reified T6, reified T7, reified T8, reified T9, reified T10, reified T11, reified T12, reified T13, reified T14, reified T15, reified T16, reified T17, reified T18> InjectorModule.viewModelOf(
    crossinline constructor: (T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, T14, T15, T16, T17, T18) -> R,
): InjectorModuleDefinition<R> = InjectorModuleDefinition(module.viewModelOf(constructor))

/**
 * Nineteen parameters; like every overload here, it delegates to the Koin overload of the same
 * arity.
 */
inline fun <reified R : ViewModel, reified T1, reified T2, reified T3, reified T4, reified T5, reified T6, reified T7, reified T8, reified T9, reified T10, reified T11, reified T12, reified T13, reified T14, reified T15, reified T16, reified T17, reified T18, reified T19> InjectorModule.viewModelOf(
    crossinline constructor: (T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, T14, T15, T16, T17, T18, T19) -> R,
): InjectorModuleDefinition<R> = InjectorModuleDefinition(module.viewModelOf(constructor))

/**
 * Twenty parameters; removing one sends the call to the nineteen-parameter overload.
 */
inline fun <reified R : ViewModel, reified T1, reified T2, reified T3, reified T4, reified T5, reified T6, reified T7, reified T8, reified T9, reified T10, reified T11, reified T12, reified T13, reified T14, reified T15, reified T16, reified T17, reified T18, reified T19, reified T20> InjectorModule.viewModelOf(
    crossinline constructor: (T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, T14, T15, T16, T17, T18, T19, T20) -> R,
): InjectorModuleDefinition<R> = InjectorModuleDefinition(module.viewModelOf(constructor))

/**
 * Twenty-one parameters; adding one sends the call to the final, twenty-two-parameter overload.
 */
inline fun <reified R : ViewModel, reified T1, reified T2, reified T3, reified T4, reified T5, reified T6, reified T7, reified T8, reified T9, reified T10, reified T11, reified T12, reified T13, reified T14, reified T15, reified T16, reified T17, reified T18, reified T19, reified T20, reified T21> InjectorModule.viewModelOf(
    crossinline constructor: (T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, T14, T15, T16, T17, T18, T19, T20, T21) -> R,
): InjectorModuleDefinition<R> = InjectorModuleDefinition(module.viewModelOf(constructor))

/**
 * This is the largest arity offered, so a ViewModel constructor with more than twenty-two
 * parameters matches no overload and needs [InjectorModule.viewModel] with a lambda.
 */
inline fun <reified R : ViewModel, reified T1, reified T2, reified T3, reified T4, reified T5, reified T6, reified T7, reified T8, reified T9, reified T10, reified T11, reified T12, reified T13, reified T14, reified T15, reified T16, reified T17, reified T18, reified T19, reified T20, reified T21, reified T22> InjectorModule.viewModelOf(
    crossinline constructor: (T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, T14, T15, T16, T17, T18, T19, T20, T21, T22) -> R,
): InjectorModuleDefinition<R> = InjectorModuleDefinition(module.viewModelOf(constructor))
