/*
 * Declares a single generic callback that receives one value of type T.
 */
package com.briririx.namaz.util;

public interface EventListener<T> {


    public void callBack(T t);

}
