/*
 * A single-method callback, so callers can pass a lambda.
 */
package com;

/** Runs once the user confirms a dialog. */
public interface ConfirmCallback {
    void confirm();
}
