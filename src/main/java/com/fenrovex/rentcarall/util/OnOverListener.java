/*
 * Callback interface whose single method receives one result of the generic type.
 */
package com.fenrovex.rentcarall.util;

public interface OnOverListener<Result> {
    void onOver(Result result);
}
