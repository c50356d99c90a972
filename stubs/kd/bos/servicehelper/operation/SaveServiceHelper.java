// Stand-in for the platform's class: saves rows to the in-memory database.
package kd.bos.servicehelper.operation;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.MemoryDatabase;

public class SaveServiceHelper {
    /** A row without an id gets the next one; a row whose id is stored replaces that row. */
    public static void save(DynamicObject[] dataEntities) {
        for (DynamicObject row : dataEntities) {
            if (row.get("id") == null) {
                row.set("id", MemoryDatabase.nextId());
            }
            MemoryDatabase.table(row.getDataEntityType().getName()).put(row.get("id"), row);
        }
    }
}
