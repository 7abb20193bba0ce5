package com.pelnefen.netstat;

/**
 * A parsed netstat item that can describe itself in one line for the debug log.
 */
public interface ItemDebugable {
    String todebug();
}
