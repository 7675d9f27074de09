/*
 * Builds view models for unit tests by invoking a supplied constructor, or any function of the
 * same shape, with arguments fetched from an Injector. The overload is chosen by the arity of that
 * function type. In the inline overloads each reified parameter type is checked at the call site:
 * it is taken from `userSessionScope.get()` when its class is UserSessionScope or a subtype of it,
 * and from `globalScope.get()` otherwise. Lookups run from the first parameter to the last, and
 * the constructor is called once, only after all of them return. A second family, bounded by
 * ViewModelWithParameters and ViewModelScope, also takes a caller-supplied `parameters` value that
 * is passed through unchanged as the first constructor argument and is never looked up. Nothing is
 * cached here, so every call yields whatever a fresh constructor invocation returns.
 */
package com.brivivio.zalratra.base.injector

import androidx.lifecycle.ViewModel

/**
 * Zero-dependency form. It is neither inline nor reified and never touches the receiver, which
 * only keeps the call shape `injector unitTestViewModelOf ::SomeViewModel` the same as in the
 * overloads below. A reference or lambda with no parameters resolves here, and `constructor` is
 * invoked exactly once per call.
 */
infix fun <R : ViewModel> Injector.unitTestViewModelOf(
    constructor: () -> R
): R = constructor()

// Each constructor argument is resolved from the user session scope or the global scope.
inline infix fun <
        reified R : ViewModel,
        reified T1
        > Injector.unitTestViewModelOf(
    constructor: (T1) -> R
): R {
    // `isAssignableFrom` asks whether T1 is UserSessionScope or extends it, directly or through
    // interfaces. With T1 = UserSessionScope the result is true and the session branch is taken;
    // with T1 = Any it is false and the value comes from `globalScope`. Because T1 is reified,
    // `T1::class.java` is the concrete class written or inferred at the call site, not an erased
    // placeholder.
    val p1: T1 = if (UserSessionScope::class.java.isAssignableFrom(T1::class.java)) userSessionScope.get()
    else globalScope.get()
    // Reached only after the lookup for p1 returns. If that lookup throws, the exception leaves
    // this function before `constructor` runs, so no half-built view model is returned.
    return constructor(p1)
}

/**
 * Two-dependency form. `reified` is only allowed because the function is `inline`. A public inline
 * function may only use public API in its body, so `userSessionScope` and `globalScope` must stay
 * public for these overloads to compile.
 */
inline infix fun <
        reified R : ViewModel,
        reified T1,
        reified T2
        > Injector.unitTestViewModelOf(
    constructor: (T1, T2) -> R
): R {
    // Worked case: take a constructor `(Repository, SessionData) -> SomeViewModel` where only
    // SessionData extends UserSessionScope. Here p1 takes the `globalScope.get()` branch, and p2
    // below takes the `userSessionScope.get()` branch.
    val p1: T1 = if (UserSessionScope::class.java.isAssignableFrom(T1::class.java)) userSessionScope.get()
    else globalScope.get()

    // Each position is checked on its own, so p2's branch does not depend on where p1 came from.
    // Two parameters of the same type simply trigger two separate `get()` calls.
    val p2: T2 = if (UserSessionScope::class.java.isAssignableFrom(T2::class.java)) userSessionScope.get()
    else globalScope.get()

    // p1 and p2 go in declaration order, matching `(T1, T2) -> R`. The function type already
    // guarantees each value fits its slot, so no cast is needed.
    return constructor(p1, p2)
}

/**
 * Three-dependency form. All overloads share one name and differ only in the parameter count of
 * `constructor`. A reference such as `::SomeViewModel` is therefore matched to the overload whose
 * function type has the same number of parameters.
 */
inline infix fun <
        reified R : ViewModel,
        reified T1,
        reified T2,
        reified T3
        > Injector.unitTestViewModelOf(
    constructor: (T1, T2, T3) -> R
): R {
    // The `: T1` annotation is the expected type for whichever `get()` branch runs. Both branches
    // of the `if` must produce a T1 for the expression to compile.
    val p1: T1 = if (UserSessionScope::class.java.isAssignableFrom(T1::class.java)) userSessionScope.get()
    else globalScope.get()

    val p2: T2 = if (UserSessionScope::class.java.isAssignableFrom(T2::class.java)) userSessionScope.get()
    else globalScope.get()

    // The check works on erased classes. If T3 were `List<String>`, `T3::class.java` would be just
    // the List class, so type arguments never affect which scope is chosen.
    val p3: T3 = if (UserSessionScope::class.java.isAssignableFrom(T3::class.java)) userSessionScope.get()
    else globalScope.get()

    // R is only what `constructor` returns, so a test may pass a lambda that builds a subclass or
    // a hand-made instance instead of a plain constructor reference. The three lookups above still
    // run first either way.
    return constructor(p1, p2, p3)
}

/**
 * Four-dependency form. `infix` is legal because the function has exactly one value parameter, the
 * constructor, with the Injector as receiver.
 */
inline infix fun <
        reified R : ViewModel,
        reified T1,
        reified T2,
        reified T3,
        reified T4
        > Injector.unitTestViewModelOf(
    constructor: (T1, T2, T3, T4) -> R
): R {
    // Lookups run strictly in the order p1, p2, p3, p4, so any side effects of `get()` on either
    // scope happen in parameter order.
    val p1: T1 = if (UserSessionScope::class.java.isAssignableFrom(T1::class.java)) userSessionScope.get()
    else globalScope.get()

    val p2: T2 = if (UserSessionScope::class.java.isAssignableFrom(T2::class.java)) userSessionScope.get()
    else globalScope.get()

    val p3: T3 = if (UserSessionScope::class.java.isAssignableFrom(T3::class.java)) userSessionScope.get()
    else globalScope.get()

    // Worked case: suppose only T4 implements an interface that itself extends UserSessionScope.
    // Then p1 to p3 come from `globalScope` and p4 comes from `userSessionScope`, since
    // `isAssignableFrom` accepts indirect subtypes too.
    val p4: T4 = if (UserSessionScope::class.java.isAssignableFrom(T4::class.java)) userSessionScope.get()
    else globalScope.get()

    return constructor(p1, p2, p3, p4)
}

/**
 * Five-dependency form. Because the body is inlined, each call site gets its own copy of these
 * five checks, with the classes fixed by that site's type arguments. Only the `isAssignableFrom`
 * tests themselves run when the test executes.
 */
inline infix fun <
        reified R : ViewModel,
        reified T1,
        reified T2,
        reified T3,
        reified T4,
        reified T5
        > Injector.unitTestViewModelOf(
    constructor: (T1, T2, T3, T4, T5) -> R
): R {
    // A type such as Int or String is never a subtype of UserSessionScope, so it never satisfies
    // the check and its value is requested from `globalScope`.
    val p1: T1 = if (UserSessionScope::class.java.isAssignableFrom(T1::class.java)) userSessionScope.get()
    else globalScope.get()

    val p2: T2 = if (UserSessionScope::class.java.isAssignableFrom(T2::class.java)) userSessionScope.get()
    else globalScope.get()

    val p3: T3 = if (UserSessionScope::class.java.isAssignableFrom(T3::class.java)) userSessionScope.get()
    else globalScope.get()

    val p4: T4 = if (UserSessionScope::class.java.isAssignableFrom(T4::class.java)) userSessionScope.get()
    else globalScope.get()

    // Worked case: five parameters where T2 and T5 are session types. p2 and p5 come from
    // `userSessionScope`, while p1, p3 and p4 come from `globalScope`.
    val p5: T5 = if (UserSessionScope::class.java.isAssignableFrom(T5::class.java)) userSessionScope.get()
    else globalScope.get()

    // Called only after all five lookups have returned, with the values in the same order as the
    // constructor's parameter list.
    return constructor(p1, p2, p3, p4, p5)
}

/**
 * Six-dependency form. The routing rule and the left-to-right order are the same as in the smaller
 * overloads; only the number of positions grows.
 */
