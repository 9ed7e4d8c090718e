package com.h5g.math.util.beans;

//what the host knows of the shared jackpot pool at this request
public class ProgressiveConfig {
    private long value; //in credits

    public long getValue() {
        return value;
    }
}
