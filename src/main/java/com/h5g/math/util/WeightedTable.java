/*
 * Draws weighted integers from one table row at a time.
 */
package com.h5g.math.util;

import java.util.Random;

//values[row][i] is drawn with weight weights[row][i]
public class WeightedTable {
    private int[][] values, weights;

    public int drawValue(int row, Random rng) {
        int total = 0;
        for (int weight : weights[row]) {
            total += weight;
        }
        // Example: weights 2, 5, 3 give total 10; a draw of 6 minus 2 leaves 4, below 5, so
        // values[row][1] is returned.
        int draw = rng.nextInt(total);
        int i = 0;
        while (draw >= weights[row][i]) {
            draw -= weights[row][i++];
        }
        return values[row][i];
    }
}
