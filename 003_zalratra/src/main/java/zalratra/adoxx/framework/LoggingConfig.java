package zalratra.adoxx.framework;

/**
 * Callers pass both "ERROR" and "error". With an empty body, the case never matters.
 */
class LoggingConfig
{
    // Currently does not change any logging settings
    static void config(String sLevel)
    {
    }
}
