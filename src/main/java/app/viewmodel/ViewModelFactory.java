/*
 * A singleton factory whose create ignores extras and returns e_2.h applied to
 * a.a_2.L(modelClass).
 */
package app.viewmodel;

import androidx.lifecycle.a1_2;
import androidx.lifecycle.y0_2;

import ui.screens.e_2;

public final class ViewModelFactory implements a1_2 {
    public static final ViewModelFactory INSTANCE = new ViewModelFactory();

    @Override
    public final y0_2 create(qa.c_2 modelClass, q4.c_2 extras) {
        return e_2.h(a.a_2.L(modelClass));
    }
}