inline infix fun <
        reified R : ViewModel,
        reified T1,
        reified T2,
        reified T3,
        reified T4,
        reified T5,
        reified T6
        > Injector.unitTestViewModelOf(
    constructor: (T1, T2, T3, T4, T5, T6) -> R
): R {
    // The test is one-directional. A parameter typed as a supertype of UserSessionScope, such as a
    // shared base interface or Any, fails it and is taken from `globalScope`. The question is
    // whether T1 is a subtype, not merely whether the two types are related.
    val p1: T1 = if (UserSessionScope::class.java.isAssignableFrom(T1::class.java)) userSessionScope.get()
    else globalScope.get()

    val p2: T2 = if (UserSessionScope::class.java.isAssignableFrom(T2::class.java)) userSessionScope.get()
    else globalScope.get()

    val p3: T3 = if (UserSessionScope::class.java.isAssignableFrom(T3::class.java)) userSessionScope.get()
    else globalScope.get()

    val p4: T4 = if (UserSessionScope::class.java.isAssignableFrom(T4::class.java)) userSessionScope.get()
    else globalScope.get()

    val p5: T5 = if (UserSessionScope::class.java.isAssignableFrom(T5::class.java)) userSessionScope.get()
    else globalScope.get()

    val p6: T6 = if (UserSessionScope::class.java.isAssignableFrom(T6::class.java)) userSessionScope.get()
    else globalScope.get()

    // Six resolved values, passed by position. If two neighbouring types happened to match,
    // reordering them here would still compile, but the values would reach the wrong parameters.
    return constructor(p1, p2, p3, p4, p5, p6)
}

/**
 * Seven-dependency form. Callers do not write the type arguments; they are inferred from the
 * function type of the reference passed in. Inference must settle all seven so that the reified
 * checks have concrete classes.
 */
inline infix fun <
        reified R : ViewModel,
        reified T1,
        reified T2,
        reified T3,
        reified T4,
        reified T5,
        reified T6,
        reified T7
        > Injector.unitTestViewModelOf(
    constructor: (T1, T2, T3, T4, T5, T6, T7) -> R
): R {
    // Worked case: seven parameters, none of them a session type. All seven lookups go to
    // `globalScope`, and `userSessionScope` is never asked for anything.
    val p1: T1 = if (UserSessionScope::class.java.isAssignableFrom(T1::class.java)) userSessionScope.get()
    else globalScope.get()

    val p2: T2 = if (UserSessionScope::class.java.isAssignableFrom(T2::class.java)) userSessionScope.get()
    else globalScope.get()

    val p3: T3 = if (UserSessionScope::class.java.isAssignableFrom(T3::class.java)) userSessionScope.get()
    else globalScope.get()

    val p4: T4 = if (UserSessionScope::class.java.isAssignableFrom(T4::class.java)) userSessionScope.get()
    else globalScope.get()

    val p5: T5 = if (UserSessionScope::class.java.isAssignableFrom(T5::class.java)) userSessionScope.get()
    else globalScope.get()

    val p6: T6 = if (UserSessionScope::class.java.isAssignableFrom(T6::class.java)) userSessionScope.get()
    else globalScope.get()

    val p7: T7 = if (UserSessionScope::class.java.isAssignableFrom(T7::class.java)) userSessionScope.get()
    else globalScope.get()

    // The view model is built last. If the seventh lookup throws, this call never happens,
    // although the first six lookups have already run.
    return constructor(p1, p2, p3, p4, p5, p6, p7)
}

/**
 * Eight-dependency form. Selection follows the arity of the reference, so changing a view model's
 * constructor arity changes which overload its tests call.
 */
inline infix fun <
        reified R : ViewModel,
        reified T1,
        reified T2,
        reified T3,
        reified T4,
        reified T5,
        reified T6,
        reified T7,
        reified T8
        > Injector.unitTestViewModelOf(
    constructor: (T1, T2, T3, T4, T5, T6, T7, T8) -> R
): R {
    // Worked case: eight parameters where T1 is the session type and the rest are ordinary
    // services. This gives one `userSessionScope.get()` followed by seven `globalScope.get()`
    // calls, in that order.
    val p1: T1 = if (UserSessionScope::class.java.isAssignableFrom(T1::class.java)) userSessionScope.get()
    else globalScope.get()

    val p2: T2 = if (UserSessionScope::class.java.isAssignableFrom(T2::class.java)) userSessionScope.get()
    else globalScope.get()

    val p3: T3 = if (UserSessionScope::class.java.isAssignableFrom(T3::class.java)) userSessionScope.get()
    else globalScope.get()

    val p4: T4 = if (UserSessionScope::class.java.isAssignableFrom(T4::class.java)) userSessionScope.get()
    else globalScope.get()

    val p5: T5 = if (UserSessionScope::class.java.isAssignableFrom(T5::class.java)) userSessionScope.get()
    else globalScope.get()

    val p6: T6 = if (UserSessionScope::class.java.isAssignableFrom(T6::class.java)) userSessionScope.get()
    else globalScope.get()

    val p7: T7 = if (UserSessionScope::class.java.isAssignableFrom(T7::class.java)) userSessionScope.get()
    else globalScope.get()

    val p8: T8 = if (UserSessionScope::class.java.isAssignableFrom(T8::class.java)) userSessionScope.get()
    else globalScope.get()

    return constructor(p1, p2, p3, p4, p5, p6, p7, p8)
}

/**
 * Nine-dependency form, making the same per-position choice between the two scopes.
 */
inline infix fun <
        reified R : ViewModel,
        reified T1,
        reified T2,
        reified T3,
        reified T4,
        reified T5,
        reified T6,
        reified T7,
        reified T8,
        reified T9
        > Injector.unitTestViewModelOf(
    constructor: (T1, T2, T3, T4, T5, T6, T7, T8, T9) -> R
): R {
    // Worked case: if T1 is exactly UserSessionScope, `isAssignableFrom` returns true because a
    // class is assignable from itself. The session scope is then queried with UserSessionScope as
    // the expected type.
    val p1: T1 = if (UserSessionScope::class.java.isAssignableFrom(T1::class.java)) userSessionScope.get()
    else globalScope.get()

    val p2: T2 = if (UserSessionScope::class.java.isAssignableFrom(T2::class.java)) userSessionScope.get()
    else globalScope.get()

    val p3: T3 = if (UserSessionScope::class.java.isAssignableFrom(T3::class.java)) userSessionScope.get()
    else globalScope.get()

    val p4: T4 = if (UserSessionScope::class.java.isAssignableFrom(T4::class.java)) userSessionScope.get()
    else globalScope.get()

    val p5: T5 = if (UserSessionScope::class.java.isAssignableFrom(T5::class.java)) userSessionScope.get()
    else globalScope.get()

    val p6: T6 = if (UserSessionScope::class.java.isAssignableFrom(T6::class.java)) userSessionScope.get()
    else globalScope.get()

    val p7: T7 = if (UserSessionScope::class.java.isAssignableFrom(T7::class.java)) userSessionScope.get()
    else globalScope.get()

    val p8: T8 = if (UserSessionScope::class.java.isAssignableFrom(T8::class.java)) userSessionScope.get()
    else globalScope.get()

    val p9: T9 = if (UserSessionScope::class.java.isAssignableFrom(T9::class.java)) userSessionScope.get()
    else globalScope.get()

    // Invoked once per call, and nothing is stored. A second call runs all nine lookups and the
    // constructor again.
    return constructor(p1, p2, p3, p4, p5, p6, p7, p8, p9)
}

/**
 * Eleven-dependency form. Overloads are keyed only on parameter count, so the constructor must
 * take exactly eleven parameters for this one to apply.
 */
