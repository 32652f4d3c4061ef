package ads;

import android.view.View;

import androidx.annotation.Nullable;

/**
 * 广告视图工厂接口
 * <p>
 * 用于创建广告视图的工厂接口
 */
public interface AdViewFactory {
    /**
     * 创建广告视图
     * @param viewContext 视图上下文
     * @return 广告视图
     */
    @Nullable View createView(ViewContext viewContext);
}
