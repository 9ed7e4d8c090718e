/*
 * A wild symbol counts as every symbol when WaysEvaluation tallies a reel.
 */
package com.h5g.math.util.beans;

public class Symbol {
    private boolean wild;

    public boolean isWild() {
        return wild;
    }
}
