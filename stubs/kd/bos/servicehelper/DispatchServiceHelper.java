// Stand-in for the platform's class: calls a service of an app, here in this process.
package kd.bos.servicehelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DispatchServiceHelper {
    /**
     * Asks factoryQualifiedPrefix.ServiceFactory.getService(serviceName) for the service and calls its
     * public method methodName with params as its arguments. An exception thrown inside reaches the
     * caller as itself.
     */
    @SuppressWarnings("unchecked")
    public static <T> T invokeService(String factoryQualifiedPrefix, String appId, String serviceName,
            String methodName, Object... params) {
        try {
            Object service = Class.forName(factoryQualifiedPrefix + ".ServiceFactory")
                    .getMethod("getService", String.class).invoke(null, serviceName);
            for (Method method : service.getClass().getMethods()) {
                if (method.getName().equals(methodName) && method.getParameterCount() == params.length) {
                    return (T) method.invoke(service, params);
                }
            }
            throw new IllegalArgumentException(serviceName + " has no method " + methodName);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause()
                    : new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
