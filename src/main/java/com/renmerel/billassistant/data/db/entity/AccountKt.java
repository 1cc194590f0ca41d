/*
 * Holds the account type code 7, which marks credit card accounts.
 */
package com.renmerel.billassistant.data.db.entity;

public final class AccountKt {

    /** 信用卡账户类型 */
    public static final int ACCOUNT_TYPE_CREDIT = 7;
}
