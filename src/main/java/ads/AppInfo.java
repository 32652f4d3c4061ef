/*
 * Mutable holder for an app's descriptive details: name, version, author, package size in bytes, a
 * permission map, several URL or text fields and a free-form extras map. Each field is set and
 * read on its own through a setter and getter pair, with no validation and no order required
 * between calls. A fresh instance has null in every reference field and 0 in the size.
 */
package ads;

import androidx.annotation.Nullable;

import com.marker.meta.Marker;

import java.util.Map;

@Marker(ids = {0, 61, 62, 63, 64, 682, 1959})
public class AppInfo {
    private String appName;
    private String versionName;
    private String authorName;
    // Stays 0 until setPackageSizeBytes is called, so 0 cannot be told apart from an unset size.
    private long packageSizeBytes;
    // The setter keeps the caller's map object itself, so later changes the caller makes to that
    // map show through getPermissionsMap.
    private Map<String, String> permissionsMap;
    private String permissionsUrl;
    private String privacyAgreement;
    private String functionDescUrl;
    private String regUrl;
    // Values are untyped Objects, so readers must cast each one themselves.
    private Map<String, Object> appInfoExtra;
    
    public AppInfo() {
        super();
    }
    
    /**
     * 获取应用程序名称
     * @return 应用程序名称
     */
    @Nullable
    public String getAppName() {
        return appName;
    }
    
    /**
     * 设置应用程序名称
     * @param appName 应用程序名称
     */
    public void setAppName(@Nullable
    String appName) {
        // Null is accepted and simply stored; no getter substitutes a default.
        this.appName = appName;
    }
    
    /**
     * 获取版本名称
     * @return 版本名称
     */
    @Nullable
    public String getVersionName() {
        return versionName;
    }
    
    /**
     * 设置版本名称
     * @param versionName 版本名称
     */
    public void setVersionName(@Nullable
    String versionName) {
        this.versionName = versionName;
    }
    
    /**
     * 获取作者名称
     * @return 作者名称
     */
    @Nullable
    public String getAuthorName() {
        return authorName;
    }
    
    /**
     * 设置作者名称
     * @param authorName 作者名称
     */
    public void setAuthorName(@Nullable
    String authorName) {
        this.authorName = authorName;
    }
    
    /**
     * 获取包大小（字节）
     * @return 包大小（字节）
     */
    public long getPackageSizeBytes() {
        return packageSizeBytes;
    }
    
    /**
     * 设置包大小（字节）
     * @param packageSizeBytes 包大小（字节）
     */
    public void setPackageSizeBytes(long packageSizeBytes) {
        // Any long is accepted, including negatives; nothing checks the range.
        this.packageSizeBytes = packageSizeBytes;
    }
    
    /**
     * 获取权限映射
     * @return 权限映射
     */
    @Nullable
    public Map<String, String> getPermissionsMap() {
        // Returns the stored map object, not a copy, so edits through the result change this
        // instance's state.
        return permissionsMap;
    }
    
    /**
     * 设置权限映射
     * @param permissionsMap 权限映射
     */
    public void setPermissionsMap(@Nullable
    Map<String, String> permissionsMap) {
        this.permissionsMap = permissionsMap;
    }
    
    /**
     * 获取权限URL
     * @return 权限URL
     */
    @Nullable
    public String getPermissionsUrl() {
        return permissionsUrl;
    }
    
    /**
     * 设置权限URL
     * @param permissionsUrl 权限URL
     */
    public void setPermissionsUrl(@Nullable
    String permissionsUrl) {
        this.permissionsUrl = permissionsUrl;
    }
    
    /**
     * 获取隐私协议
     * @return 隐私协议
     */
    @Nullable
    public String getPrivacyAgreement() {
        return privacyAgreement;
    }
    
    /**
     * 设置隐私协议
     * @param privacyAgreement 隐私协议
     */
    public void setPrivacyAgreement(@Nullable
    String privacyAgreement) {
        this.privacyAgreement = privacyAgreement;
    }
    
    /**
     * 获取功能描述URL
     * @return 功能描述URL
     */
    @Nullable
    public String getFunctionDescUrl() {
        return functionDescUrl;
    }
    
    /**
     * 设置功能描述URL
     * @param functionDescUrl 功能描述URL
     */
    public void setFunctionDescUrl(@Nullable
    String functionDescUrl) {
        this.functionDescUrl = functionDescUrl;
    }
    
    /**
     * 获取注册URL
     * @return 注册URL
     */
    @Nullable
    public String getRegUrl() {
        return regUrl;
    }
    
    /**
     * 设置注册URL
     * @param regUrl 注册URL
     */
    public void setRegUrl(@Nullable
    String regUrl) {
        this.regUrl = regUrl;
    }
    
    /**
     * 获取应用程序信息额外数据
     * @return 应用程序信息额外数据
     */
    @Nullable
    public Map<String, Object> getAppInfoExtra() {
        return appInfoExtra;
    }
    
    /**
     * 设置应用程序信息额外数据
     * @param appInfoExtra 应用程序信息额外数据
     */
    public void setAppInfoExtra(@Nullable
    Map<String, Object> appInfoExtra) {
        // Stores the reference as given; passing null clears the extras.
        this.appInfoExtra = appInfoExtra;
    }
}