inline infix fun <
        reified R : ViewModel,
        reified T1,
        reified T2,
        reified T3,
        reified T4,
        reified T5,
        reified T6,
        reified T7,
        reified T8,
        reified T9,
        reified T10,
        reified T11
        > Injector.unitTestViewModelOf(
    constructor: (T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11) -> R
): R {
    // Worked case: session types at positions 2 and 7. p2 and p7 use `userSessionScope`, and the
    // other nine positions use `globalScope`.
    val p1: T1 = if (UserSessionScope::class.java.isAssignableFrom(T1::class.java)) userSessionScope.get()
    else globalScope.get()

    val p2: T2 = if (UserSessionScope::class.java.isAssignableFrom(T2::class.java)) userSessionScope.get()
    else globalScope.get()

    val p3: T3 = if (UserSessionScope::class.java.isAssignableFrom(T3::class.java)) userSessionScope.get()
    else globalScope.get()

    val p4: T4 = if (UserSessionScope::class.java.isAssignableFrom(T4::class.java)) userSessionScope.get()
    else globalScope.get()

    val p5: T5 = if (UserSessionScope::class.java.isAssignableFrom(T5::class.java)) userSessionScope.get()
    else globalScope.get()

    val p6: T6 = if (UserSessionScope::class.java.isAssignableFrom(T6::class.java)) userSessionScope.get()
    else globalScope.get()

    val p7: T7 = if (UserSessionScope::class.java.isAssignableFrom(T7::class.java)) userSessionScope.get()
    else globalScope.get()

    val p8: T8 = if (UserSessionScope::class.java.isAssignableFrom(T8::class.java)) userSessionScope.get()
    else globalScope.get()

    val p9: T9 = if (UserSessionScope::class.java.isAssignableFrom(T9::class.java)) userSessionScope.get()
    else globalScope.get()

    val p10: T10 = if (UserSessionScope::class.java.isAssignableFrom(T10::class.java)) userSessionScope.get()
    else globalScope.get()

    val p11: T11 = if (UserSessionScope::class.java.isAssignableFrom(T11::class.java)) userSessionScope.get()
    else globalScope.get()

    return constructor(p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11)
}

/**
 * Twelve-dependency form. `(T1, ..., T12) -> R` is an ordinary Kotlin function type, so a
 * constructor reference, a function reference or a lambda with twelve parameters all fit.
 */
inline infix fun <
        reified R : ViewModel,
        reified T1,
        reified T2,
        reified T3,
        reified T4,
        reified T5,
        reified T6,
        reified T7,
        reified T8,
        reified T9,
        reified T10,
        reified T11,
        reified T12
        > Injector.unitTestViewModelOf(
    constructor: (T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12) -> R
): R {
    // Worked case: twelve parameters with session types at positions 3 and 9. This gives two
    // `userSessionScope.get()` calls and ten `globalScope.get()` calls, issued in positional order
    // from 1 to 12.
    val p1: T1 = if (UserSessionScope::class.java.isAssignableFrom(T1::class.java)) userSessionScope.get()
    else globalScope.get()

    val p2: T2 = if (UserSessionScope::class.java.isAssignableFrom(T2::class.java)) userSessionScope.get()
    else globalScope.get()

    val p3: T3 = if (UserSessionScope::class.java.isAssignableFrom(T3::class.java)) userSessionScope.get()
    else globalScope.get()

    val p4: T4 = if (UserSessionScope::class.java.isAssignableFrom(T4::class.java)) userSessionScope.get()
    else globalScope.get()

    val p5: T5 = if (UserSessionScope::class.java.isAssignableFrom(T5::class.java)) userSessionScope.get()
    else globalScope.get()

    val p6: T6 = if (UserSessionScope::class.java.isAssignableFrom(T6::class.java)) userSessionScope.get()
    else globalScope.get()

    val p7: T7 = if (UserSessionScope::class.java.isAssignableFrom(T7::class.java)) userSessionScope.get()
    else globalScope.get()

    val p8: T8 = if (UserSessionScope::class.java.isAssignableFrom(T8::class.java)) userSessionScope.get()
    else globalScope.get()

    val p9: T9 = if (UserSessionScope::class.java.isAssignableFrom(T9::class.java)) userSessionScope.get()
    else globalScope.get()

    val p10: T10 = if (UserSessionScope::class.java.isAssignableFrom(T10::class.java)) userSessionScope.get()
    else globalScope.get()

    val p11: T11 = if (UserSessionScope::class.java.isAssignableFrom(T11::class.java)) userSessionScope.get()
    else globalScope.get()

    val p12: T12 = if (UserSessionScope::class.java.isAssignableFrom(T12::class.java)) userSessionScope.get()
    else globalScope.get()

    return constructor(p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12)
}

/**
 * Thirteen-dependency form. The body follows the same fixed template: one scope check per
 * position, then a single constructor call.
 */
inline infix fun <
        reified R : ViewModel,
        reified T1,
        reified T2,
        reified T3,
        reified T4,
        reified T5,
        reified T6,
        reified T7,
        reified T8,
        reified T9,
        reified T10,
        reified T11,
        reified T12,
        reified T13
        > Injector.unitTestViewModelOf(
    constructor: (T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13) -> R
): R {
    // Every T here is reified, so each of the thirteen class literals resolves to a real class at
    // the call site. None of these checks can be moved into a non-inline helper without losing
    // that.
    val p1: T1 = if (UserSessionScope::class.java.isAssignableFrom(T1::class.java)) userSessionScope.get()
    else globalScope.get()

    val p2: T2 = if (UserSessionScope::class.java.isAssignableFrom(T2::class.java)) userSessionScope.get()
    else globalScope.get()

    val p3: T3 = if (UserSessionScope::class.java.isAssignableFrom(T3::class.java)) userSessionScope.get()
    else globalScope.get()

    val p4: T4 = if (UserSessionScope::class.java.isAssignableFrom(T4::class.java)) userSessionScope.get()
    else globalScope.get()

    val p5: T5 = if (UserSessionScope::class.java.isAssignableFrom(T5::class.java)) userSessionScope.get()
    else globalScope.get()

    val p6: T6 = if (UserSessionScope::class.java.isAssignableFrom(T6::class.java)) userSessionScope.get()
    else globalScope.get()

    val p7: T7 = if (UserSessionScope::class.java.isAssignableFrom(T7::class.java)) userSessionScope.get()
    else globalScope.get()

    val p8: T8 = if (UserSessionScope::class.java.isAssignableFrom(T8::class.java)) userSessionScope.get()
    else globalScope.get()

    val p9: T9 = if (UserSessionScope::class.java.isAssignableFrom(T9::class.java)) userSessionScope.get()
    else globalScope.get()

    val p10: T10 = if (UserSessionScope::class.java.isAssignableFrom(T10::class.java)) userSessionScope.get()
    else globalScope.get()

    val p11: T11 = if (UserSessionScope::class.java.isAssignableFrom(T11::class.java)) userSessionScope.get()
    else globalScope.get()

    val p12: T12 = if (UserSessionScope::class.java.isAssignableFrom(T12::class.java)) userSessionScope.get()
    else globalScope.get()

    val p13: T13 = if (UserSessionScope::class.java.isAssignableFrom(T13::class.java)) userSessionScope.get()
    else globalScope.get()

    return constructor(p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12, p13)
}

/**
 * Fourteen-dependency form. The function adds no error handling, so whatever a `get()` call throws
 * reaches the test unchanged.
 */
