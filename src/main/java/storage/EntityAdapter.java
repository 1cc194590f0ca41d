package storage;

import androidx.room.RoomDatabase;

import util.InsertAdapter;

/** The accounts insertion adapter under the name AccountDao uses (util.InsertAdapter kind 7). */
public final class EntityAdapter extends InsertAdapter {
    public EntityAdapter(RoomDatabase database, int kind) {
        super(database, kind);
    }
}
