/*
 * Two outcomes of a prompt; StoragePermissionHelper opens app settings on allow and reports denial
 * otherwise.
 */
package com;

/** Hears whether the user allowed or refused a permission prompt. */
public interface PermissionListener {
    void onAllow();

    void onDeny();
}
