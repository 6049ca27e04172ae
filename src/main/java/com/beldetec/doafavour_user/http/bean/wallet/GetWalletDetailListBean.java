/*
 * Holds a page of wallet records: a count and entries, each with a name, a time string and an int
 * amount.
 */
package com.beldetec.doafavour_user.http.bean.wallet;

import java.util.List;

/**
 * wallet/getWalletDetailList 的返回
 */
public class GetWalletDetailListBean {

    private int count;
    private List<WalletDetailInfoResultEntity> walletDetailInfoResult;

    public int getCount() {
        return count;
    }

    public List<WalletDetailInfoResultEntity> getWalletDetailInfoResult() {
        return walletDetailInfoResult;
    }

    public static class WalletDetailInfoResultEntity {

        private String walletName;
        private String ctime;
        /**
         * A whole int with no fraction; its sign is kept as sent, and nothing here separates
         * income from spending.
         */
        private int amount;

        public String getWalletName() {
            return walletName;
        }

        public String getCtime() {
            return ctime;
        }

        public int getAmount() {
            return amount;
        }
    }
}
