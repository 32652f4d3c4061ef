package ads;

import android.view.View;

import androidx.annotation.Nullable;

import com.marker.meta.Marker;

/**
 * 空视图工厂
 * <p>
 * 返回 null
 */
@Marker(ids = {0, 61, 62, 63, 64, 682, 1336})
public class NullViewFactory implements AdViewFactory {
    
    // Stateless, so one instance can serve any number of callers.
    public NullViewFactory() {
        super();
    }
    
    /**
     * 创建视图（返回空）
     * @param context 视图上下文
     * @return null
     */
    @Override
    @Nullable
    public View createView(ViewContext context) {
        // Always returns null whatever context is passed, so callers must cope with having no
        // view.
        return null;
    }
}