inline infix fun <
        reified R : ViewModel,
        reified T1,
        reified T2,
        reified T3,
        reified T4,
        reified T5,
        reified T6,
        reified T7,
        reified T8,
        reified T9,
        reified T10,
        reified T11,
        reified T12,
        reified T13,
        reified T14
        > Injector.unitTestViewModelOf(
    constructor: (T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, T14) -> R
): R {
    // Worked case: fourteen parameters and no session types mean fourteen `globalScope.get()`
    // calls. A single session type at position 14 would switch only the last lookup.
    val p1: T1 = if (UserSessionScope::class.java.isAssignableFrom(T1::class.java)) userSessionScope.get()
    else globalScope.get()

    val p2: T2 = if (UserSessionScope::class.java.isAssignableFrom(T2::class.java)) userSessionScope.get()
    else globalScope.get()

    val p3: T3 = if (UserSessionScope::class.java.isAssignableFrom(T3::class.java)) userSessionScope.get()
    else globalScope.get()

    val p4: T4 = if (UserSessionScope::class.java.isAssignableFrom(T4::class.java)) userSessionScope.get()
    else globalScope.get()

    val p5: T5 = if (UserSessionScope::class.java.isAssignableFrom(T5::class.java)) userSessionScope.get()
    else globalScope.get()

    val p6: T6 = if (UserSessionScope::class.java.isAssignableFrom(T6::class.java)) userSessionScope.get()
    else globalScope.get()

    val p7: T7 = if (UserSessionScope::class.java.isAssignableFrom(T7::class.java)) userSessionScope.get()
    else globalScope.get()

    val p8: T8 = if (UserSessionScope::class.java.isAssignableFrom(T8::class.java)) userSessionScope.get()
    else globalScope.get()

    val p9: T9 = if (UserSessionScope::class.java.isAssignableFrom(T9::class.java)) userSessionScope.get()
    else globalScope.get()

    val p10: T10 = if (UserSessionScope::class.java.isAssignableFrom(T10::class.java)) userSessionScope.get()
    else globalScope.get()

    val p11: T11 = if (UserSessionScope::class.java.isAssignableFrom(T11::class.java)) userSessionScope.get()
    else globalScope.get()

    val p12: T12 = if (UserSessionScope::class.java.isAssignableFrom(T12::class.java)) userSessionScope.get()
    else globalScope.get()

    val p13: T13 = if (UserSessionScope::class.java.isAssignableFrom(T13::class.java)) userSessionScope.get()
    else globalScope.get()

    val p14: T14 = if (UserSessionScope::class.java.isAssignableFrom(T14::class.java)) userSessionScope.get()
    else globalScope.get()

    return constructor(p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12, p13, p14)
}

/**
 * Fifteen-dependency form. The long type-parameter list is inferred entirely from the reference
 * passed in, so tests never spell it out.
 */
inline infix fun <
        reified R : ViewModel,
        reified T1,
        reified T2,
        reified T3,
        reified T4,
        reified T5,
        reified T6,
        reified T7,
        reified T8,
        reified T9,
        reified T10,
        reified T11,
        reified T12,
        reified T13,
        reified T14,
        reified T15
        > Injector.unitTestViewModelOf(
    constructor: (T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, T14, T15) -> R
): R {
    // Worked case: if T1 to T15 are all session subtypes, every lookup goes to `userSessionScope`
    // and `globalScope` is not used at all.
    val p1: T1 = if (UserSessionScope::class.java.isAssignableFrom(T1::class.java)) userSessionScope.get()
    else globalScope.get()

    val p2: T2 = if (UserSessionScope::class.java.isAssignableFrom(T2::class.java)) userSessionScope.get()
    else globalScope.get()

    val p3: T3 = if (UserSessionScope::class.java.isAssignableFrom(T3::class.java)) userSessionScope.get()
    else globalScope.get()

    val p4: T4 = if (UserSessionScope::class.java.isAssignableFrom(T4::class.java)) userSessionScope.get()
    else globalScope.get()

    val p5: T5 = if (UserSessionScope::class.java.isAssignableFrom(T5::class.java)) userSessionScope.get()
    else globalScope.get()

    val p6: T6 = if (UserSessionScope::class.java.isAssignableFrom(T6::class.java)) userSessionScope.get()
    else globalScope.get()

    val p7: T7 = if (UserSessionScope::class.java.isAssignableFrom(T7::class.java)) userSessionScope.get()
    else globalScope.get()

    val p8: T8 = if (UserSessionScope::class.java.isAssignableFrom(T8::class.java)) userSessionScope.get()
    else globalScope.get()

    val p9: T9 = if (UserSessionScope::class.java.isAssignableFrom(T9::class.java)) userSessionScope.get()
    else globalScope.get()

    val p10: T10 = if (UserSessionScope::class.java.isAssignableFrom(T10::class.java)) userSessionScope.get()
    else globalScope.get()

    val p11: T11 = if (UserSessionScope::class.java.isAssignableFrom(T11::class.java)) userSessionScope.get()
    else globalScope.get()

    val p12: T12 = if (UserSessionScope::class.java.isAssignableFrom(T12::class.java)) userSessionScope.get()
    else globalScope.get()

    val p13: T13 = if (UserSessionScope::class.java.isAssignableFrom(T13::class.java)) userSessionScope.get()
    else globalScope.get()

    val p14: T14 = if (UserSessionScope::class.java.isAssignableFrom(T14::class.java)) userSessionScope.get()
    else globalScope.get()

    val p15: T15 = if (UserSessionScope::class.java.isAssignableFrom(T15::class.java)) userSessionScope.get()
    else globalScope.get()

    return constructor(p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12, p13, p14, p15)
}

/**
 * Sixteen-dependency form. Each added position is one more independent check, and positions share
 * nothing besides the Injector receiver.
 */
inline infix fun <
        reified R : ViewModel,
        reified T1,
        reified T2,
        reified T3,
        reified T4,
        reified T5,
        reified T6,
        reified T7,
        reified T8,
        reified T9,
        reified T10,
        reified T11,
        reified T12,
        reified T13,
        reified T14,
        reified T15,
        reified T16
        > Injector.unitTestViewModelOf(
    constructor: (T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, T14, T15, T16) -> R
): R {
    // Worked case: suppose T1 is a generic session type such as `Holder<String>` that extends
    // UserSessionScope. Its erased class still passes the check, so p1 comes from
    // `userSessionScope`.
    val p1: T1 = if (UserSessionScope::class.java.isAssignableFrom(T1::class.java)) userSessionScope.get()
    else globalScope.get()

    val p2: T2 = if (UserSessionScope::class.java.isAssignableFrom(T2::class.java)) userSessionScope.get()
    else globalScope.get()

    val p3: T3 = if (UserSessionScope::class.java.isAssignableFrom(T3::class.java)) userSessionScope.get()
    else globalScope.get()

    val p4: T4 = if (UserSessionScope::class.java.isAssignableFrom(T4::class.java)) userSessionScope.get()
    else globalScope.get()

    val p5: T5 = if (UserSessionScope::class.java.isAssignableFrom(T5::class.java)) userSessionScope.get()
    else globalScope.get()

    val p6: T6 = if (UserSessionScope::class.java.isAssignableFrom(T6::class.java)) userSessionScope.get()
    else globalScope.get()

    val p7: T7 = if (UserSessionScope::class.java.isAssignableFrom(T7::class.java)) userSessionScope.get()
    else globalScope.get()

    val p8: T8 = if (UserSessionScope::class.java.isAssignableFrom(T8::class.java)) userSessionScope.get()
    else globalScope.get()

    val p9: T9 = if (UserSessionScope::class.java.isAssignableFrom(T9::class.java)) userSessionScope.get()
    else globalScope.get()

    val p10: T10 = if (UserSessionScope::class.java.isAssignableFrom(T10::class.java)) userSessionScope.get()
    else globalScope.get()

    val p11: T11 = if (UserSessionScope::class.java.isAssignableFrom(T11::class.java)) userSessionScope.get()
    else globalScope.get()

    val p12: T12 = if (UserSessionScope::class.java.isAssignableFrom(T12::class.java)) userSessionScope.get()
    else globalScope.get()

    val p13: T13 = if (UserSessionScope::class.java.isAssignableFrom(T13::class.java)) userSessionScope.get()
    else globalScope.get()

    val p14: T14 = if (UserSessionScope::class.java.isAssignableFrom(T14::class.java)) userSessionScope.get()
    else globalScope.get()

    val p15: T15 = if (UserSessionScope::class.java.isAssignableFrom(T15::class.java)) userSessionScope.get()
    else globalScope.get()

    val p16: T16 = if (UserSessionScope::class.java.isAssignableFrom(T16::class.java)) userSessionScope.get()
    else globalScope.get()

    return constructor(p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12, p13, p14, p15, p16)
}

/**
 * Seventeen-dependency form. The argument list at the end is split over lines for length only; the
 * order is still p1 to p17.
 */
