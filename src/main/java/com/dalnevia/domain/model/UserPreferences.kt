/*
 * Holds a changeable language and optional consumer settings keyed by platform, next to font-size
 * and line-height constants.
 */
package com.dalnevia.domain.model

const val DEFAULT_FONT_SIZE = 1.0

const val DEFAULT_LINE_HEIGHT = 1.6


data class UserPreferences(
    var language: Languages,
    val consumerSettings: Map<Platform, ConsumerSettings>?,
)
