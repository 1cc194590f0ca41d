/*
 * Supplies fixed SQL text for statements on accounts, acctitem, bills, budgets and ledgers, chosen
 * by a kind set once in the constructor; the superclass receives the database.
 */
package app.billing.query;

import d2.z_2;
import q1.p_2;

public final class AccountSqlStatement extends z_2 {
    public final int kind;

    public AccountSqlStatement(p_2 __db, int kind) {
        super(__db);
        this.kind = kind;
    }

    @Override
    public final String n() {
        switch (this.kind) {
            case 0:
                return "UPDATE accounts SET balance = balance + ? WHERE id = ?";
            case 1:
                return "DELETE FROM acctitem WHERE _id = ?";
            case 2:
                return "DELETE FROM bills WHERE _id = ?";
            case 3:
                return "UPDATE bills SET is_deleted = 1 WHERE _id = ?";
            case 4:
                return "UPDATE bills SET remark = ? WHERE _id = ?";
            case 5:
                return "UPDATE bills SET is_deleted = 0 WHERE _id = ?";
            case 6:
                return "UPDATE bills SET is_deleted = 1 WHERE acctitem_id = ? AND is_deleted = 0";
            case 7:
                return "UPDATE bills SET is_deleted = 1 WHERE bill_date LIKE ? || '%' AND is_deleted = 0 AND ledger_id = ?";
            case 8:
                return "UPDATE bills SET is_deleted = 1 WHERE ledger_id = ? AND is_deleted = 0";
            case 9:
                return "UPDATE bills SET is_deleted = 0 WHERE ledger_id = ? AND is_deleted = 1";
            case 10:
                return "DELETE FROM budgets WHERE bill_date = ? AND ledger_id = ? AND category_id = ?";
            case 11:
                return "DELETE FROM budgets WHERE ledger_id = ?";
            case 12:
                return "UPDATE ledgers SET name = ?, icon = ? WHERE id = ?";
            case 13:
                return "UPDATE ledgers SET is_deleted = 1 WHERE id = ?";
            default:
                return "UPDATE ledgers SET is_deleted = 0 WHERE id = ?";
        }
    }
}