inline infix fun <
        reified R : ViewModel,
        reified T1,
        reified T2,
        reified T3,
        reified T4,
        reified T5,
        reified T6,
        reified T7,
        reified T8,
        reified T9,
        reified T10,
        reified T11,
        reified T12,
        reified T13,
        reified T14,
        reified T15,
        reified T16,
        reified T17
        > Injector.unitTestViewModelOf(
    constructor: (T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, T14, T15, T16, T17) -> R
): R {
    // Worked case: seventeen parameters with one session type at position 1. The first lookup goes
    // to `userSessionScope`, and the remaining sixteen go to `globalScope` in order.
    val p1: T1 = if (UserSessionScope::class.java.isAssignableFrom(T1::class.java)) userSessionScope.get()
    else globalScope.get()

    val p2: T2 = if (UserSessionScope::class.java.isAssignableFrom(T2::class.java)) userSessionScope.get()
    else globalScope.get()

    val p3: T3 = if (UserSessionScope::class.java.isAssignableFrom(T3::class.java)) userSessionScope.get()
    else globalScope.get()

    val p4: T4 = if (UserSessionScope::class.java.isAssignableFrom(T4::class.java)) userSessionScope.get()
    else globalScope.get()

    val p5: T5 = if (UserSessionScope::class.java.isAssignableFrom(T5::class.java)) userSessionScope.get()
    else globalScope.get()

    val p6: T6 = if (UserSessionScope::class.java.isAssignableFrom(T6::class.java)) userSessionScope.get()
    else globalScope.get()

    val p7: T7 = if (UserSessionScope::class.java.isAssignableFrom(T7::class.java)) userSessionScope.get()
    else globalScope.get()

    val p8: T8 = if (UserSessionScope::class.java.isAssignableFrom(T8::class.java)) userSessionScope.get()
    else globalScope.get()

    val p9: T9 = if (UserSessionScope::class.java.isAssignableFrom(T9::class.java)) userSessionScope.get()
    else globalScope.get()

    val p10: T10 = if (UserSessionScope::class.java.isAssignableFrom(T10::class.java)) userSessionScope.get()
    else globalScope.get()

    val p11: T11 = if (UserSessionScope::class.java.isAssignableFrom(T11::class.java)) userSessionScope.get()
    else globalScope.get()

    val p12: T12 = if (UserSessionScope::class.java.isAssignableFrom(T12::class.java)) userSessionScope.get()
    else globalScope.get()

    val p13: T13 = if (UserSessionScope::class.java.isAssignableFrom(T13::class.java)) userSessionScope.get()
    else globalScope.get()

    val p14: T14 = if (UserSessionScope::class.java.isAssignableFrom(T14::class.java)) userSessionScope.get()
    else globalScope.get()

    val p15: T15 = if (UserSessionScope::class.java.isAssignableFrom(T15::class.java)) userSessionScope.get()
    else globalScope.get()

    val p16: T16 = if (UserSessionScope::class.java.isAssignableFrom(T16::class.java)) userSessionScope.get()
    else globalScope.get()

    val p17: T17 = if (UserSessionScope::class.java.isAssignableFrom(T17::class.java)) userSessionScope.get()
    else globalScope.get()

    return constructor(
        p1,
        p2,
        p3,
        p4,
        p5,
        p6,
        p7,
        p8,
        p9,
        p10,
        p11,
        p12,
        p13,
        p14,
        p15,
        p16,
        p17
    )
}

/**
 * Eighteen-dependency form, with the same left-to-right resolution that finishes before the
 * constructor call.
 */
inline infix fun <
        reified R : ViewModel,
        reified T1,
        reified T2,
        reified T3,
        reified T4,
        reified T5,
        reified T6,
        reified T7,
        reified T8,
        reified T9,
        reified T10,
        reified T11,
        reified T12,
        reified T13,
        reified T14,
        reified T15,
        reified T16,
        reified T17,
        reified T18
        > Injector.unitTestViewModelOf(
    constructor: (T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, T14, T15, T16, T17, T18) -> R
): R {
    // Worked case: eighteen parameters with session types at positions 4, 10 and 18. This yields
    // three session lookups and fifteen global lookups.
    val p1: T1 = if (UserSessionScope::class.java.isAssignableFrom(T1::class.java)) userSessionScope.get()
    else globalScope.get()

    val p2: T2 = if (UserSessionScope::class.java.isAssignableFrom(T2::class.java)) userSessionScope.get()
    else globalScope.get()

    val p3: T3 = if (UserSessionScope::class.java.isAssignableFrom(T3::class.java)) userSessionScope.get()
    else globalScope.get()

    val p4: T4 = if (UserSessionScope::class.java.isAssignableFrom(T4::class.java)) userSessionScope.get()
    else globalScope.get()

    val p5: T5 = if (UserSessionScope::class.java.isAssignableFrom(T5::class.java)) userSessionScope.get()
    else globalScope.get()

    val p6: T6 = if (UserSessionScope::class.java.isAssignableFrom(T6::class.java)) userSessionScope.get()
    else globalScope.get()

    val p7: T7 = if (UserSessionScope::class.java.isAssignableFrom(T7::class.java)) userSessionScope.get()
    else globalScope.get()

    val p8: T8 = if (UserSessionScope::class.java.isAssignableFrom(T8::class.java)) userSessionScope.get()
    else globalScope.get()

    val p9: T9 = if (UserSessionScope::class.java.isAssignableFrom(T9::class.java)) userSessionScope.get()
    else globalScope.get()

    val p10: T10 = if (UserSessionScope::class.java.isAssignableFrom(T10::class.java)) userSessionScope.get()
    else globalScope.get()

    val p11: T11 = if (UserSessionScope::class.java.isAssignableFrom(T11::class.java)) userSessionScope.get()
    else globalScope.get()

    val p12: T12 = if (UserSessionScope::class.java.isAssignableFrom(T12::class.java)) userSessionScope.get()
    else globalScope.get()

    val p13: T13 = if (UserSessionScope::class.java.isAssignableFrom(T13::class.java)) userSessionScope.get()
    else globalScope.get()

    val p14: T14 = if (UserSessionScope::class.java.isAssignableFrom(T14::class.java)) userSessionScope.get()
    else globalScope.get()

    val p15: T15 = if (UserSessionScope::class.java.isAssignableFrom(T15::class.java)) userSessionScope.get()
    else globalScope.get()

    val p16: T16 = if (UserSessionScope::class.java.isAssignableFrom(T16::class.java)) userSessionScope.get()
    else globalScope.get()

    val p17: T17 = if (UserSessionScope::class.java.isAssignableFrom(T17::class.java)) userSessionScope.get()
    else globalScope.get()

    val p18: T18 = if (UserSessionScope::class.java.isAssignableFrom(T18::class.java)) userSessionScope.get()
    else globalScope.get()

    return constructor(
        p1,
        p2,
        p3,
        p4,
        p5,
        p6,
        p7,
        p8,
        p9,
        p10,
        p11,
        p12,
        p13,
        p14,
        p15,
        p16,
        p17,
        p18
    )
}

/**
 * Nineteen-dependency form, following the same template as the overloads above.
 */
