/*
 * Lets modules written against [InjectorModule] declare factory definitions from a constructor
 * reference. Every overload hands the reference unchanged to Koin's inline `factoryOf` on the
 * receiver's wrapped Koin module. That registers a factory for R whose body calls the constructor
 * with one by-type lookup per parameter. The resulting Koin definition is wrapped in
 * [InjectorModuleDefinition]. Kotlin selects the overload whose function type fits the reference
 * and infers R and every Tn from it, and no state is kept here beyond what the Koin module holds.
 */
package com.brivivio.zalratra.base.injector

import org.koin.core.module.dsl.factoryOf

/**
 * Declares a factory built from a constructor reference, e.g. `factoryOf(::GetUserUseCase)`. Each
 * constructor parameter is resolved from the injector on every lookup. The overloads differ only
 * in the constructor's arity, 0 to 22, as in Koin's own DSL. The returned definition can be bound
 * to an interface with [bind].
 */
inline fun <reified R> InjectorModule.factoryOf(
    crossinline constructor: () -> R,
): InjectorModuleDefinition<R> = InjectorModuleDefinition(module.factoryOf(constructor))

/**
 * For `class Foo(repo: Repo)`, `factoryOf(::Foo)` lands here with R = Foo and T1 = Repo, so each
 * lookup of Foo fetches a Repo by type and then calls Foo with it.
 */
inline fun <reified R, reified T1> InjectorModule.factoryOf(
    crossinline constructor: (T1) -> R,
): InjectorModuleDefinition<R> = InjectorModuleDefinition(module.factoryOf(constructor))

/**
 * T1 and T2 are reified because Koin looks each one up by its runtime class; an erased generic
 * would leave nothing to look up.
 */
inline fun <reified R, reified T1, reified T2> InjectorModule.factoryOf(
    crossinline constructor: (T1, T2) -> R,
): InjectorModuleDefinition<R> = InjectorModuleDefinition(module.factoryOf(constructor))

/**
 * The constructor is crossinline because it runs later, inside the factory's definition lambda,
 * rather than during this call.
 */
inline fun <reified R, reified T1, reified T2, reified T3> InjectorModule.factoryOf(
    crossinline constructor: (T1, T2, T3) -> R,
): InjectorModuleDefinition<R> = InjectorModuleDefinition(module.factoryOf(constructor))

/**
 * Lookups use the type alone, with no qualifier, so a parameter that must come from a `named(...)`
 * definition is not served by this form.
 */
inline fun <reified R, reified T1, reified T2, reified T3, reified T4> InjectorModule.factoryOf(
    crossinline constructor: (T1, T2, T3, T4) -> R,
): InjectorModuleDefinition<R> = InjectorModuleDefinition(module.factoryOf(constructor))

/**
 * Arguments are evaluated left to right, so T1 is resolved before T2, and so on through T5.
 */
inline fun <reified R, reified T1, reified T2, reified T3, reified T4, reified T5> InjectorModule.factoryOf(
    crossinline constructor: (T1, T2, T3, T4, T5) -> R,
): InjectorModuleDefinition<R> = InjectorModuleDefinition(module.factoryOf(constructor))

/**
 * A missing definition for any Tn is reported when R is looked up, not when this declaration runs.
 */
inline fun <reified R, reified T1, reified T2, reified T3, reified T4, reified T5, reified T6> InjectorModule.factoryOf(
    crossinline constructor: (T1, T2, T3, T4, T5, T6) -> R,
): InjectorModuleDefinition<R> = InjectorModuleDefinition(module.factoryOf(constructor))

/**
 * As a factory, nothing is cached: all seven parameters are resolved again on every lookup of R.
 */
inline fun <reified R, reified T1, reified T2, reified T3, reified T4, reified T5, reified T6, reified T7> InjectorModule.factoryOf(
    crossinline constructor: (T1, T2, T3, T4, T5, T6, T7) -> R,
): InjectorModuleDefinition<R> = InjectorModuleDefinition(module.factoryOf(constructor))

/**
 * If a Tn is itself a factory, each lookup of R also builds a fresh instance of that Tn.
 */
