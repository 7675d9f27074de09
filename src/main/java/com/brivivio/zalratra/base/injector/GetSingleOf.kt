/*
 * Lazily registers and resolves singletons through Koin, with one overload for each constructor
 * arity from zero to eight parameters. Each call first asks Koin whether any definition for T's
 * class exists. If none does, it registers a module built from Koin's singleOf around the given
 * constructor, filed under the user-session or global instance scope. It then resolves T from the
 * matching scope, so the first call builds the instance and later calls return it. Whether T
 * implements UserSessionScope decides both the filing and the lookup, so the two tests must stay
 * identical.
 */
package com.brivivio.zalratra.base.injector

import org.koin.core.module.dsl.singleOf

/**
 * Zero-argument form: singleOf calls the constructor with no arguments, so T must be buildable
 * without any other definitions.
 */
inline fun <reified T : SingletonScope> Injector.getSingleOf(
    noinline constructor: () -> T
): T {
    // Registration is keyed only on T's class: once any definition of T exists, this constructor
    // is ignored, even if it differs from the one registered earlier. A UserSessionScope type's
    // module is tracked with the user session, so clearing the session renews its instance.
    if (koinApp.koin.containsDefinition(T::class).not()) {
        modules(
            module {
                InjectorModuleDefinition(module.singleOf(constructor))
            },
            if (UserSessionScope::class.java.isAssignableFrom(T::class.java)) InstanceScope.UserSession else InstanceScope.Global,
        )
    }

    // This repeats the registration test, so a session-bound type is looked up in the same scope
    // its module was filed under.
    val scope = if (UserSessionScope::class.java.isAssignableFrom(T::class.java)) {
        userSessionScope
    } else {
        globalScope
    }

    // Koin's reified get infers T from the return type. For a single definition, the instance is
    // built on the first resolve and reused after that.
    return scope.get()
}

/**
 * One-parameter form: singleOf fetches the T1 argument with get() when T is first built. For
 * example, getSingleOf(::Repo) with Repo(Api) needs a definition for Api before Repo is first
 * resolved.
 */
inline fun <reified T : SingletonScope, reified T1> Injector.getSingleOf(
    noinline constructor: (T1) -> T
): T {
    if (koinApp.koin.containsDefinition(T::class).not()) {
        modules(
            module {
                // T1 is reified because singleOf needs its runtime type to look up the argument.
                InjectorModuleDefinition(module.singleOf(constructor))
            },
            if (UserSessionScope::class.java.isAssignableFrom(T::class.java)) InstanceScope.UserSession else InstanceScope.Global,
        )
    }

    val scope = if (UserSessionScope::class.java.isAssignableFrom(T::class.java)) {
        userSessionScope
    } else {
        globalScope
    }

    return scope.get()
}

inline fun <reified T : SingletonScope, reified T1, reified T2> Injector.getSingleOf(
    noinline constructor: (T1, T2) -> T
): T {
    // The definition check covers only T. A missing T1 or T2 is not detected here; it surfaces as
    // a Koin resolution error when the scope first builds T.
    if (koinApp.koin.containsDefinition(T::class).not()) {
        modules(
            module {
                InjectorModuleDefinition(module.singleOf(constructor))
            },
            if (UserSessionScope::class.java.isAssignableFrom(T::class.java)) InstanceScope.UserSession else InstanceScope.Global,
        )
    }

    val scope = if (UserSessionScope::class.java.isAssignableFrom(T::class.java)) {
        userSessionScope
    } else {
        globalScope
    }

    return scope.get()
}

/**
 * Three-parameter form: it has the same flow as the smaller arities, with each of T1 to T3
 * resolved by type from the injector.
 */
inline fun <reified T : SingletonScope, reified T1, reified T2, reified T3> Injector.getSingleOf(
    noinline constructor: (T1, T2, T3) -> T
): T {
    if (koinApp.koin.containsDefinition(T::class).not()) {
        modules(
            module {
                InjectorModuleDefinition(module.singleOf(constructor))
            },
            if (UserSessionScope::class.java.isAssignableFrom(T::class.java)) InstanceScope.UserSession else InstanceScope.Global,
        )
    }

    val scope = if (UserSessionScope::class.java.isAssignableFrom(T::class.java)) {
        userSessionScope
    } else {
        globalScope
    }

    return scope.get()
}

