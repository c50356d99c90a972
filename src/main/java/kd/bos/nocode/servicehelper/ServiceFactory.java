/*
 * Resolves a service name to a shared instance of its implementation class. A static table, filled
 * once when the class loads, maps each known service name to a fully qualified class name, and
 * after that getService only reads it. For an unknown name it throws a KDException with code
 * SERVICE_NOT_FOUND, whose localized message names the service and the current app. For a known
 * name it hands the class name to TypesContainer, which registers or returns a singleton for that
 * class. The private constructor limits the class to static use.
 */
package kd.bos.nocode.servicehelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import kd.bos.dataentity.TypesContainer;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDException;
import kd.bos.instance.Instance;

/**
 * 服务上下文工厂。
 *
 */

public class ServiceFactory {
    private ServiceFactory(){}

    /**
     * Keys are the names callers pass to getService; ListQueryService and NoCodeQingService map to
     * the same class name.
     */
    private static final Map<String, String> SERVICE_MAP = new HashMap<>(14);

    static {
        // A new service needs one entry here, under the exact name callers will use; the
        // implementation is named only by string, so this class has no compile-time dependency on
        // it.
        SERVICE_MAP.put("QueryRestApiService", "kd.bos.nocode.restapi.service.query.QueryRestApiServiceImpl");
        SERVICE_MAP.put("TreeQueryRestApiService", "kd.bos.nocode.restapi.service.query.TreeQueryRestApiServiceImpl");
        SERVICE_MAP.put("SaveRestApiService", "kd.bos.nocode.restapi.service.save.SaveRestApiServiceImpl");
        SERVICE_MAP.put("DeleteRestApiService", "kd.bos.nocode.restapi.service.delete.DeleteRestApiServiceImpl");
        SERVICE_MAP.put("SubmitRestApiService", "kd.bos.nocode.restapi.service.rowstatusconvert.SubmitRestApiServiceImpl");
        SERVICE_MAP.put("UnSubmitRestApiService", "kd.bos.nocode.restapi.service.rowstatusconvert.UnSubmitRestApiServiceImpl");
        SERVICE_MAP.put("AuditRestApiService", "kd.bos.nocode.restapi.service.rowstatusconvert.AuditRestApiServiceImpl");
        SERVICE_MAP.put("UnAuditRestApiService", "kd.bos.nocode.restapi.service.rowstatusconvert.UnAuditRestApiServiceImpl");
        SERVICE_MAP.put("AppendEntryRowsRestApiService", "kd.bos.nocode.restapi.service.save.AppendEntryRowsRestApiServiceImpl");
        SERVICE_MAP.put("DeleteEntryRowsRestApiService", "kd.bos.nocode.restapi.service.save.DeleteEntryRowsRestApiServiceImpl");
        SERVICE_MAP.put("EnableRestApiService", "kd.bos.nocode.restapi.service.rowstatusconvert.EnableRestApiServiceImpl");
        SERVICE_MAP.put("DisableRestApiService", "kd.bos.nocode.restapi.service.rowstatusconvert.DisableRestApiServiceImpl");
        SERVICE_MAP.put("ImageRestApiService", "kd.bos.nocode.restapi.service.sys.ImageRestApiServiceImpl");
        SERVICE_MAP.put("AttachmentRestApiService", "kd.bos.nocode.restapi.service.sys.AttachmentRestApiServiceImpl");
        SERVICE_MAP.put("NoCodeDebugService", "kd.bos.nocode.debug.NoCodeDebugServiceImpl");
        SERVICE_MAP.put("NoCodeQingService", "kd.bos.nocode.mservice.NoCodeQingServiceImpl");
        SERVICE_MAP.put("ListQueryService", "kd.bos.nocode.mservice.NoCodeQingServiceImpl");
        SERVICE_MAP.put("NoCodeDesignMetadataService", "kd.bos.nocode.metadata.design.NoCodeDesignMetadataServiceImpl");
        SERVICE_MAP.put("NoCodeWfDesignerService", "kd.bos.nocode.wf.NoCodeWfDesignerServiceImpl");
        SERVICE_MAP.put("NoCodeWfService", "kd.bos.nocode.wf.NoCodeWfServiceImpl");
        SERVICE_MAP.put("RestApiWrap", "kd.bos.nocode.restapi.RestApiWrapImpl");
        SERVICE_MAP.put("NoCodeWfRecordApiService", "kd.bos.nocode.wf.NoCodeWfRecordApiServiceImpl");
        SERVICE_MAP.put("NoCodeDefValueCalculatorService", "kd.bos.nocode.mservice.NoCodeDefValueCalculatorServiceImpl");
        SERVICE_MAP.put("NoCodeRuleService", "kd.bos.nocode.mservice.NoCodeRuleServiceImpl");
        SERVICE_MAP.put("NoCodeFilterService", "kd.bos.nocode.restapi.service.query.NoCodeFilterServiceImpl");
        SERVICE_MAP.put("BatchRestApiService", "kd.bos.nocode.restapi.service.batch.api.BatchRestApiServiceImpl");
        SERVICE_MAP.put("PrintRestApiService", "kd.bos.nocode.restapi.service.print.PrintRestApiServiceImpl");
        SERVICE_MAP.put("NoCodeRefBillTableService", "kd.bos.nocode.mservice.NoCodeRefBillTableServiceImpl");
        SERVICE_MAP.put("NoCodeExternalApiService", "kd.bos.nocode.mservice.ApiInvokeImpl");
        SERVICE_MAP.put("NoCodeSoftDeleteService", "kd.bos.nocode.mservice.NoCodeSoftDeleteServiceImpl");
        
    }
    
    public static Object getService(String serviceName) {
        
        // Lookup is an exact, case-sensitive string match on the key.
        String className = SERVICE_MAP.get(serviceName);
        
        if(Objects.isNull(className)){
            String appName = Instance.getAppName();
            // The message comes from resource key ServiceFactory_0 in BOS_NOCODE, with %1$s filled
            // by the service name and %2$s by the app name.
            String errMsg = ResManager.loadKDString("%1$s对应的服务实现在%2$s未找到", "ServiceFactory_0", "BOS_NOCODE",serviceName, appName);
            throw new KDException(new ErrorCode("SERVICE_NOT_FOUND", errMsg));
        }
        
        // Instantiation goes by class name, so a name that is listed but whose class cannot be
        // loaded fails here rather than in the lookup above.
        return TypesContainer.getOrRegisterSingletonInstance(className);
    }

}
