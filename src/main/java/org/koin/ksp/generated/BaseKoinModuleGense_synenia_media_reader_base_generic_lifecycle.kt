package org.koin.ksp.generated

import org.koin.core.module.Module
import se.synenia.media.reader.base.generic.lifecycle.GlobalContextTracker

/** The base library's definitions, added into the module that calls this. */
fun Module.defineSeSyneniaMediaReaderBaseGenericLifecycleGlobalContextTracker() {
    single { GlobalContextTracker(get()) }
}
