package com.google.android.ump;

/**
 * Stand-in for the consent SDK's form error.
 */
public class FormError {
}
