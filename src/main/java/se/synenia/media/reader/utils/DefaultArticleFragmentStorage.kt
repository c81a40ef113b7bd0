package se.synenia.media.reader.utils

/** Keeps state of the article pages in memory. */
class DefaultArticleFragmentStorage : ArticleFragmentStorage
