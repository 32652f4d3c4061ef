/*
 * Declares two Context-taking operations: one sets up, one returns ProviderInfo entries.
 */
package ads.provider;

import android.content.Context;

import java.util.List;

public interface ProviderLoader {
    void initProviders(Context ctx);
    List<ProviderInfo> loadProviders(Context ctx);
}
