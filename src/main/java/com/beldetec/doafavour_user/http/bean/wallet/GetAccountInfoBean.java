/*
 * Holds two int values, amount and redBag, behind plain getters and setters. Both read as 0 until
 * a setter runs, and no range or sign check is applied.
 */
package com.beldetec.doafavour_user.http.bean.wallet;

public class GetAccountInfoBean {

    private int amount;
    private int redBag;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getRedBag() {
        return redBag;
    }

    public void setRedBag(int redBag) {
        this.redBag = redBag;
    }
}
