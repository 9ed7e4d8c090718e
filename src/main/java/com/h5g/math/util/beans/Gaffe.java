/*
 * Carries fixed results a request can ask for, read from its JSON; fields left out stay null or
 * false. When a gaffe exists, SocialJackpot uses its jackpot flag instead of a draw, so a missing
 * flag there means no jackpot.
 */
package com.h5g.math.util.beans;

//rigs a spin: base stops, replacement and multipliers, the same per bonus spin, and the jackpot
public class Gaffe {
    private int[] stops;
    private byte[] replacement;
    private String option, bonusOption;
    /**
     * Entry n applies to bonus spin n; spins past the array's length, or all spins when it is
     * null, are drawn randomly.
     */
    private int[][] bonusStops;
    private byte[][] bonusReplacements;
    private boolean jackpot;

    /**
     * True only if Integer.parseInt accepts the whole text: "3" passes, "x" and "3,x" do not.
     */
    public static boolean isInteger(String value) {
        try {
            Integer.parseInt(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public int[] getStops() {
        return stops;
    }

    public byte[] getReplacement() {
        return replacement;
    }

    public String getOption() {
        return option;
    }

    public String getBonusOption() {
        return bonusOption;
    }

    public int[][] getBonusStops() {
        return bonusStops;
    }

    public byte[][] getBonusReplacements() {
        return bonusReplacements;
    }

    public boolean isJackpot() {
        return jackpot;
    }
}
