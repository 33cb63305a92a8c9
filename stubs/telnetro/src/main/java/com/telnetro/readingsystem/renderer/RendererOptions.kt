// Stand-in for the Telnetro reading system (a rendering engine not served by any registry): renderer options.
// The ReaderView paints the page background of the renderer in use with [backgroundColor]. Plain, no vendor code.
package com.telnetro.readingsystem.renderer

class StackRendererOptions(val reflowable: Boolean, val backgroundColor: String)

class FlipBookRendererOptions(val reflowable: Boolean, val backgroundColor: String)
