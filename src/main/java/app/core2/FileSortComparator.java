/*
 * Compares File names or Message ids depending on order; order 1 swaps the arguments of order 0's
 * call, and other orders cast to Message, so sorting files with them throws ClassCastException.
 */
package app.core2;

import java.io.File;
import java.util.Comparator;

/** 0：按文件名升序；1：按文件名降序；其它：按 Message.id 升序。 */
public final class FileSortComparator implements Comparator {
    public final int order;

    public FileSortComparator(int order) {
        this.order = order;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.order) {
            case 0:
                return m2.f_2.j(((File) obj).getName(), ((File) obj2).getName());
            case 1:
                return m2.f_2.j(((File) obj2).getName(), ((File) obj).getName());
            default:
                return m2.f_2.j(((Message) obj).id, ((Message) obj2).id);
        }
    }
}
