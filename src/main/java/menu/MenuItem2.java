/*
 * Interface for a menu tree node, so that roots, sub-menus and leaves can be built and walked
 * through one type.
 */
package menu;

import java.util.List;

/**
 * 菜单或者子菜单项的接口
 */
public interface MenuItem2 {

    /**
     * 菜单项的唯一标识
     */
    String getCode();

    /**
     * 菜单的名字
     */
    String getName();


    /**
     * 是否为一个根菜单
     */
    boolean isRoot();

    /**
     * A leaf holds no children; AbstractMenu rejects child changes on it.
     */
    boolean isLeaf();

    /**
     * Returns the child items in order, as a raw List.
     */
    List getSubMenu();

    //新增一个子菜单项
    void addChild(MenuItem2 child);

    /**
     * 移除指定的菜单项
     * @return 如果成功则返回true
     */
    boolean removeChild(MenuItem2 child);

    /**
     * 设置或者更新指定索引的子菜单项
     */
    void setChild(int index, MenuItem2 child);
    /**
     * 根据索引移除菜单项
     */
    MenuItem2 removeChildAt(int index);



}
