package logging;

import java.util.logging.Logger;

/**
 * The logger of a class, named after it.
 */
public class ClassInitLogger {

    public static Logger getLogger(Class<?> type) {
        return Logger.getLogger(type.getName());
    }
}
