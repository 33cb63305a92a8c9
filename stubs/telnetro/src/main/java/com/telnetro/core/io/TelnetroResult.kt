// Stand-in for the Telnetro reading system (a rendering engine not served by any registry): the result type its
// suspending calls return. Written from the app's calls; plain, no vendor code.
package com.telnetro.core.io

import com.telnetro.readingsystem.exception.TelnetroException

sealed class TelnetroResult<out T> {
    class Success<out T>(val data: T) : TelnetroResult<T>()

    class Error(val exception: TelnetroException) : TelnetroResult<Nothing>()
}
