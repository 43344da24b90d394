package ad.sdk.agent;

/**
 * A slot's parameters, as the ad manager checks and hands them to a slot task.
 */
public class ParamStore {
}
