/*
 * Supplies a Matrix; the providers here return one instance built once.
 */
package com.alvabex.touchtileimageview.matrixitem;

import android.graphics.Matrix;

public interface MatrixProvider {
    Matrix getMatrix();
}
