/*
 * Checks that invokeApiService reaches the query service by name, both with the default method and
 * with execute named explicitly. It also checks that ServiceFactory hands out one shared instance
 * per name. An unknown name must surface as a KDException whose ErrorCode carries
 * SERVICE_NOT_FOUND and whose message names the service.
 */
package kd.bos.nocode.servicehelper;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.exception.KDException;
import kd.bos.nocode.restapi.service.query.QueryRestApiServiceImpl;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

class DispatchApiServiceHelperTest {

    @Test
    void invokeApiServiceReachesTheQueryServiceThroughServiceFactory() {
        DynamicObject row = BusinessDataServiceHelper.newDynamicObject("api_a");
        row.set("name", "Ada");
        SaveServiceHelper.save(new DynamicObject[]{row});
        Map<String, Object> request = new HashMap<>();
        request.put("formId", "api_a");
        request.put("selectFields", "name");

        // No method name is given, and the expected rows are those of
        // QueryRestApiServiceImpl.execute. Only this test saves api_a rows, so exactly one row
        // comes back.
        DynamicObjectCollection rows = DispatchApiServiceHelper.invokeApiService("QueryRestApiService", request);
        assertEquals(1, rows.size());
        assertEquals("Ada", rows.get(0).getString("name"));
        // Naming execute must give the same result as the default call.
        DynamicObjectCollection named = DispatchApiServiceHelper.invokeApiService("QueryRestApiService", "execute", request);
        assertEquals("Ada", named.get(0).getString("name"));
    }

    @Test
    void getServiceGivesOneInstanceAndRefusesAnUnknownName() {
        Object service = ServiceFactory.getService("QueryRestApiService");
        assertTrue(service instanceof QueryRestApiServiceImpl);
        // A second lookup must return the same object, not a new instance.
        assertSame(service, ServiceFactory.getService("QueryRestApiService"));

        // Called with no parameters. The lookup fails before any method is chosen.
        KDException e = assertThrows(KDException.class, () -> DispatchApiServiceHelper.invokeApiService("NoSuchService"));
        // KDException takes both its code and its message from the ErrorCode it was built with.
        assertEquals("SERVICE_NOT_FOUND", e.getErrorCode().getCode());
        assertTrue(e.getMessage().contains("NoSuchService"));
    }
}
