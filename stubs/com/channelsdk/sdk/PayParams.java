// Stand-in for the channel framework: an order, with the channel's own amounts.
package com.channelsdk.sdk;

public class PayParams extends com._65.sdk.PayParams {
    private int buyNum;
    private int coinNum;
    private int ratio;

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }
}
