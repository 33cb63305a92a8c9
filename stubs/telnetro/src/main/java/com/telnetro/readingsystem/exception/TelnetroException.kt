// Stand-in for the Telnetro reading system (a rendering engine not served by any registry): its error type.
// Plain, no vendor code.
package com.telnetro.readingsystem.exception

class TelnetroException(message: String?, cause: Throwable? = null) : Exception(message, cause)
