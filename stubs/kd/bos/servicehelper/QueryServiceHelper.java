// Stand-in for the platform's class: queries the in-memory database.
package kd.bos.servicehelper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;

public class QueryServiceHelper {
    /** The comma-separated selectFields of the entity's rows that match every filter. */
    public static DynamicObjectCollection query(String entityName, String selectFields, QFilter[] filters) {
        DynamicObjectCollection rows = new DynamicObjectCollection();
        for (DynamicObject row : MemoryDatabase.find(entityName, filters)) {
            DynamicObject selected = new DynamicObject(row.getDataEntityType());
            for (String field : selectFields.split(",")) {
                selected.set(field.trim(), row.get(field.trim()));
            }
            rows.add(selected);
        }
        return rows;
    }
}
