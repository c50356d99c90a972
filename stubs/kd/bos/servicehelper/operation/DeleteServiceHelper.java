// Stand-in for the platform's class: deletes rows from the in-memory database.
package kd.bos.servicehelper.operation;

import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.MemoryDatabase;

public class DeleteServiceHelper {
    /** Removes the entity's rows that match every filter. */
    public static void delete(String entityName, QFilter[] filters) {
        MemoryDatabase.table(entityName).values().removeAll(MemoryDatabase.find(entityName, filters));
    }
}
