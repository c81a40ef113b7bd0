package com.oblera.pulse.tracker.internal.threads

/**
 * The engine's two threads: the business thread (identity, configuration, network, dispatch) and
 * the client thread (storing tracked events).
 */
class ThreadsDiModule(
    private val businessThreadHandler: HandlerWrapper,
    private val clientThreadHandler: HandlerWrapper,
) {
    fun provideBusinessThreadHandler(): HandlerWrapper = businessThreadHandler

    fun provideClientThreadHandler(): HandlerWrapper = clientThreadHandler
}
