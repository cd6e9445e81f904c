/*
 * Shared logging constants: level codes V to A mapped to 1 to 6, a JSON mode code of 7, and an
 * indent of four spaces.
 */
package com.example.yunfangcar.util.Log.LogImp;

public interface LogInterface {

    String DEFAULT_MESSAGE = "execute";
    String NULL_TIPS = "Log with null object";
    int V = 0x1;
    int D = 0x2;
    int I = 0x3;
    int W = 0x4;
    int E = 0x5;
    int A = 0x6;
    int JSON = 0x7;
    int JSON_INDENT = 4;
    /**
     * Read once from the system properties when the interface is initialized.
     */
    String LINE_SEPARATOR = System.getProperty("line.separator");
}
