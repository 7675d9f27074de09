/*
 * Lets [InjectorModule] declare single definitions from a constructor reference. Each overload
 * forwards the reference to Koin's inline `singleOf` on the wrapped Koin module and wraps the
 * returned Koin definition in [InjectorModuleDefinition]. The constructor's parameters are fetched
 * by type only while the instance is being built. After that, the stored instance answers every
 * lookup of R. Kotlin picks the overload from the reference's parameter count.
 */
package com.brivivio.zalratra.base.injector

import org.koin.core.module.dsl.singleOf

/**
 * Declares a single built from a constructor reference, e.g. `singleOf(::UserRepositoryImpl)`. The
 * instance is created on first lookup and shared afterwards. The overloads differ only in the
 * constructor's arity, 0 to 22, as in Koin's own DSL.
 */
inline fun <reified R> InjectorModule.singleOf(
    crossinline constructor: () -> R,
): InjectorModuleDefinition<R> = InjectorModuleDefinition(module.singleOf(constructor))

/**
 * For `class RepoImpl(api: Api)`, `singleOf(::RepoImpl)` infers R = RepoImpl and T1 = Api, and Api
 * is fetched once, when RepoImpl is built.
 */
inline fun <reified R, reified T1> InjectorModule.singleOf(
    crossinline constructor: (T1) -> R,
): InjectorModuleDefinition<R> = InjectorModuleDefinition(module.singleOf(constructor))

/**
 * Reified T1 and T2 let Koin turn each type into a lookup key at runtime; crossinline lets the
 * reference run inside the single's definition lambda.
 */
inline fun <reified R, reified T1, reified T2> InjectorModule.singleOf(
    crossinline constructor: (T1, T2) -> R,
): InjectorModuleDefinition<R> = InjectorModuleDefinition(module.singleOf(constructor))

/**
 * Dependencies are captured at creation, so a factory-defined Tn is built once for this single and
 * kept for as long as the single holds it.
 */
inline fun <reified R, reified T1, reified T2, reified T3> InjectorModule.singleOf(
    crossinline constructor: (T1, T2, T3) -> R,
): InjectorModuleDefinition<R> = InjectorModuleDefinition(module.singleOf(constructor))

/**
 * Lookups carry no qualifier, so a parameter that must come from a `named(...)` definition is not
 * served by this form.
 */
inline fun <reified R, reified T1, reified T2, reified T3, reified T4> InjectorModule.singleOf(
    crossinline constructor: (T1, T2, T3, T4) -> R,
): InjectorModuleDefinition<R> = InjectorModuleDefinition(module.singleOf(constructor))

/**
 * If a lookup or the constructor throws, no instance is stored, so the next lookup of R tries the
 * creation again.
 */
inline fun <reified R, reified T1, reified T2, reified T3, reified T4, reified T5> InjectorModule.singleOf(
    crossinline constructor: (T1, T2, T3, T4, T5) -> R,
): InjectorModuleDefinition<R> = InjectorModuleDefinition(module.singleOf(constructor))

/**
 * Koin guards creation with a lock, so concurrent first lookups do not build R twice.
 */
inline fun <reified R, reified T1, reified T2, reified T3, reified T4, reified T5, reified T6> InjectorModule.singleOf(
    crossinline constructor: (T1, T2, T3, T4, T5, T6) -> R,
): InjectorModuleDefinition<R> = InjectorModuleDefinition(module.singleOf(constructor))

/**
 * No options reach Koin, so the single carries no qualifier and is registered under type R.
 */
inline fun <reified R, reified T1, reified T2, reified T3, reified T4, reified T5, reified T6, reified T7> InjectorModule.singleOf(
    crossinline constructor: (T1, T2, T3, T4, T5, T6, T7) -> R,
): InjectorModuleDefinition<R> = InjectorModuleDefinition(module.singleOf(constructor))

/**
 * Arguments are evaluated left to right, so the eight lookups run in the constructor's parameter
 * order.
 */
