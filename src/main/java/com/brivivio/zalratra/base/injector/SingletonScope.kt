package com.brivivio.zalratra.base.injector

/**
 * Defines a general single/singleton to enforce consistency within intentions between devs.
 * Typically we do not want to use the singleton pattern at all within Kotlin as
 * object is available. However, it is really helpful to have a general interface
 * to easily associate actions that apply to all varied scopes in order.
 */
interface SingletonScope
