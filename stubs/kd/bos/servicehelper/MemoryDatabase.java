// Stand-in for the platform's database: every entity's rows in memory, by entity name and then by id.
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

public final class MemoryDatabase {
    private static final Map<String, Map<Object, DynamicObject>> TABLES = new HashMap<>();
    private static long lastId;

    private MemoryDatabase() {
    }

    /** The entity's stored rows by id, in the order they were first saved. */
    public static Map<Object, DynamicObject> table(String entityName) {
        return TABLES.computeIfAbsent(entityName, name -> new LinkedHashMap<>());
    }

    public static Long nextId() {
        return ++lastId;
    }

    /** The entity's stored rows that match every filter. */
    public static List<DynamicObject> find(String entityName, QFilter[] filters) {
        List<DynamicObject> rows = new ArrayList<>(table(entityName).values());
        rows.removeIf(row -> !Arrays.stream(filters).allMatch(filter -> filter.test(row)));
        return rows;
    }
}
