/*
 * Lists the bill sources an import can be treated as, including AUTO.
 */
package app.ledger;

public enum  AppearanceMode {
    AUTO,
    YIMU,
    YIMU_TRANSFER,
    WECHAT,
    ALIPAY,
    GENERIC;
}
