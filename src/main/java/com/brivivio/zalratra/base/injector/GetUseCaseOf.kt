/*
 * Registers a factory for a use case type the first time it is requested and then resolves an
 * instance from one of two Koin scopes. The four overloads differ only in how many constructor
 * parameters they take. Koin's factoryOf obtains those parameters (T1 to T3) from the container.
 * Any type that implements UserSessionScope is read from userSessionScope, and every other type is
 * read from globalScope.
 */
package com.brivivio.zalratra.base.injector

inline fun <reified T : Any> Injector.getUseCaseOf(
    noinline constructor: () -> T
): T {
    // The definition check stops repeated calls from registering T again. Registration uses the
    // default InstanceScope.Global.
    if (!koinApp.koin.containsDefinition(T::class)) {
        modules(
            module {
                factoryOf(constructor)
            }
        )
    }

    // isAssignableFrom is true when T is UserSessionScope itself or any subtype of it.
    return if (UserSessionScope::class.java.isAssignableFrom(T::class.java)) {
        userSessionScope.get<T>()
    } else {
        globalScope.get<T>()
    }
}

inline fun <reified T : Any, reified T1 : Any> Injector.getUseCaseOf(
    noinline constructor: (T1) -> T
): T {
    if (!koinApp.koin.containsDefinition(T::class)) {
        modules(
            module {
                factoryOf(constructor)
            }
        )
    }

    return if (UserSessionScope::class.java.isAssignableFrom(T::class.java)) {
        userSessionScope.get<T>()
    } else {
        globalScope.get<T>()
    }
}

inline fun <reified T : Any, reified T1 : Any, reified T2 : Any> Injector.getUseCaseOf(
    noinline constructor: (T1, T2) -> T
): T {
    if (!koinApp.koin.containsDefinition(T::class)) {
        modules(
            module {
                factoryOf(constructor)
            }
        )
    }

    return if (UserSessionScope::class.java.isAssignableFrom(T::class.java)) {
        userSessionScope.get<T>()
    } else {
        globalScope.get<T>()
    }
}

inline fun <reified T : Any, reified T1 : Any, reified T2 : Any, reified T3 : Any> Injector.getUseCaseOf(
    noinline constructor: (T1, T2, T3) -> T
): T {
    if (!koinApp.koin.containsDefinition(T::class)) {
        modules(
            module {
                factoryOf(constructor)
            }
        )
    }

    return if (UserSessionScope::class.java.isAssignableFrom(T::class.java)) {
        userSessionScope.get<T>()
    } else {
        globalScope.get<T>()
    }
}
