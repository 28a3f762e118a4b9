/*
 * Stand-in for the host platform's kd.bos.logging.Log, which no registry serves. It has only the
 * members that MServiceBo calls and hands each record on to java.util.logging.
 */
package kd.bos.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

public class Log {

    private final Logger logger;

    Log(String name) {
        this.logger = Logger.getLogger(name);
    }

    /** Writes the message followed by its detail at INFO. */
    public void info(String message, String detail) {
        logger.info(message + detail);
    }

    /** Writes the throwable, with its stack trace, at SEVERE. */
    public void error(Throwable throwable) {
        logger.log(Level.SEVERE, String.valueOf(throwable), throwable);
    }
}
