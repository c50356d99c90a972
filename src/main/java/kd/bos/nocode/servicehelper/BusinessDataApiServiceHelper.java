/*
 * Loads single records from the cache after normalizing the primary key: Long and String keys pass
 * through, and any other value becomes a Long when its string form parses.
 */
package kd.bos.nocode.servicehelper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.servicehelper.BusinessDataServiceHelper;

/**
 * 系统API服务接口。
 *
 */
public class BusinessDataApiServiceHelper {

    private BusinessDataApiServiceHelper() {
    }

    public static DynamicObject loadSingleFromCache(Object pk, String entityName, String selectProperties) {
        return BusinessDataServiceHelper.loadSingleFromCache(getLong(pk), entityName, selectProperties);
    }

    public static DynamicObject loadSingleFromCache(Object pk, DynamicObjectType dt) {
        return BusinessDataServiceHelper.loadSingleFromCache(getLong(pk), dt);
    }

    /**
     * For Integer 42 this yields 42L; a value whose text is not a number is returned unchanged.
     */
    private static Object getLong(Object pk) {
        if (pk instanceof Long || pk instanceof String) {
            return pk;
        }
        Object value = pk;
        try {
            value = Long.valueOf(String.valueOf(pk));
        } catch (NumberFormatException ignore) {
            // ignore
        }
        return value;
    }
}