inline infix fun <
        reified R : ViewModel,
        reified T1,
        reified T2,
        reified T3,
        reified T4,
        reified T5,
        reified T6,
        reified T7,
        reified T8,
        reified T9,
        reified T10,
        reified T11,
        reified T12,
        reified T13,
        reified T14,
        reified T15,
        reified T16,
        reified T17,
        reified T18,
        reified T19
        > Injector.unitTestViewModelOf(
    constructor: (T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, T14, T15, T16, T17, T18, T19) -> R
): R {
    // The nineteen checks are independent, so adding or removing a session type in one constructor
    // parameter changes only that position's branch.
    val p1: T1 = if (UserSessionScope::class.java.isAssignableFrom(T1::class.java)) userSessionScope.get()
    else globalScope.get()

    val p2: T2 = if (UserSessionScope::class.java.isAssignableFrom(T2::class.java)) userSessionScope.get()
    else globalScope.get()

    val p3: T3 = if (UserSessionScope::class.java.isAssignableFrom(T3::class.java)) userSessionScope.get()
    else globalScope.get()

    val p4: T4 = if (UserSessionScope::class.java.isAssignableFrom(T4::class.java)) userSessionScope.get()
    else globalScope.get()

    val p5: T5 = if (UserSessionScope::class.java.isAssignableFrom(T5::class.java)) userSessionScope.get()
    else globalScope.get()

    val p6: T6 = if (UserSessionScope::class.java.isAssignableFrom(T6::class.java)) userSessionScope.get()
    else globalScope.get()

    val p7: T7 = if (UserSessionScope::class.java.isAssignableFrom(T7::class.java)) userSessionScope.get()
    else globalScope.get()

    val p8: T8 = if (UserSessionScope::class.java.isAssignableFrom(T8::class.java)) userSessionScope.get()
    else globalScope.get()

    val p9: T9 = if (UserSessionScope::class.java.isAssignableFrom(T9::class.java)) userSessionScope.get()
    else globalScope.get()

    val p10: T10 = if (UserSessionScope::class.java.isAssignableFrom(T10::class.java)) userSessionScope.get()
    else globalScope.get()

    val p11: T11 = if (UserSessionScope::class.java.isAssignableFrom(T11::class.java)) userSessionScope.get()
    else globalScope.get()

    val p12: T12 = if (UserSessionScope::class.java.isAssignableFrom(T12::class.java)) userSessionScope.get()
    else globalScope.get()

    val p13: T13 = if (UserSessionScope::class.java.isAssignableFrom(T13::class.java)) userSessionScope.get()
    else globalScope.get()

    val p14: T14 = if (UserSessionScope::class.java.isAssignableFrom(T14::class.java)) userSessionScope.get()
    else globalScope.get()

    val p15: T15 = if (UserSessionScope::class.java.isAssignableFrom(T15::class.java)) userSessionScope.get()
    else globalScope.get()

    val p16: T16 = if (UserSessionScope::class.java.isAssignableFrom(T16::class.java)) userSessionScope.get()
    else globalScope.get()

    val p17: T17 = if (UserSessionScope::class.java.isAssignableFrom(T17::class.java)) userSessionScope.get()
    else globalScope.get()

    val p18: T18 = if (UserSessionScope::class.java.isAssignableFrom(T18::class.java)) userSessionScope.get()
    else globalScope.get()

    val p19: T19 = if (UserSessionScope::class.java.isAssignableFrom(T19::class.java)) userSessionScope.get()
    else globalScope.get()

    return constructor(
        p1,
        p2,
        p3,
        p4,
        p5,
        p6,
        p7,
        p8,
        p9,
        p10,
        p11,
        p12,
        p13,
        p14,
        p15,
        p16,
        p17,
        p18,
        p19
    )
}

/**
 * Pass-through form for parameterised view models with no injected dependencies. It is not inline
 * and calls `constructor(parameters)` without reading any scope. The `where` clause requires T to
 * be both ViewModelWithParameters<ParametersType> and ViewModelScope. `ParametersType : Any` rules
 * out a nullable parameters type.
 */
fun <T, ParametersType : Any> Injector.unitTestViewModelOf(
    constructor: (parameters: ParametersType) -> T,
    parameters: ParametersType
): T where T : ViewModelWithParameters<ParametersType>, T : ViewModelScope =
    constructor(parameters)

/**
 * Parameterised form with one dependency. It cannot be `infix` because it takes two value
 * parameters, so tests call it as `injector.unitTestViewModelOf(::SomeViewModel, params)`.
 * ParametersType is inferred from both arguments and must agree with T's ViewModelWithParameters
 * bound.
 */
inline fun <
        T,
        ParametersType : Any,
        reified T1
        > Injector.unitTestViewModelOf(
    constructor: (parameters: ParametersType, T1) -> T,
    parameters: ParametersType
): T where T : ViewModelWithParameters<ParametersType>, T : ViewModelScope {
    // Only the dependency after `parameters` is looked up. The `parameters` value never goes
    // through either scope, so the test fully controls it.
    val p1: T1 = if (UserSessionScope::class.java.isAssignableFrom(T1::class.java)) userSessionScope.get()
    else globalScope.get()
    // `parameters` goes first because the function type puts it first. The name `parameters`
    // inside the function type is documentation only and plays no part in matching the
    // constructor.
    return constructor(parameters, p1)
}

/**
 * Two-dependency parameterised form. Worked case: for `(DetailParams, Repository, SessionData) ->
 * DetailViewModel`, the given DetailParams is passed as is and Repository comes from
 * `globalScope`. SessionData comes from `userSessionScope` if it extends UserSessionScope.
 */
inline fun <
        T,
        ParametersType : Any,
        reified T1,
        reified T2
        > Injector.unitTestViewModelOf(
    constructor: (parameters: ParametersType, T1, T2) -> T,
    parameters: ParametersType
): T where T : ViewModelWithParameters<ParametersType>, T : ViewModelScope {
    val p1: T1 = if (UserSessionScope::class.java.isAssignableFrom(T1::class.java)) userSessionScope.get()
    else globalScope.get()
    val p2: T2 = if (UserSessionScope::class.java.isAssignableFrom(T2::class.java)) userSessionScope.get()
    else globalScope.get()
    // p1 and p2 are resolved in that order. `parameters` needs no resolution, so it cannot fail
    // here.
    return constructor(parameters, p1, p2)
}

/**
 * Three-dependency parameterised form. Unlike the first family, T is bounded by
 * ViewModelWithParameters and ViewModelScope rather than by ViewModel.
 */
inline fun <
        T,
        ParametersType : Any,
        reified T1,
        reified T2,
        reified T3
        > Injector.unitTestViewModelOf(
    constructor: (parameters: ParametersType, T1, T2, T3) -> T,
    parameters: ParametersType
): T where T : ViewModelWithParameters<ParametersType>, T : ViewModelScope {
    // The same `parameters` object handed to two calls reaches both constructors, since this
    // function passes the reference along and never copies it.
    val p1: T1 = if (UserSessionScope::class.java.isAssignableFrom(T1::class.java)) userSessionScope.get()
    else globalScope.get()
    val p2: T2 = if (UserSessionScope::class.java.isAssignableFrom(T2::class.java)) userSessionScope.get()
    else globalScope.get()
    val p3: T3 = if (UserSessionScope::class.java.isAssignableFrom(T3::class.java)) userSessionScope.get()
    else globalScope.get()
    return constructor(parameters, p1, p2, p3)
}

/**
 * Four-dependency parameterised form. The dependency checks are identical to those of the
 * non-parameterised overloads; only the leading argument differs, so a change to the routing rule
 * has to be made in both families.
 */
inline fun <
        T,
        ParametersType : Any,
        reified T1,
        reified T2,
        reified T3,
        reified T4
        > Injector.unitTestViewModelOf(
    constructor: (parameters: ParametersType, T1, T2, T3, T4) -> T,
    parameters: ParametersType
): T where T : ViewModelWithParameters<ParametersType>, T : ViewModelScope {
    // Worked case: four dependencies with a session type at position 2. p2 comes from
    // `userSessionScope`, and p1, p3 and p4 come from `globalScope`.
    val p1: T1 = if (UserSessionScope::class.java.isAssignableFrom(T1::class.java)) userSessionScope.get()
    else globalScope.get()
    val p2: T2 = if (UserSessionScope::class.java.isAssignableFrom(T2::class.java)) userSessionScope.get()
    else globalScope.get()
    val p3: T3 = if (UserSessionScope::class.java.isAssignableFrom(T3::class.java)) userSessionScope.get()
    else globalScope.get()
    val p4: T4 = if (UserSessionScope::class.java.isAssignableFrom(T4::class.java)) userSessionScope.get()
    else globalScope.get()
    return constructor(parameters, p1, p2, p3, p4)
}

/**
 * Five-dependency parameterised form. Because of `ParametersType : Any`, `null` cannot be passed
 * as `parameters`.
 */
