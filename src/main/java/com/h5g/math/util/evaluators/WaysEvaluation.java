/*
 * Computes ways wins, giving at most one outcome per symbol index.
 */
package com.h5g.math.util.evaluators;

import com.h5g.math.util.beans.Bet;
import com.h5g.math.util.beans.Symbol;
import com.h5g.math.util.beans.outcome.Outcome;
import com.h5g.math.util.beans.outcome.WaysOutcome;

import java.util.ArrayList;
import java.util.List;

public class WaysEvaluation {
    //ways wins from the leftmost reel, wilds substituting
    public static List<Outcome> evaluate(byte[][] window, Bet bet, Symbol[] symbols, short[][] pays) {
        List<Outcome> outcomes = new ArrayList<Outcome>();
        for (int symbol = 0; symbol < symbols.length; symbol++) {
            // kind counts consecutive reels from the left that hold the symbol or a wild, and ways
            // multiplies their counts. The first reel without one ends the run.
            int kind = 0, ways = 1;
            for (byte[] reel : window) {
                int count = 0;
                for (byte cell : reel) {
                    // A wild cell counts for every symbol, so a reel of wilds continues any
                    // symbol's run.
                    if (cell == symbol || symbols[cell].isWild()) {
                        count++;
                    }
                }
                if (count == 0) {
                    break;
                }
                kind++;
                ways *= count;
            }
            // Example: counts 2, 2, 1 and then 0 give kind 3 and ways 4, so the win is
            // pays[symbol][2] × 4 × bet multiplier. The long cast keeps the product from
            // overflowing int.
            if (kind > 0 && pays[symbol][kind - 1] > 0) {
                outcomes.add(new WaysOutcome(symbol, kind, ways, (long) pays[symbol][kind - 1] * ways * bet.getMultiplier()));
            }
        }
        return outcomes;
    }
}
