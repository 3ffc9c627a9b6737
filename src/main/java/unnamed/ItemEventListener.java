package unnamed;

import android.view.View;

/**
 * 适配器中条目对应的事件接口
 * 
 * 
 */
public interface ItemEventListener {
    /**
     * 条目被点击的回调接口方法
     * 
     * @param v
     * @param item
     */
    public void onItemClick(View v, Object item);
    
    /**
     * 条目被长按的回调接口方法
     * 
     * @param v
     * @param item
     */
    public void onItemLongClick(View v, Object item);
    
    /**
     * 条目被选中的回调接口方法
     * 
     * @param v
     * @param item
     */
    public void onItemSelected(View v, Object item);
}
