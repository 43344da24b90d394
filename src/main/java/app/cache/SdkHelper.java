package app.cache;

/**
 * The helper that each game SDK manager creates with itself.
 */
public class SdkHelper {
}
