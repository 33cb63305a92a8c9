/*
 * Groups optional estimated values for four currencies, each of which may be null.
 */
package com.dalnevia.domain.model

data class DeaEstimatedValues(
  val usd: DeaEstimatedValue?,
  val ada: DeaEstimatedValue?,
  val eth: DeaEstimatedValue?,
  val matic: DeaEstimatedValue?
)
