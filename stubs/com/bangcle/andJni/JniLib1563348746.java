/*
 * Stand-in for the packer's native library (not part of this project, not rebuilt). It runs no
 * routine: every call returns nothing or null.
 */
package com.bangcle.andJni;

public class JniLib1563348746 {

    public static void cV(Object[] args) {
    }

    public static Object cL(Object[] args) {
        return null;
    }
}
