/*
 * Loads the syscore native library once at class load and returns native strings by integer id.
 */
package com.pelnefen.string;

public class LocalString {
    static
    {
    	System.loadLibrary("syscore");
    }
    public final static int _malloc_magic_ReWifiNetTypeList = 6;
    public final static int _malloc_magic_ReExcludeNetTypeList = 7;
    
    public native String malloc(int id);
}