inline fun <
        T,
        ParametersType : Any,
        reified T1,
        reified T2,
        reified T3,
        reified T4,
        reified T5
        > Injector.unitTestViewModelOf(
    constructor: (parameters: ParametersType, T1, T2, T3, T4, T5) -> T,
    parameters: ParametersType
): T where T : ViewModelWithParameters<ParametersType>, T : ViewModelScope {
    // Worked case: five dependencies and no session types give five `globalScope.get()` calls,
    // made before the constructor sees the caller's parameters.
    val p1: T1 = if (UserSessionScope::class.java.isAssignableFrom(T1::class.java)) userSessionScope.get()
    else globalScope.get()
    val p2: T2 = if (UserSessionScope::class.java.isAssignableFrom(T2::class.java)) userSessionScope.get()
    else globalScope.get()
    val p3: T3 = if (UserSessionScope::class.java.isAssignableFrom(T3::class.java)) userSessionScope.get()
    else globalScope.get()
    val p4: T4 = if (UserSessionScope::class.java.isAssignableFrom(T4::class.java)) userSessionScope.get()
    else globalScope.get()
    val p5: T5 = if (UserSessionScope::class.java.isAssignableFrom(T5::class.java)) userSessionScope.get()
    else globalScope.get()
    return constructor(parameters, p1, p2, p3, p4, p5)
}

/**
 * Six-dependency parameterised form. The leading parameters value is not counted, so a constructor
 * with seven parameters in total lands here.
 */
inline fun <
        T,
        ParametersType : Any,
        reified T1,
        reified T2,
        reified T3,
        reified T4,
        reified T5,
        reified T6
        > Injector.unitTestViewModelOf(
    constructor: (parameters: ParametersType, T1, T2, T3, T4, T5, T6) -> T,
    parameters: ParametersType
): T where T : ViewModelWithParameters<ParametersType>, T : ViewModelScope {
    // Worked case: session types at positions 1 and 6 make the first and last lookups use
    // `userSessionScope`, and the middle four use `globalScope`.
    val p1: T1 = if (UserSessionScope::class.java.isAssignableFrom(T1::class.java)) userSessionScope.get()
    else globalScope.get()
    val p2: T2 = if (UserSessionScope::class.java.isAssignableFrom(T2::class.java)) userSessionScope.get()
    else globalScope.get()
    val p3: T3 = if (UserSessionScope::class.java.isAssignableFrom(T3::class.java)) userSessionScope.get()
    else globalScope.get()
    val p4: T4 = if (UserSessionScope::class.java.isAssignableFrom(T4::class.java)) userSessionScope.get()
    else globalScope.get()
    val p5: T5 = if (UserSessionScope::class.java.isAssignableFrom(T5::class.java)) userSessionScope.get()
    else globalScope.get()
    val p6: T6 = if (UserSessionScope::class.java.isAssignableFrom(T6::class.java)) userSessionScope.get()
    else globalScope.get()
    return constructor(parameters, p1, p2, p3, p4, p5, p6)
}

/**
 * Seven-dependency parameterised form. A constructor with eight parameters in total, counting the
 * leading parameters value, resolves here.
 */
inline fun <
        T,
        ParametersType : Any,
        reified T1,
        reified T2,
        reified T3,
        reified T4,
        reified T5,
        reified T6,
        reified T7
        > Injector.unitTestViewModelOf(
    constructor: (parameters: ParametersType, T1, T2, T3, T4, T5, T6, T7) -> T,
    parameters: ParametersType
): T where T : ViewModelWithParameters<ParametersType>, T : ViewModelScope {
    // A lookup that throws stops the remaining ones, so later positions are never queried and the
    // constructor is not called.
    val p1: T1 = if (UserSessionScope::class.java.isAssignableFrom(T1::class.java)) userSessionScope.get()
    else globalScope.get()
    val p2: T2 = if (UserSessionScope::class.java.isAssignableFrom(T2::class.java)) userSessionScope.get()
    else globalScope.get()
    val p3: T3 = if (UserSessionScope::class.java.isAssignableFrom(T3::class.java)) userSessionScope.get()
    else globalScope.get()
    val p4: T4 = if (UserSessionScope::class.java.isAssignableFrom(T4::class.java)) userSessionScope.get()
    else globalScope.get()
    val p5: T5 = if (UserSessionScope::class.java.isAssignableFrom(T5::class.java)) userSessionScope.get()
    else globalScope.get()
    val p6: T6 = if (UserSessionScope::class.java.isAssignableFrom(T6::class.java)) userSessionScope.get()
    else globalScope.get()
    val p7: T7 = if (UserSessionScope::class.java.isAssignableFrom(T7::class.java)) userSessionScope.get()
    else globalScope.get()
    return constructor(parameters, p1, p2, p3, p4, p5, p6, p7)
}

/**
 * Eight-dependency parameterised form, matched by a constructor of nine parameters whose first one
 * has the parameters type.
 */
inline fun <
        T,
        ParametersType : Any,
        reified T1,
        reified T2,
        reified T3,
        reified T4,
        reified T5,
        reified T6,
        reified T7,
        reified T8
        > Injector.unitTestViewModelOf(
    constructor: (parameters: ParametersType, T1, T2, T3, T4, T5, T6, T7, T8) -> T,
    parameters: ParametersType
): T where T : ViewModelWithParameters<ParametersType>, T : ViewModelScope {
    // Worked case: eight dependencies, all ordinary services. That means eight `globalScope.get()`
    // calls, and `userSessionScope` is untouched.
    val p1: T1 = if (UserSessionScope::class.java.isAssignableFrom(T1::class.java)) userSessionScope.get()
    else globalScope.get()
    val p2: T2 = if (UserSessionScope::class.java.isAssignableFrom(T2::class.java)) userSessionScope.get()
    else globalScope.get()
    val p3: T3 = if (UserSessionScope::class.java.isAssignableFrom(T3::class.java)) userSessionScope.get()
    else globalScope.get()
    val p4: T4 = if (UserSessionScope::class.java.isAssignableFrom(T4::class.java)) userSessionScope.get()
    else globalScope.get()
    val p5: T5 = if (UserSessionScope::class.java.isAssignableFrom(T5::class.java)) userSessionScope.get()
    else globalScope.get()
    val p6: T6 = if (UserSessionScope::class.java.isAssignableFrom(T6::class.java)) userSessionScope.get()
    else globalScope.get()
    val p7: T7 = if (UserSessionScope::class.java.isAssignableFrom(T7::class.java)) userSessionScope.get()
    else globalScope.get()
    val p8: T8 = if (UserSessionScope::class.java.isAssignableFrom(T8::class.java)) userSessionScope.get()
    else globalScope.get()
    return constructor(parameters, p1, p2, p3, p4, p5, p6, p7, p8)
}

/**
 * Nine-dependency parameterised form. Type arguments, including ParametersType, are all inferred
 * from the reference and the `parameters` argument.
 */
inline fun <
        T,
        ParametersType : Any,
        reified T1,
        reified T2,
        reified T3,
        reified T4,
        reified T5,
        reified T6,
        reified T7,
        reified T8,
        reified T9
        > Injector.unitTestViewModelOf(
    constructor: (parameters: ParametersType, T1, T2, T3, T4, T5, T6, T7, T8, T9) -> T,
    parameters: ParametersType
): T where T : ViewModelWithParameters<ParametersType>, T : ViewModelScope {
    // Worked case: a session type at position 5 alone switches p5 to `userSessionScope`, while the
    // other eight positions stay on `globalScope`.
    val p1: T1 = if (UserSessionScope::class.java.isAssignableFrom(T1::class.java)) userSessionScope.get()
    else globalScope.get()
    val p2: T2 = if (UserSessionScope::class.java.isAssignableFrom(T2::class.java)) userSessionScope.get()
    else globalScope.get()
    val p3: T3 = if (UserSessionScope::class.java.isAssignableFrom(T3::class.java)) userSessionScope.get()
    else globalScope.get()
    val p4: T4 = if (UserSessionScope::class.java.isAssignableFrom(T4::class.java)) userSessionScope.get()
    else globalScope.get()
    val p5: T5 = if (UserSessionScope::class.java.isAssignableFrom(T5::class.java)) userSessionScope.get()
    else globalScope.get()
    val p6: T6 = if (UserSessionScope::class.java.isAssignableFrom(T6::class.java)) userSessionScope.get()
    else globalScope.get()
    val p7: T7 = if (UserSessionScope::class.java.isAssignableFrom(T7::class.java)) userSessionScope.get()
    else globalScope.get()
    val p8: T8 = if (UserSessionScope::class.java.isAssignableFrom(T8::class.java)) userSessionScope.get()
    else globalScope.get()
    val p9: T9 = if (UserSessionScope::class.java.isAssignableFrom(T9::class.java)) userSessionScope.get()
    else globalScope.get()
    return constructor(parameters, p1, p2, p3, p4, p5, p6, p7, p8, p9)
}

