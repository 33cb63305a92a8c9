package com.dalnevia.presentation.help

/**
 * One help card. The question is also the list key, so questions must be distinct.
 */
data class FaqItem(
    val question: String,
    val answer: String,
)
