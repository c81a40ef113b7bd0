package se.synenia.media.reader.utils

/** Keeps state of the article pages across their fragments. */
interface ArticleFragmentStorage
