/*
 * Checks that both forms of loadSingleFromCache find a saved row when given its Long id as an int,
 * and return null when given a key that no row has.
 */
package kd.bos.nocode.servicehelper;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

class BusinessDataApiServiceHelperTest {

    @Test
    void loadSingleFromCacheFindsALongIdByAnIntegerKey() {
        DynamicObject row = BusinessDataServiceHelper.newDynamicObject("load_a");
        row.set("name", "Ada");
        SaveServiceHelper.save(new DynamicObject[]{row});
        // Objects.equals(Integer.valueOf(7), Long.valueOf(7)) is false, so a plain equality filter
        // on this key would miss. The asserts expect the helper to find the row anyway.
        int key = ((Long) row.get("id")).intValue();

        assertEquals("Ada", BusinessDataApiServiceHelper.loadSingleFromCache(key, "load_a", "id,name").getString("name"));
        assertEquals("Ada", BusinessDataApiServiceHelper.loadSingleFromCache(key, row.getDataEntityType()).getString("name"));
        // No id equals 1.5, and the expected result is null, not an exception.
        assertNull(BusinessDataApiServiceHelper.loadSingleFromCache(1.5, "load_a", "id,name"));
    }
}
