/*
 * Stand-in for the discrete-scrollview library, which no registry here serves: a small working
 * replacement with the members this app calls, written from its callers.
 */
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

/**
 * Full size at the centre, shrinking linearly to the minimum scale one item away.
 */
public class ScaleTransformer implements DiscreteScrollItemTransformer {

    private float minScale = 0.8f;

    @Override
    public void transformItem(View item, float position) {
        float scale = 1 - (1 - minScale) * Math.min(1, Math.abs(position));
        item.setScaleX(scale);
        item.setScaleY(scale);
    }

    public static class Builder {
        private final ScaleTransformer transformer = new ScaleTransformer();

        public Builder setMinScale(float scale) {
            transformer.minScale = scale;
            return this;
        }

        public ScaleTransformer build() {
            return transformer;
        }
    }
}
