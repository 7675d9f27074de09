/*
 * Marker that combines SingletonScope and GlobalScope and adds nothing of its own.
 */
package com.brivivio.zalratra.base.injector

interface GlobalSingleton : SingletonScope, GlobalScope
