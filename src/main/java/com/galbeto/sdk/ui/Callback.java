/*
 * Declares a generic callback whose single method call takes no arguments and returns nothing.
 */
package com.galbeto.sdk.ui;

public interface Callback<T> {
   void call();
}