/**
 * Ten-dependency parameterised form, taking eleven constructor parameters in all.
 */
inline fun <
        T,
        ParametersType : Any,
        reified T1,
        reified T2,
        reified T3,
        reified T4,
        reified T5,
        reified T6,
        reified T7,
        reified T8,
        reified T9,
        reified T10
        > Injector.unitTestViewModelOf(
    constructor: (parameters: ParametersType, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10) -> T,
    parameters: ParametersType
): T where T : ViewModelWithParameters<ParametersType>, T : ViewModelScope {
    // Erasure applies here as well: a generic dependency type is checked only by its raw class, so
    // its type arguments never change the chosen scope.
    val p1: T1 = if (UserSessionScope::class.java.isAssignableFrom(T1::class.java)) userSessionScope.get()
    else globalScope.get()
    val p2: T2 = if (UserSessionScope::class.java.isAssignableFrom(T2::class.java)) userSessionScope.get()
    else globalScope.get()
    val p3: T3 = if (UserSessionScope::class.java.isAssignableFrom(T3::class.java)) userSessionScope.get()
    else globalScope.get()
    val p4: T4 = if (UserSessionScope::class.java.isAssignableFrom(T4::class.java)) userSessionScope.get()
    else globalScope.get()
    val p5: T5 = if (UserSessionScope::class.java.isAssignableFrom(T5::class.java)) userSessionScope.get()
    else globalScope.get()
    val p6: T6 = if (UserSessionScope::class.java.isAssignableFrom(T6::class.java)) userSessionScope.get()
    else globalScope.get()
    val p7: T7 = if (UserSessionScope::class.java.isAssignableFrom(T7::class.java)) userSessionScope.get()
    else globalScope.get()
    val p8: T8 = if (UserSessionScope::class.java.isAssignableFrom(T8::class.java)) userSessionScope.get()
    else globalScope.get()
    val p9: T9 = if (UserSessionScope::class.java.isAssignableFrom(T9::class.java)) userSessionScope.get()
    else globalScope.get()
    val p10: T10 = if (UserSessionScope::class.java.isAssignableFrom(T10::class.java)) userSessionScope.get()
    else globalScope.get()
    return constructor(parameters, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10)
}

/**
 * Eleven-dependency parameterised form, taking twelve constructor parameters in all.
 */
inline fun <
        T,
        ParametersType : Any,
        reified T1,
        reified T2,
        reified T3,
        reified T4,
        reified T5,
        reified T6,
        reified T7,
        reified T8,
        reified T9,
        reified T10,
        reified T11
        > Injector.unitTestViewModelOf(
    constructor: (parameters: ParametersType, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11) -> T,
    parameters: ParametersType
): T where T : ViewModelWithParameters<ParametersType>, T : ViewModelScope {
    // Worked case: session types at positions 2, 5 and 11 give three `userSessionScope.get()`
    // calls and eight `globalScope.get()` calls, issued in order from p1 to p11.
    val p1: T1 = if (UserSessionScope::class.java.isAssignableFrom(T1::class.java)) userSessionScope.get()
    else globalScope.get()
    val p2: T2 = if (UserSessionScope::class.java.isAssignableFrom(T2::class.java)) userSessionScope.get()
    else globalScope.get()
    val p3: T3 = if (UserSessionScope::class.java.isAssignableFrom(T3::class.java)) userSessionScope.get()
    else globalScope.get()
    val p4: T4 = if (UserSessionScope::class.java.isAssignableFrom(T4::class.java)) userSessionScope.get()
    else globalScope.get()
    val p5: T5 = if (UserSessionScope::class.java.isAssignableFrom(T5::class.java)) userSessionScope.get()
    else globalScope.get()
    val p6: T6 = if (UserSessionScope::class.java.isAssignableFrom(T6::class.java)) userSessionScope.get()
    else globalScope.get()
    val p7: T7 = if (UserSessionScope::class.java.isAssignableFrom(T7::class.java)) userSessionScope.get()
    else globalScope.get()
    val p8: T8 = if (UserSessionScope::class.java.isAssignableFrom(T8::class.java)) userSessionScope.get()
    else globalScope.get()
    val p9: T9 = if (UserSessionScope::class.java.isAssignableFrom(T9::class.java)) userSessionScope.get()
    else globalScope.get()
    val p10: T10 = if (UserSessionScope::class.java.isAssignableFrom(T10::class.java)) userSessionScope.get()
    else globalScope.get()
    val p11: T11 = if (UserSessionScope::class.java.isAssignableFrom(T11::class.java)) userSessionScope.get()
    else globalScope.get()
    return constructor(parameters, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11)
}

/**
 * Twelve-dependency parameterised form: twelve looked-up dependencies plus the leading parameters
 * value, thirteen constructor parameters in all.
 */
inline fun <
        T,
        ParametersType : Any,
        reified T1,
        reified T2,
        reified T3,
        reified T4,
        reified T5,
        reified T6,
        reified T7,
        reified T8,
        reified T9,
        reified T10,
        reified T11,
        reified T12
        > Injector.unitTestViewModelOf(
    constructor: (parameters: ParametersType, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12) -> T,
    parameters: ParametersType
): T where T : ViewModelWithParameters<ParametersType>, T : ViewModelScope {
    // Each of the twelve positions is routed independently by its own reified class, exactly as in
    // the smaller parameterised overloads.
    val p1: T1 = if (UserSessionScope::class.java.isAssignableFrom(T1::class.java)) userSessionScope.get()
    else globalScope.get()
    val p2: T2 = if (UserSessionScope::class.java.isAssignableFrom(T2::class.java)) userSessionScope.get()
    else globalScope.get()
    val p3: T3 = if (UserSessionScope::class.java.isAssignableFrom(T3::class.java)) userSessionScope.get()
    else globalScope.get()
    val p4: T4 = if (UserSessionScope::class.java.isAssignableFrom(T4::class.java)) userSessionScope.get()
    else globalScope.get()
    val p5: T5 = if (UserSessionScope::class.java.isAssignableFrom(T5::class.java)) userSessionScope.get()
    else globalScope.get()
    val p6: T6 = if (UserSessionScope::class.java.isAssignableFrom(T6::class.java)) userSessionScope.get()
    else globalScope.get()
    val p7: T7 = if (UserSessionScope::class.java.isAssignableFrom(T7::class.java)) userSessionScope.get()
    else globalScope.get()
    val p8: T8 = if (UserSessionScope::class.java.isAssignableFrom(T8::class.java)) userSessionScope.get()
    else globalScope.get()
    val p9: T9 = if (UserSessionScope::class.java.isAssignableFrom(T9::class.java)) userSessionScope.get()
    else globalScope.get()
    val p10: T10 = if (UserSessionScope::class.java.isAssignableFrom(T10::class.java)) userSessionScope.get()
    else globalScope.get()
    val p11: T11 = if (UserSessionScope::class.java.isAssignableFrom(T11::class.java)) userSessionScope.get()
    else globalScope.get()
    val p12: T12 = if (UserSessionScope::class.java.isAssignableFrom(T12::class.java)) userSessionScope.get()
    else globalScope.get()
    // Built last, with the caller's `parameters` in front of the twelve resolved values.
    return constructor(parameters, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12)
}