inline fun <reified R, reified T1, reified T2, reified T3, reified T4, reified T5, reified T6, reified T7, reified T8> InjectorModule.singleOf(
    crossinline constructor: (T1, T2, T3, T4, T5, T6, T7, T8) -> R,
): InjectorModuleDefinition<R> = InjectorModuleDefinition(module.singleOf(constructor))

/**
 * A Tn that is missing from the modules is reported at the first lookup of R, not when this
 * declaration runs.
 */
inline fun <reified R, reified T1, reified T2, reified T3, reified T4, reified T5, reified T6, reified T7, reified T8, reified T9> InjectorModule.singleOf(
    crossinline constructor: (T1, T2, T3, T4, T5, T6, T7, T8, T9) -> R,
): InjectorModuleDefinition<R> = InjectorModuleDefinition(module.singleOf(constructor))

/**
 * Because it is inline and reified, each call site expands into Koin's `singleOf` with its ten
 * concrete types filled in.
 */
inline fun <reified R, reified T1, reified T2, reified T3, reified T4, reified T5, reified T6, reified T7, reified T8, reified T9, reified T10> InjectorModule.singleOf(
    crossinline constructor: (T1, T2, T3, T4, T5, T6, T7, T8, T9, T10) -> R,
): InjectorModuleDefinition<R> = InjectorModuleDefinition(module.singleOf(constructor))

/**
 * The overload is chosen by parameter count alone, so adding or removing a constructor parameter
 * moves the call to a neighbouring overload with no edit.
 */
inline fun <reified R, reified T1, reified T2, reified T3, reified T4, reified T5, reified T6, reified T7, reified T8, reified T9, reified T10, reified T11> InjectorModule.singleOf(
    crossinline constructor: (T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11) -> R,
): InjectorModuleDefinition<R> = InjectorModuleDefinition(module.singleOf(constructor))

/**
 * Tn is the constructor's nth declared parameter type, so reordering the constructor only reorders
 * the lookups.
 */
inline fun <reified R, reified T1, reified T2, reified T3, reified T4, reified T5, reified T6, reified T7, reified T8, reified T9, reified T10, reified T11, reified T12> InjectorModule.singleOf(
    crossinline constructor: (T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12) -> R,
): InjectorModuleDefinition<R> = InjectorModuleDefinition(module.singleOf(constructor))

/**
 * Two parameters of one type get the same instance when that type is itself a single, but two
 * separate instances when it is a factory.
 */
inline fun <reified R, reified T1, reified T2, reified T3, reified T4, reified T5, reified T6, reified T7, reified T8, reified T9, reified T10, reified T11, reified T12, reified T13> InjectorModule.singleOf(
    crossinline constructor: (T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13) -> R,
): InjectorModuleDefinition<R> = InjectorModuleDefinition(module.singleOf(constructor))

/**
 * The Koin definition is returned only inside [InjectorModuleDefinition], so any further setup
 * goes through that wrapper.
 */
inline fun <reified R, reified T1, reified T2, reified T3, reified T4, reified T5, reified T6, reified T7, reified T8, reified T9, reified T10, reified T11, reified T12, reified T13, reified T14> InjectorModule.singleOf(
    crossinline constructor: (T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, T14) -> R,
): InjectorModuleDefinition<R> = InjectorModuleDefinition(module.singleOf(constructor))

/**
 * Creating R also creates every not-yet-built single among its fifteen dependencies, so the first
 * lookup can cost far more than later ones.
 */
inline fun <reified R, reified T1, reified T2, reified T3, reified T4, reified T5, reified T6, reified T7, reified T8, reified T9, reified T10, reified T11, reified T12, reified T13, reified T14, reified T15> InjectorModule.singleOf(
    crossinline constructor: (T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, T14, T15) -> R,
): InjectorModuleDefinition<R> = InjectorModuleDefinition(module.singleOf(constructor))

/**
 * After the first lookup, later lookups return the stored R without touching any of the sixteen
 * dependency definitions.
 */
