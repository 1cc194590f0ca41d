package util;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.renmerel.billassistant.data.db.entity.Account;
import com.renmerel.billassistant.data.db.entity.AccountItem;
import com.renmerel.billassistant.data.db.entity.Bill;
import com.renmerel.billassistant.data.db.entity.Budget;
import com.renmerel.billassistant.data.db.entity.Ledger;

/**
 * Room's insertion adapters, one per kind: 7 accounts, 8 acctitem, 9 bills, 10 budgets, any other
 * kind ledgers. An id of 0 lets SQLite assign the row id (nullif).
 */
public class InsertAdapter extends EntityInsertionAdapter<Object> {
    public final int kind;

    public InsertAdapter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    protected final String createQuery() {
        switch (this.kind) {
            case 7:
                return "INSERT OR ABORT INTO `accounts` (`id`,`name`,`bank`,`card_no`,`type`,`balance`,`sort_order`,`include_assets`,`is_deleted`,`ledger_id`,`bill_day`,`due_day`,`pending_pay`,`credit_limit`,`created_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 8:
                return "INSERT OR ABORT INTO `acctitem` (`_id`,`type`,`parent_id`,`name`,`sort_order`) VALUES (nullif(?, 0),?,?,?,?)";
            case 9:
                return "INSERT OR ABORT INTO `bills` (`_id`,`acctitem_id`,`from_account_id`,`to_account_id`,`fee`,`bill_date`,`bill_time`,`remark`,`include_budget`,`include_stats`,`is_deleted`,`ledger_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
            case 10:
                return "INSERT OR ABORT INTO `budgets` (`_id`,`budget`,`bill_date`,`category_id`,`ledger_id`) VALUES (nullif(?, 0),?,?,?,?)";
            default:
                return "INSERT OR ABORT INTO `ledgers` (`id`,`name`,`icon`,`sort_order`,`is_deleted`) VALUES (nullif(?, 0),?,?,?,?)";
        }
    }

    @Override
    protected final void bind(SupportSQLiteStatement statement, Object entity) {
        switch (this.kind) {
            case 7: {
                Account account = (Account) entity;
                statement.bindLong(1, account.getId());
                statement.bindString(2, account.getName());
                statement.bindString(3, account.getBank());
                statement.bindString(4, account.getCardNo());
                statement.bindLong(5, account.getType());
                statement.bindLong(6, account.getBalance());
                statement.bindLong(7, account.getSortOrder());
                statement.bindLong(8, account.getIncludeAssets());
                statement.bindLong(9, account.isDeleted());
                statement.bindLong(10, account.getLedgerId());
                statement.bindLong(11, account.getBillDay());
                statement.bindLong(12, account.getDueDay());
                statement.bindLong(13, account.getPendingPay());
                statement.bindLong(14, account.getCreditLimit());
                statement.bindLong(15, account.getCreatedAt());
                return;
            }
            case 8: {
                AccountItem item = (AccountItem) entity;
                statement.bindLong(1, item.getId());
                statement.bindLong(2, item.getType());
                statement.bindLong(3, item.getParentId());
                statement.bindString(4, item.getName());
                statement.bindLong(5, item.getSortOrder());
                return;
            }
            case 9: {
                Bill bill = (Bill) entity;
                statement.bindLong(1, bill.getId());
                bindNullable(statement, 2, bill.getAccountItemId());
                bindNullable(statement, 3, bill.getFromAccountId());
                bindNullable(statement, 4, bill.getToAccountId());
                statement.bindLong(5, bill.getFee());
                statement.bindString(6, bill.getBillDate());
                statement.bindString(7, bill.getBillTime());
                statement.bindString(8, bill.getRemark());
                statement.bindLong(9, bill.getIncludeBudget());
                statement.bindLong(10, bill.getIncludeStats());
                statement.bindLong(11, bill.isDeleted());
                statement.bindLong(12, bill.getLedgerId());
                return;
            }
            case 10: {
                Budget budget = (Budget) entity;
                statement.bindLong(1, budget.getId());
                statement.bindLong(2, budget.getBudget());
                statement.bindString(3, budget.getMonth());
                statement.bindLong(4, budget.getCategoryId());
                statement.bindLong(5, budget.getLedgerId());
                return;
            }
            default: {
                Ledger ledger = (Ledger) entity;
                statement.bindLong(1, ledger.getId());
                statement.bindString(2, ledger.getName());
                statement.bindString(3, ledger.getIcon());
                statement.bindLong(4, ledger.getSortOrder());
                statement.bindLong(5, ledger.isDeleted());
                return;
            }
        }
    }

    private static void bindNullable(SupportSQLiteStatement statement, int index, Long value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindLong(index, value);
        }
    }

    /** Inserts the entity and returns its new row id. */
    public final Long t(Object entity) {
        return insertAndReturnId(entity);
    }
}
