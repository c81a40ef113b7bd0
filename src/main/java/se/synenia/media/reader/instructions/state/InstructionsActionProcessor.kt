package se.synenia.media.reader.instructions.state

/** Handles the instructions screen's actions. */
interface InstructionsActionProcessor
