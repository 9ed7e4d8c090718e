/*
 * Its multiplier scales ways wins and the jackpot chance.
 */
package com.h5g.math.util.beans;

public class Bet {
    private int multiplier;

    public int getMultiplier() {
        return multiplier;
    }

    public void setMultiplier(int multiplier) {
        this.multiplier = multiplier;
    }
}
