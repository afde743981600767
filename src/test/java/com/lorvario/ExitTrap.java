/*
 * Swaps in a security manager that turns System.exit into a thrown Exited carrying the status,
 * runs the action, and always restores the previous manager afterwards.
 */
package com.lorvario;

import java.security.Permission;

/**
 * Runs an action and stops a System.exit inside it, which would end the test JVM.
 */
@SuppressWarnings("removal")
final class ExitTrap {

    static final class Exited extends SecurityException {
        final int status;

        Exited(int status) {
            this.status = status;
        }
    }

    static void run(Runnable action) {
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                // The exception escapes System.exit and action.run and reaches the caller, which
                // reads the status from it.
                throw new Exited(status);
            }

            // Left empty, so every other permission check passes and only exit is blocked.
            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            action.run();
        } finally {
            System.setSecurityManager(previous);
        }
    }
}
