/*
 * Generic one-method callback that hands a value of type T back to its caller.
 */
package com.dratatia.superteam.interfaces_tw;

public interface AlertDialogCallback<T>
{
    public void alertDialogCallback(T value);
}