/**
 * Four-parameter form: two parameters of the same type both receive the single instance registered
 * for that type.
 */
inline fun <reified T : SingletonScope, reified T1, reified T2, reified T3, reified T4> Injector.getSingleOf(
    noinline constructor: (T1, T2, T3, T4) -> T
): T {
    if (koinApp.koin.containsDefinition(T::class).not()) {
        modules(
            module {
                InjectorModuleDefinition(module.singleOf(constructor))
            },
            if (UserSessionScope::class.java.isAssignableFrom(T::class.java)) InstanceScope.UserSession else InstanceScope.Global,
        )
    }

    val scope = if (UserSessionScope::class.java.isAssignableFrom(T::class.java)) {
        userSessionScope
    } else {
        globalScope
    }

    return scope.get()
}

inline fun <reified T : SingletonScope, reified T1, reified T2, reified T3, reified T4, reified T5> Injector.getSingleOf(
    noinline constructor: (T1, T2, T3, T4, T5) -> T
): T {
    // If this module was registered under the user session, clearing the session removes it, and
    // the next call registers it again here.
    if (koinApp.koin.containsDefinition(T::class).not()) {
        modules(
            module {
                InjectorModuleDefinition(module.singleOf(constructor))
            },
            if (UserSessionScope::class.java.isAssignableFrom(T::class.java)) InstanceScope.UserSession else InstanceScope.Global,
        )
    }

    val scope = if (UserSessionScope::class.java.isAssignableFrom(T::class.java)) {
        userSessionScope
    } else {
        globalScope
    }

    return scope.get()
}

/**
 * Six-parameter form: it follows the same registration-then-resolve order as the smaller arities.
 */
inline fun <reified T : SingletonScope, reified T1, reified T2, reified T3, reified T4, reified T5, reified T6> Injector.getSingleOf(
    noinline constructor: (T1, T2, T3, T4, T5, T6) -> T
): T {
    if (koinApp.koin.containsDefinition(T::class).not()) {
        modules(
            module {
                InjectorModuleDefinition(module.singleOf(constructor))
            },
            if (UserSessionScope::class.java.isAssignableFrom(T::class.java)) InstanceScope.UserSession else InstanceScope.Global,
        )
    }

    val scope = if (UserSessionScope::class.java.isAssignableFrom(T::class.java)) {
        userSessionScope
    } else {
        globalScope
    }

    return scope.get()
}

inline fun <reified T : SingletonScope, reified T1, reified T2, reified T3, reified T4, reified T5, reified T6, reified T7> Injector.getSingleOf(
    noinline constructor: (T1, T2, T3, T4, T5, T6, T7) -> T
): T {
    // Only T's class is checked. A qualifier or another binding on an existing definition still
    // counts as present.
    if (koinApp.koin.containsDefinition(T::class).not()) {
        modules(
            module {
                InjectorModuleDefinition(module.singleOf(constructor))
            },
            if (UserSessionScope::class.java.isAssignableFrom(T::class.java)) InstanceScope.UserSession else InstanceScope.Global,
        )
    }

    val scope = if (UserSessionScope::class.java.isAssignableFrom(T::class.java)) {
        userSessionScope
    } else {
        globalScope
    }

    return scope.get()
}

/**
 * Eight-parameter form, the largest arity provided. A constructor with more parameters matches no
 * overload and will not compile against getSingleOf.
 */
inline fun <reified T : SingletonScope, reified T1, reified T2, reified T3, reified T4, reified T5, reified T6, reified T7, reified T8> Injector.getSingleOf(
    noinline constructor: (T1, T2, T3, T4, T5, T6, T7, T8) -> T
): T {
    if (koinApp.koin.containsDefinition(T::class).not()) {
        modules(
            module {
                InjectorModuleDefinition(module.singleOf(constructor))
            },
            if (UserSessionScope::class.java.isAssignableFrom(T::class.java)) InstanceScope.UserSession else InstanceScope.Global,
        )
    }

    val scope = if (UserSessionScope::class.java.isAssignableFrom(T::class.java)) {
        // It is chosen by the same UserSessionScope test as the registration above, so
        // session-bound types resolve from the session scope.
        userSessionScope
    } else {
        globalScope
    }

    return scope.get()
}
