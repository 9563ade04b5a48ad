package com.brinedor.ewan;

import java.security.Permission;

/**
 * Test helper: turns System.exit into an exception, so a test sees the app leave instead of the
 * test JVM ending.
 */
final class ExitGuard extends SecurityManager {

    static final class Exited extends SecurityException {
        final int status;

        Exited(int status) {
            this.status = status;
        }
    }

    /**
     * Every permission check passes, so while the guard is installed only exit behaves
     * differently.
     */
    @Override
    public void checkPermission(Permission perm) {
    }

    @Override
    public void checkPermission(Permission perm, Object context) {
    }

    @Override
    public void checkExit(int status) {
        throw new Exited(status);
    }

    /** Runs the action and returns the status it exited with, or null when it did not exit. */
    static Integer exitStatus(Runnable action) {
        // The previous manager is put back in finally, so System.exit works normally again after
        // the action.
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new ExitGuard());
        try {
            action.run();
            return null;
        } catch (Exited e) {
            return e.status;
        } finally {
            System.setSecurityManager(old);
        }
    }
}
