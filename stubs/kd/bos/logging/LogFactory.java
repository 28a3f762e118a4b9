/*
 * Stand-in for the host platform's kd.bos.logging.LogFactory, which no registry serves. It gives a
 * Log that hands on to the java.util.logging logger named after the class.
 */
package kd.bos.logging;

public final class LogFactory {

    private LogFactory() {
    }

    public static Log getLog(Class<?> cls) {
        return new Log(cls.getName());
    }
}
