package com.h5g.math.util.calculators;

public class LinesCalculation {
    //moves the stops to the next combination like an odometer; false once all were visited
    public static boolean iterateStops(int[] stops, byte[][] strips) {
        for (int reel = stops.length - 1; reel >= 0; reel--) {
            if (++stops[reel] < strips[reel].length) {
                return true;
            }
            stops[reel] = 0;
        }
        return false;
    }
}
