package com.h5g.math.util.beans.context;

//the player's state between requests
public class Context {
    private boolean bonusFlag; //a triggered bonus is waiting to be played

    public boolean isBonusFlag() {
        return bonusFlag;
    }

    public void setBonusFlag(boolean bonusFlag) {
        this.bonusFlag = bonusFlag;
    }
}
