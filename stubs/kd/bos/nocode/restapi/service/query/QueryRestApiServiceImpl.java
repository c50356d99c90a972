// Stand-in for the no-code app's query service, one of those that ServiceFactory registers.
package kd.bos.nocode.restapi.service.query;

import java.util.Map;

import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class QueryRestApiServiceImpl {
    /** The fields named by the request's selectFields, of every row of the form named by its formId. */
    public DynamicObjectCollection execute(Map<String, Object> request) {
        return QueryServiceHelper.query((String) request.get("formId"), (String) request.get("selectFields"),
                new QFilter[0]);
    }
}