inline fun <reified R, reified T1, reified T2, reified T3, reified T4, reified T5, reified T6, reified T7, reified T8> InjectorModule.factoryOf(
    crossinline constructor: (T1, T2, T3, T4, T5, T6, T7, T8) -> R,
): InjectorModuleDefinition<R> = InjectorModuleDefinition(module.factoryOf(constructor))

/**
 * Two parameters of the same type resolve the same definition; if that definition is a factory,
 * each parameter still receives its own instance.
 */
inline fun <reified R, reified T1, reified T2, reified T3, reified T4, reified T5, reified T6, reified T7, reified T8, reified T9> InjectorModule.factoryOf(
    crossinline constructor: (T1, T2, T3, T4, T5, T6, T7, T8, T9) -> R,
): InjectorModuleDefinition<R> = InjectorModuleDefinition(module.factoryOf(constructor))

/**
 * No definition options are passed to Koin, so the definition is registered for R under no
 * qualifier.
 */
inline fun <reified R, reified T1, reified T2, reified T3, reified T4, reified T5, reified T6, reified T7, reified T8, reified T9, reified T10> InjectorModule.factoryOf(
    crossinline constructor: (T1, T2, T3, T4, T5, T6, T7, T8, T9, T10) -> R,
): InjectorModuleDefinition<R> = InjectorModuleDefinition(module.factoryOf(constructor))

/**
 * Because it is inline with reified types, each call site expands into Koin's `factoryOf` with the
 * eleven concrete types substituted.
 */
inline fun <reified R, reified T1, reified T2, reified T3, reified T4, reified T5, reified T6, reified T7, reified T8, reified T9, reified T10, reified T11> InjectorModule.factoryOf(
    crossinline constructor: (T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11) -> R,
): InjectorModuleDefinition<R> = InjectorModuleDefinition(module.factoryOf(constructor))

/**
 * Only the wrapper is returned, so any follow-up configuration of the definition goes through
 * [InjectorModuleDefinition].
 */
inline fun <reified R, reified T1, reified T2, reified T3, reified T4, reified T5, reified T6, reified T7, reified T8, reified T9, reified T10, reified T11, reified T12> InjectorModule.factoryOf(
    crossinline constructor: (T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12) -> R,
): InjectorModuleDefinition<R> = InjectorModuleDefinition(module.factoryOf(constructor))

/**
 * Tn follows the constructor's nth declared parameter, so reordering the constructor reorders the
 * lookups but needs no change here.
 */
inline fun <reified R, reified T1, reified T2, reified T3, reified T4, reified T5, reified T6, reified T7, reified T8, reified T9, reified T10, reified T11, reified T12, reified T13> InjectorModule.factoryOf(
    crossinline constructor: (T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13) -> R,
): InjectorModuleDefinition<R> = InjectorModuleDefinition(module.factoryOf(constructor))

/**
 * An exception from any lookup or from the constructor surfaces when R is looked up.
 */
inline fun <reified R, reified T1, reified T2, reified T3, reified T4, reified T5, reified T6, reified T7, reified T8, reified T9, reified T10, reified T11, reified T12, reified T13, reified T14> InjectorModule.factoryOf(
    crossinline constructor: (T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, T14) -> R,
): InjectorModuleDefinition<R> = InjectorModuleDefinition(module.factoryOf(constructor))

/**
 * All fifteen dependencies are resolved one at a time on each lookup, so building R costs more for
 * every factory among them.
 */
inline fun <reified R, reified T1, reified T2, reified T3, reified T4, reified T5, reified T6, reified T7, reified T8, reified T9, reified T10, reified T11, reified T12, reified T13, reified T14, reified T15> InjectorModule.factoryOf(
    crossinline constructor: (T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, T14, T15) -> R,
): InjectorModuleDefinition<R> = InjectorModuleDefinition(module.factoryOf(constructor))

/**
 * The sixteen lookups run in the scope that resolves R, so a scoped Tn is taken from that same
 * scope.
 */
