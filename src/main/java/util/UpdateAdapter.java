/*
 * Gives the UPDATE statement for one acctitem row and binds an AccountItem to it: r fills
 * placeholders 1 to 5 with the SET values and placeholder 6 with the id that the WHERE clause
 * matches.
 */
package util;

import androidx.room.RoomDatabase;

import com.renmerel.billassistant.data.db.entity.AccountItem;

/** Room's update adapter for acctitem rows, matched by _id: a() acquire, r() bind, p() release. */
public final class UpdateAdapter extends d2.z_2 {
    public final int kind;

    public UpdateAdapter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String n() {
        return "UPDATE OR ABORT `acctitem` SET `_id` = ?,`type` = ?,`parent_id` = ?,`name` = ?,`sort_order` = ? WHERE `_id` = ?";
    }

    public final void r(v1.j statement, AccountItem item) {
        statement.o(item.getId(), 1);
        statement.o(item.getType(), 2);
        statement.o(item.getParentId(), 3);
        statement.t(item.getName(), 4);
        statement.o(item.getSortOrder(), 5);
        // This is the same id as position 1, so the update finds the row and leaves its _id as it
        // was.
        statement.o(item.getId(), 6);
    }
}
