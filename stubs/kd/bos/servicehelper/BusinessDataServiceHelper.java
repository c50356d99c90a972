// Stand-in for the platform's class: makes and loads rows of the in-memory database.
package kd.bos.servicehelper;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.orm.query.QCP;
import kd.bos.orm.query.QFilter;

public class BusinessDataServiceHelper {
    public static DynamicObject newDynamicObject(String entityName) {
        return new DynamicObject(new DynamicObjectType(entityName));
    }

    /** The first row that matches every filter, or null. */
    public static DynamicObject loadSingle(String entityName, QFilter[] filters) {
        List<DynamicObject> rows = MemoryDatabase.find(entityName, filters);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The selected properties of the row whose id equals pk, or null. */
    public static DynamicObject loadSingleFromCache(Object pk, String entityName, String selectProperties) {
        DynamicObjectCollection rows = QueryServiceHelper.query(entityName, selectProperties,
                new QFilter[]{new QFilter("id", QCP.equals, pk)});
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The row whose id equals pk, or null. */
    public static DynamicObject loadSingleFromCache(Object pk, DynamicObjectType type) {
        return MemoryDatabase.table(type.getName()).get(pk);
    }
}
