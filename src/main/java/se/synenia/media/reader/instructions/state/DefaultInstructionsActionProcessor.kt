package se.synenia.media.reader.instructions.state

import android.app.Application
import se.synenia.media.reader.session.UserNavigationWriter
import unnamed.ApplicationCoroutineScope

/** Handles the instructions screen's actions in the given scope. */
class DefaultInstructionsActionProcessor(
    private val application: Application,
    private val coroutineScope: ApplicationCoroutineScope,
    private val userNavigationWriter: UserNavigationWriter,
) : InstructionsActionProcessor
