/*
 * Formats a hits table as text.
 */
package com.h5g.math.util;

public class ArrayHelper {
    //a row per symbol, a column per of-a-kind count
    public static String prettyPrintHitsTable(double[][] hits) {
        StringBuilder table = new StringBuilder("symbol");
        // Headers come from the first row's length, so every row needs as many columns; each cell
        // is 14 characters wide with 8 decimals.
        for (int kind = 1; kind <= hits[0].length; kind++) {
            table.append(String.format("%14s", kind + " of a kind"));
        }
        for (int symbol = 0; symbol < hits.length; symbol++) {
            // %n starts each symbol's row on a new line.
            table.append(String.format("%n%6d", symbol));
            for (double hit : hits[symbol]) {
                table.append(String.format("%14.8f", hit));
            }
        }
        return table.toString();
    }
}
