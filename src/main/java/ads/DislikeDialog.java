package ads;

/**
 * 不喜欢对话框接口
 */
public interface DislikeDialog {
    /**
     * 设置不喜欢回调
     * @param dislikeListener 不喜欢监听器
     */
    void setDislikeCallback(DislikeListener dislikeListener);
    
    /**
     * 显示不喜欢对话框
     */
    void showDislikeDialog();
}
