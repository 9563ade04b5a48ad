/*
 * Stand-in for the packer's native library (not part of this project, not rebuilt). The bodies of
 * cn.mibetia.supersdk.session.* and order.OrderApi live there; this class runs no routine: every
 * call returns nothing, false, 0 or null.
 */
package com.bangcle.andJni;

public class JniLib1576928520 {

    public static void cV(Object[] args) {
    }

    public static Object cL(Object[] args) {
        return null;
    }

    public static boolean cZ(Object[] args) {
        return false;
    }

    public static long cJ(Object[] args) {
        return 0L;
    }
}
