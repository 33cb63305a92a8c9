/*
 * Ignores its argument, so every item, null or not, gets the same null content type.
 */
package com.dalnevia.presentation.library

/**
 * Booksにcontent typeは設定しないのでnullを返す。
 */
object BooksListNullContentType : (Any?) -> Any? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
