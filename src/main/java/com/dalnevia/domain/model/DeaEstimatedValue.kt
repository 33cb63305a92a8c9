package com.dalnevia.domain.model

/**
 * Estimated value.
 */
data class DeaEstimatedValue(
    val value: Double,
    val divisor: Double,
    val symbol: String,
    val display: String
)
