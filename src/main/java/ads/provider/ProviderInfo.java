/*
 * Holds one Class reference, which the getter returns unchanged.
 */
package ads.provider;

public class ProviderInfo {
    public Class<?> type;

    public Class<?> getType() {
        return this.type;
    }
}
