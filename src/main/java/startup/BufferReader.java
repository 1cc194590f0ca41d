/*
 * Locates entry metadataIndex of a list stored in metadataRepo's byte buffer by following relative
 * offsets, and reads codepoint ints from that entry. getTable refills one table object cached per
 * thread, so a table returned earlier on the same thread is overwritten by the next call;
 * getCodepointAt and toString read through it straight away.
 */
package startup;

import java.nio.ByteBuffer;

public final class BufferReader {
    public static final ThreadLocal tableCache = new ThreadLocal<>();
    public final m2.i_2 metadataRepo;
    public final int metadataIndex;
    public volatile int offset = 0;

    public BufferReader(m2.i_2 metadataRepo, int i) {
        this.metadataRepo = metadataRepo;
        this.metadataIndex = i;
    }

    public final int getCodepointAt(int i) {
        e1.c_2 table = getTable();
        int __offset = table.a(16);
        if (__offset != 0) {
            ByteBuffer byteBuffer = (ByteBuffer) table.e;
            int vector = __offset + table.b;
            // Example: a field at position 40 holding 100 puts the vector at 40+100+4 = 144, past
            // its length int, so index 2 reads the int at 152; when the field is absent the method
            // returns 0.
            return byteBuffer.getInt(i * 4 + (byteBuffer.getInt(vector) + vector + 4));
        }
        return 0;
    }

    public final e1.a_2 getTable() {
        ThreadLocal threadLocal = tableCache;
        e1.a_2 mtableCache = (e1.a_2) threadLocal.get();
        if (mtableCache == null) {
            mtableCache = new e1.a_2();
            threadLocal.set(mtableCache);
        }
        e1.c_2 metadata = (e1.b_2) this.metadataRepo.b;
        int __offset = metadata.a(6);
        if (__offset != 0) {
            int vector = __offset + metadata.b;
            // The stored int is relative to its own position, and the added 4 skips the list's
            // length int.
            int vectorStart = ((ByteBuffer) metadata.e).getInt(vector) + vector + 4;
            int vector4 = this.metadataIndex * 4 + vectorStart;
            int indirect = ((ByteBuffer) metadata.e).getInt(vector4) + vector4;
            ByteBuffer buffer = (ByteBuffer) metadata.e;
            mtableCache.e = buffer;
            if (buffer != null) {
                mtableCache.b = indirect;
                // The vtable position is the entry position minus the signed int stored at the
                // entry.
                int vtable = mtableCache.c = indirect - buffer.getInt(indirect);
                mtableCache.d = ((ByteBuffer) mtableCache.e).getShort(vtable);
                return mtableCache;
            }
            mtableCache.b = 0;
            mtableCache.c = 0;
            mtableCache.d = 0;
        }
        return mtableCache;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(super.toString());
        sb.append(", id:");
        e1.c_2 table = getTable();
        int __offset = table.a(4);
        int i2 = 0;
        sb.append(Integer.toHexString(__offset != 0 ? ((ByteBuffer) table.e).getInt(__offset + table.b) : 0));
        sb.append(", codepoints:");
        e1.c_2 table2 = getTable();
        int __offset2 = table2.a(16);
        int i;
        if (__offset2 != 0) {
            int vector = __offset2 + table2.b;
            // Without the +4 this reads the vector's length, which gives the number of codepoints
            // to print.
            int vectorStart = ((ByteBuffer) table2.e).getInt(vector) + vector;
            i = ((ByteBuffer) table2.e).getInt(vectorStart);
        } else {
            i = 0;
        }
        for (; i2 < i; i2++) {
            sb.append(Integer.toHexString(getCodepointAt(i2)));
            sb.append(" ");
        }
        return sb.toString();
    }
}
