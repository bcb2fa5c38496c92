/*
 * A non-root menu node. Its static helpers either create a leaf or sub-menu on its own, or create
 * it and append it to a parent.
 */
package menu;

public class MenuNode extends AbstractMenu {
    public MenuNode(String code, String name, boolean leaf) {
        super(code, name, leaf);
    }

    /**
     * The factories take name before code, while the constructor takes code first. Adding to a
     * leaf parent throws UnsupportedOperationException from addChild.
     */
    public static MenuItem2 addLeaf(MenuItem2 root, String name, String code){
        MenuNode node = new MenuNode(code, name, true);
        root.addChild(node);
        return node;
    }

    public static MenuItem2 createLeaf(String name, String code){
        return new MenuNode(code, name, true);
    }

    public static MenuItem2 addSubMenu(MenuItem2 root, String name, String code){
        MenuNode node = new MenuNode(code, name, false);
        root.addChild(node);
        return node;
    }

    public static MenuItem2 createSubMenu(String name, String code){
        return new MenuNode(code, name, false);
    }

}
