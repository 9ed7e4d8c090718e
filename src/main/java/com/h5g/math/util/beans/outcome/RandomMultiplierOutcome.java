/*
 * Records a drawn multiplier and its position, with a win of 0 so it adds nothing by itself.
 */
package com.h5g.math.util.beans.outcome;

public class RandomMultiplierOutcome extends Outcome {
    private final int multiplier, position; //position -1: none

    public RandomMultiplierOutcome(int multiplier, int position) {
        super(0);
        this.multiplier = multiplier;
        this.position = position;
    }

    public int getMultiplier() {
        return multiplier;
    }
}
