/*
 * Scales every outcome of a spin in place by one factor; zero-win outcomes stay 0.
 */
package com.h5g.math.util.logic;

import com.h5g.math.util.beans.SpinRecord;
import com.h5g.math.util.beans.outcome.Outcome;

public class Multiplier {
    public static void multiplyAllWins(SpinRecord spin, int multiplier) {
        for (Outcome outcome : spin.getOutcomes()) {
            outcome.setWin(outcome.getWin() * multiplier);
        }
    }
}
