/*
 * Stand-in for the gesture lock library: what a CustomLockView is drawn for.
 */
package com.leo.gesturelibrary.enums;

public enum LockMode {
    /** Draw a new pattern twice. */
    SETTING_PASSWORD,
    /** Draw the old pattern, then a new one twice. */
    EDIT_PASSWORD,
    /** Draw the old pattern. */
    VERIFY_PASSWORD
}
