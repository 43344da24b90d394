package ad.sdk.agent;

/**
 * One ad network's agent, as the ad manager queues and looks them up.
 */
public class BaseAdAgent {
}
