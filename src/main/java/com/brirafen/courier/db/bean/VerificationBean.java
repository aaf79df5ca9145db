/*
 * Holds a long tenant id, an int balance type and a message string, stored and returned through
 * setters and getters that apply no checks.
 */
package com.brirafen.courier.db.bean;

public class VerificationBean {
        private long AuthorizedTenantId;
        private int BalanceType;
        private String MessageTip;

        public long getAuthorizedTenantId() {
            return AuthorizedTenantId;
        }

        public int getBalanceType() {
            return BalanceType;
        }

        public String getMessageTip() {
            return MessageTip;
        }

        /**
         * No this. is needed because the lowercase parameter name differs from the capitalised
         * field; giving them the same name would assign the parameter to itself.
         */
        public void setAuthorizedTenantId(long authorizedTenantId) {
            AuthorizedTenantId = authorizedTenantId;
        }

        public void setBalanceType(int balanceType) {
            BalanceType = balanceType;
        }

        public void setMessageTip(String messageTip) {
            MessageTip = messageTip;
        }

}
