/*
 * Routes service calls through the platform dispatch helper, filling in defaults as the overloads
 * narrow: the method name defaults to execute, the app id to nocode_sys and the factory prefix to
 * this package. Every path ends in the five-argument overload, which logs the call at debug level.
 */
package kd.bos.nocode.servicehelper;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.servicehelper.DispatchServiceHelper;

public class DispatchApiServiceHelper {

    protected static final Log logger = LogFactory.getLog(DispatchApiServiceHelper.class);
    public static final String APP_ID = "nocode_sys";
    public static final String FACTORY_QUALIFIED_PREFIX = "kd.bos.nocode.servicehelper";

    public static final String EXECUTE = "execute";

    private DispatchApiServiceHelper() {

    }

    public static <T> T invokeApiService(String serviceName, Object... params) {
        return invokeApiService(serviceName, EXECUTE, params);
    }

    public static <T> T invokeApiService(String serviceName, String methodName, Object... params) {
        return invokeApiService(APP_ID, serviceName, methodName, params);
    }

    private static final String APP_BOS = "bos";
    private static final String SPLITTAG = ".";

    /**
     * Private: callers that need another app id use the public five-argument overload and supply
     * the prefix too.
     */
    private static <T> T invokeApiService(String appId, String serviceName, String methodName, Object... params) {
        return invokeApiService(FACTORY_QUALIFIED_PREFIX, appId, serviceName, methodName, params);
    }

    public static <T> T invokeApiService(String factoryQualifiedPrefix, String appId, String serviceName,
            String methodName, Object... params) {

        // For the default app id this yields bos.nocode_sys; callers pass the bare app id because
        // the bos prefix is added here.
        String invokeAppId = APP_BOS.concat(SPLITTAG).concat(appId);

        logger.debug(String.format("NoCode invokeApiService: prefix-%s appid-%s srv-%s method-%s", factoryQualifiedPrefix, invokeAppId, serviceName, methodName));

        return DispatchServiceHelper.invokeService(factoryQualifiedPrefix, invokeAppId, serviceName, methodName,
                params);
    }
}
