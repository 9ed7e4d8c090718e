/*
 * Base outcome holding a win; setWin lets Multiplier scale it after evaluation.
 */
package com.h5g.math.util.beans.outcome;

public class Outcome {
    private long win;

    public Outcome(long win) {
        this.win = win;
    }

    public long getWin() {
        return win;
    }

    public void setWin(long win) {
        this.win = win;
    }
}
