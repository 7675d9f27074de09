/*
 * Registers the shortcut implementations with the app's injector, so other code can obtain
 * ShortcutManager and ShortcutInteractionTracker by interface without knowing the implementation
 * classes.
 */
package com.brivivio.zalratra.shortcutsimpl.di

import androidx.annotation.Keep
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InjectorModuleDefinition
import com.brivivio.zalratra.base.injector.bind
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.shortcutsapi.domain.usecase.ShortcutInteractionTracker
import com.brivivio.zalratra.shortcutsapi.manager.ShortcutManager
import com.brivivio.zalratra.shortcutsimpl.domain.usecase.ShortcutInteractionTrackerImpl
import com.brivivio.zalratra.shortcutsimpl.manager.ShortcutManagerImpl
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf

@Keep
fun Injector.registerShortcutsModule() {
  modules(
    module {
      // singleOf keeps one ShortcutManagerImpl for the whole container, so every caller shares the
      // same manager.
      InjectorModuleDefinition(module.singleOf(::ShortcutManagerImpl)).bind(ShortcutManager::class)

      // factoryOf builds a new tracker on each request.
      InjectorModuleDefinition(module.factoryOf(::ShortcutInteractionTrackerImpl)).bind(ShortcutInteractionTracker::class)
    }
  )
}
