/*
 * Stand-in for the discrete-scrollview library, which no registry here serves: a small working
 * replacement with the members this app calls, written from its callers.
 */
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

/**
 * Changes an item by its distance from the centre, in items (0 at the centre).
 */
public interface DiscreteScrollItemTransformer {
    void transformItem(View item, float position);
}
