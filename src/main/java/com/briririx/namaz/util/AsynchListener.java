/*
 * Declares callbacks for work that computes a T in the background (possibly throwing IOException),
 * then receives that result.
 */
package com.briririx.namaz.util;

import java.io.IOException;

public interface AsynchListener<T> {

    T onBackGround() throws IOException;

    void onPostExecute(T t);

    void onRetryTimeExceed();

    String getKey();
}