inline fun <reified R, reified T1, reified T2, reified T3, reified T4, reified T5, reified T6, reified T7, reified T8, reified T9, reified T10, reified T11, reified T12, reified T13, reified T14, reified T15, reified T16> InjectorModule.factoryOf(
    crossinline constructor: (T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, T14, T15, T16) -> R,
): InjectorModuleDefinition<R> = InjectorModuleDefinition(module.factoryOf(constructor))

/**
 * The overload is chosen by parameter count alone, so adding a constructor parameter moves the
 * call to the next overload with no edit at the call site.
 */
inline fun <reified R, reified T1, reified T2, reified T3, reified T4, reified T5, reified T6, reified T7, reified T8, reified T9, reified T10, reified T11, reified T12, reified T13, reified T14, reified T15, reified T16, reified T17> InjectorModule.factoryOf(
    crossinline constructor: (T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, T14, T15, T16, T17) -> R,
): InjectorModuleDefinition<R> = InjectorModuleDefinition(module.factoryOf(constructor))

/**
 * Each of the eighteen type parameters is reified, which is what lets Koin build a lookup key from
 * its class at runtime.
 */
inline fun <reified R, reified T1, reified T2, reified T3, reified T4, reified T5, reified T6, reified T7, reified T8, reified T9, reified T10, reified T11, reified T12, reified T13, reified T14, reified T15, reified T16, reified T17, reified T18> InjectorModule.factoryOf(
    crossinline constructor: (T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, T14, T15, T16, T17, T18) -> R,
): InjectorModuleDefinition<R> = InjectorModuleDefinition(module.factoryOf(constructor))

/**
 * Nineteen parameters follow the same rule as the shorter overloads: one by-type lookup each, in
 * declaration order, on every lookup of R.
 */
inline fun <reified R, reified T1, reified T2, reified T3, reified T4, reified T5, reified T6, reified T7, reified T8, reified T9, reified T10, reified T11, reified T12, reified T13, reified T14, reified T15, reified T16, reified T17, reified T18, reified T19> InjectorModule.factoryOf(
    crossinline constructor: (T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, T14, T15, T16, T17, T18, T19) -> R,
): InjectorModuleDefinition<R> = InjectorModuleDefinition(module.factoryOf(constructor))

/**
 * If one constructor parameter is removed, the call moves down to the nineteen-parameter overload.
 */
inline fun <reified R, reified T1, reified T2, reified T3, reified T4, reified T5, reified T6, reified T7, reified T8, reified T9, reified T10, reified T11, reified T12, reified T13, reified T14, reified T15, reified T16, reified T17, reified T18, reified T19, reified T20> InjectorModule.factoryOf(
    crossinline constructor: (T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, T14, T15, T16, T17, T18, T19, T20) -> R,
): InjectorModuleDefinition<R> = InjectorModuleDefinition(module.factoryOf(constructor))

/**
 * Twenty-one parameters; like every overload here, it delegates to the Koin overload of the same
 * arity.
 */
inline fun <reified R, reified T1, reified T2, reified T3, reified T4, reified T5, reified T6, reified T7, reified T8, reified T9, reified T10, reified T11, reified T12, reified T13, reified T14, reified T15, reified T16, reified T17, reified T18, reified T19, reified T20, reified T21> InjectorModule.factoryOf(
    crossinline constructor: (T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, T14, T15, T16, T17, T18, T19, T20, T21) -> R,
): InjectorModuleDefinition<R> = InjectorModuleDefinition(module.factoryOf(constructor))

/**
 * This is the largest arity offered, so a constructor with more than twenty-two parameters matches
 * no overload and needs a definition lambda.
 */
inline fun <reified R, reified T1, reified T2, reified T3, reified T4, reified T5, reified T6, reified T7, reified T8, reified T9, reified T10, reified T11, reified T12, reified T13, reified T14, reified T15, reified T16, reified T17, reified T18, reified T19, reified T20, reified T21, reified T22> InjectorModule.factoryOf(
    crossinline constructor: (T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, T14, T15, T16, T17, T18, T19, T20, T21, T22) -> R,
): InjectorModuleDefinition<R> = InjectorModuleDefinition(module.factoryOf(constructor))
