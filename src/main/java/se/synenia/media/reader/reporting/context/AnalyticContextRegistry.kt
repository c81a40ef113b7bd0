package se.synenia.media.reader.reporting.context

import org.koin.core.component.KoinScopeComponent
import org.koin.core.component.createScope
import org.koin.core.scope.Scope
import org.koin.core.scope.ScopeCallback

/** Keeps the Koin scope that analytics contexts live in, and closes it with its owner. */
class AnalyticContextRegistry : KoinScopeComponent, ScopeCallback {

    override val scope: Scope by lazy { createScope(this) }

    override fun onScopeClose(scope: Scope) {}
}
