/*
 * Function object that always returns false when invoked, taking no arguments.
 */
package com.dalnevia.presentation.telnetro

class AppBarDefaultFalseSecond : () -> Boolean {
    override fun invoke(): Boolean {
        return false
    }

}
