/*
 * Holds a StepState value read through a getter; StepState names three step states.
 */
package com.quarivio.stepview.state;

public class StepResources {

    private StepState icons;

    public StepState getIcons() {
        return icons;
    }

    public enum StepState {
        CURRENT,
        NOT_COMPLETED,
        COMPLETED
    }
}
