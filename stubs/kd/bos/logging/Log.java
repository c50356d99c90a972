// Stand-in for the platform's class.
package kd.bos.logging;

public interface Log {
    void debug(String message);
}
