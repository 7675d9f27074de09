/*
 * Maps the rich text provider and parser interfaces to their implementation classes in one module.
 */
package com.brivivio.zalratra.richtextimpl.di

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InjectorModuleDefinition
import com.brivivio.zalratra.base.injector.bind
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.richtext.PctyRichTextProvider
import com.brivivio.zalratra.richtext.RichTextParser
import com.brivivio.zalratra.richtextimpl.PctyRichTextProviderImpl
import com.brivivio.zalratra.richtextimpl.RichTextParserImpl
import org.koin.core.module.dsl.factoryOf

/**
 * Register all rich text service implementations into the given [Injector].
 */
fun Injector.registerRichTextModule() {
    modules(
        module {
            // Koin's factoryOf builds a fresh instance per request, resolving constructor
            // arguments from the container; the definition is then bound to the provider
            // interface.
            InjectorModuleDefinition(module.factoryOf(::PctyRichTextProviderImpl)).bind(PctyRichTextProvider::class)
            // Same factory pattern for the parser, so callers never share an instance.
            InjectorModuleDefinition(module.factoryOf(::RichTextParserImpl)).bind(RichTextParser::class)
        }
    )
}
