package sunrise.callback;

/**
 * Key under which ServiceFactory hands out the business provider (BizServiceProviderImpl); the implementation connects to the sub-service
 * of the POS service when created and exposes it through its fields.
 */
public interface BizServiceProvider {
}
