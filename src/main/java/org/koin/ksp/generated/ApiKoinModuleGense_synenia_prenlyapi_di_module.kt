/*
 * Registers a Koin module with one ApiClient singleton under the qualifier "PrenlyApi", whose
 * cache lives in a "prenlyapi" folder under the application's cache directory. Each read of either
 * module property builds a fresh Module.
 */
package org.koin.ksp.generated

import android.app.Application
import java.io.File
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import org.koin.dsl.module
import unnamed.ApiClient
import unnamed.ApiFactories
import unnamed.Cache
import unnamed.ClientBuilder

private fun Module.buildModule() {
    val moduleInstance = ApiFactories()
    single(qualifier = StringQualifier("PrenlyApi")) {
        moduleInstance.createCache(this, it)
    } bind ApiClient::class
}

private fun ApiFactories.createCache(scope: Scope, it: ParametersHolder): ApiClient =
    with(scope){
    
        // Application must be registered in Koin before this singleton is first resolved.
        val context = get<Application>()
        val clientBuilder = ClientBuilder()
        clientBuilder.cache = Cache(File(context.cacheDir.absolutePath, "prenlyapi"))
        ApiClient(clientBuilder)
    }

val ApiFactories.module: Module
    get() = se_synenia_prenlyapi_di_module_ApiKoinModule

val se_synenia_prenlyapi_di_module_ApiKoinModule: Module
    get() = module {
        buildModule()
    }
