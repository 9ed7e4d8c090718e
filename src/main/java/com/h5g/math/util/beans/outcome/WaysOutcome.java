/*
 * One ways win as WaysEvaluation builds it: the paying symbol, the number of consecutive matching
 * reels from the left, the product of per-reel match counts, and the credited win.
 */
package com.h5g.math.util.beans.outcome;

public class WaysOutcome extends Outcome {
    private final int winningType, ofAKindCount, numberOfWays;

    public WaysOutcome(int winningType, int ofAKindCount, int numberOfWays, long win) {
        super(win);
        this.winningType = winningType;
        this.ofAKindCount = ofAKindCount;
        this.numberOfWays = numberOfWays;
    }

    public int getWinningType() {
        return winningType;
    }

    public int getOfAKindCount() {
        return ofAKindCount;
    }

    public int getNumberOfWays() {
        return numberOfWays;
    }
}
