/*
 * Exposes AppKoinModule as a Koin Module that includes three other modules and registers two
 * singletons, both made by one shared AppKoinModule instance.
 */
package org.koin.ksp.generated

import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.module
import se.synenia.media.reader.consentmanagement.di.module.MainCmpKoinModule
import se.synenia.media.reader.di.module.AppKoinModule
import se.synenia.media.reader.di.module.LegacyKoinModule
import unnamed.ApiFactories

public val AppKoinModule.module: Module get() = se_synenia_media_reader_di_module_AppKoinModule

/**
 * This is a getter, so each read builds a new Module.
 */
public val se_synenia_media_reader_di_module_AppKoinModule: Module get() = module {
    includes(LegacyKoinModule().module, MainCmpKoinModule().module, ApiFactories().module)
    val moduleInstance = AppKoinModule()
    // The name qualifier keeps this binding apart from unqualified ones of the same type.
    single(qualifier = StringQualifier("APP_COROUTINE_SCOPE")) { moduleInstance.applicationCoroutineScope() }
    single { moduleInstance.appVariantConfig() }
}
