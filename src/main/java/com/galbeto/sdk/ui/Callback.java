package com.galbeto.sdk.ui;

/**
 * T is not used: call() takes no argument and returns nothing.
 */
public interface Callback<T> {
   void call();
}
