// Stand-in for the platform's class: the app that this process runs as, from the system property appName.
package kd.bos.instance;

public class Instance {
    public static String getAppName() {
        return System.getProperty("appName");
    }
}