inline fun <reified R, reified T1, reified T2, reified T3, reified T4, reified T5, reified T6, reified T7, reified T8, reified T9, reified T10, reified T11, reified T12, reified T13, reified T14, reified T15, reified T16> InjectorModule.singleOf(
    crossinline constructor: (T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, T14, T15, T16) -> R,
): InjectorModuleDefinition<R> = InjectorModuleDefinition(module.singleOf(constructor))

/**
 * Seventeen dependencies follow the same rule as the shorter overloads: one by-type lookup each,
 * made only while R is being built.
 */
inline fun <reified R, reified T1, reified T2, reified T3, reified T4, reified T5, reified T6, reified T7, reified T8, reified T9, reified T10, reified T11, reified T12, reified T13, reified T14, reified T15, reified T16, reified T17> InjectorModule.singleOf(
    crossinline constructor: (T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, T14, T15, T16, T17) -> R,
): InjectorModuleDefinition<R> = InjectorModuleDefinition(module.singleOf(constructor))

/**
 * All eighteen type parameters must be reified, because an erased one would give Koin no class to
 * look up.
 */
inline fun <reified R, reified T1, reified T2, reified T3, reified T4, reified T5, reified T6, reified T7, reified T8, reified T9, reified T10, reified T11, reified T12, reified T13, reified T14, reified T15, reified T16, reified T17, reified T18> InjectorModule.singleOf(
    crossinline constructor: (T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, T14, T15, T16, T17, T18) -> R,
): InjectorModuleDefinition<R> = InjectorModuleDefinition(module.singleOf(constructor))

/**
 * Nineteen parameters; like every overload here, it delegates to the Koin overload of the same
 * arity.
 */
inline fun <reified R, reified T1, reified T2, reified T3, reified T4, reified T5, reified T6, reified T7, reified T8, reified T9, reified T10, reified T11, reified T12, reified T13, reified T14, reified T15, reified T16, reified T17, reified T18, reified T19> InjectorModule.singleOf(
    crossinline constructor: (T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, T14, T15, T16, T17, T18, T19) -> R,
): InjectorModuleDefinition<R> = InjectorModuleDefinition(module.singleOf(constructor))

/**
 * An exception from any of the twenty lookups surfaces at the lookup of R that triggered creation.
 */
inline fun <reified R, reified T1, reified T2, reified T3, reified T4, reified T5, reified T6, reified T7, reified T8, reified T9, reified T10, reified T11, reified T12, reified T13, reified T14, reified T15, reified T16, reified T17, reified T18, reified T19, reified T20> InjectorModule.singleOf(
    crossinline constructor: (T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, T14, T15, T16, T17, T18, T19, T20) -> R,
): InjectorModuleDefinition<R> = InjectorModuleDefinition(module.singleOf(constructor))

/**
 * Twenty-one parameters; dropping one sends the call to the twenty-parameter overload instead.
 */
inline fun <reified R, reified T1, reified T2, reified T3, reified T4, reified T5, reified T6, reified T7, reified T8, reified T9, reified T10, reified T11, reified T12, reified T13, reified T14, reified T15, reified T16, reified T17, reified T18, reified T19, reified T20, reified T21> InjectorModule.singleOf(
    crossinline constructor: (T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, T14, T15, T16, T17, T18, T19, T20, T21) -> R,
): InjectorModuleDefinition<R> = InjectorModuleDefinition(module.singleOf(constructor))

/**
 * This is the largest arity offered, so a constructor with more than twenty-two parameters matches
 * no overload and needs a definition lambda.
 */
inline fun <reified R, reified T1, reified T2, reified T3, reified T4, reified T5, reified T6, reified T7, reified T8, reified T9, reified T10, reified T11, reified T12, reified T13, reified T14, reified T15, reified T16, reified T17, reified T18, reified T19, reified T20, reified T21, reified T22> InjectorModule.singleOf(
    crossinline constructor: (T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, T14, T15, T16, T17, T18, T19, T20, T21, T22) -> R,
): InjectorModuleDefinition<R> = InjectorModuleDefinition(module.singleOf(constructor))
