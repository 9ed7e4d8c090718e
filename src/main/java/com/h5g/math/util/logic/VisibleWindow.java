/*
 * Cuts the visible window from reel strips and counts symbols in it.
 */
package com.h5g.math.util.logic;

import java.util.Arrays;

public class VisibleWindow {
    /**
     * Same-height form: every reel shows numberOfStops rows.
     */
    public static byte[][] generateVisibleWindow(int[] stops, byte[][] strips, int numberOfReels, int numberOfStops) {
        int[] reelMatrix = new int[numberOfReels];
        Arrays.fill(reelMatrix, numberOfStops);
        return generateVisibleWindow(stops, strips, numberOfReels, reelMatrix);
    }

    //window[reel][row] is the strip's symbol at stop + row, wrapping round the strip
    public static byte[][] generateVisibleWindow(int[] stops, byte[][] strips, int numberOfReels, int[] reelMatrix) {
        // reelMatrix gives each reel its own height, so the rows of the result may differ in
        // length.
        byte[][] window = new byte[numberOfReels][];
        for (int reel = 0; reel < numberOfReels; reel++) {
            window[reel] = new byte[reelMatrix[reel]];
            for (int row = 0; row < reelMatrix[reel]; row++) {
                // The modulo wraps round the strip: with a strip of length 11, stop 10 and three
                // rows, positions 10, 0 and 1 are read.
                window[reel][row] = strips[reel][(stops[reel] + row) % strips[reel].length];
            }
        }
        return window;
    }

    /**
     * Counts exact matches only, so wilds do not count toward another symbol.
     */
    public static int countSymbolAppearances(byte[][] window, int symbol) {
        int count = 0;
        for (byte[] reel : window) {
            for (byte cell : reel) {
                if (cell == symbol) {
                    count++;
                }
            }
        }
        return count;
    }
}
