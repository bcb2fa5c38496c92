/*
 * Base for a menu tree in which each node holds a code, a name, leaf and root flags, and an
 * ordered list of child items. The no-argument constructor makes a root that is not a leaf, and
 * the three-argument one makes a non-root node whose leaf flag the caller chooses. Every
 * child-changing method throws UnsupportedOperationException on a leaf, and equality rests on the
 * code alone.
 */
package menu;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractMenu implements MenuItem2{

    public String code;

    public String name;

    public boolean leaf;

    public boolean root;

    public ArrayList<MenuItem2> children = new ArrayList<>();

    public AbstractMenu(){
        this.leaf = false;
        this.root = true;
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public List getSubMenu() {
        // Returns a shallow copy: adding to or removing from the returned list leaves children
        // unchanged, but the items are the same objects.
        return (List)children.clone();
    }

    @Override
    public boolean removeChild(MenuItem2 child) {
        if(leaf)
            throw new UnsupportedOperationException("leaf-menu should not support this method!");
        // List removal matches with equals, so this removes the first child whose code equals the
        // given one's code, even if it is a different object.
        return children.remove(child);
    }

    @Override
    public void setChild(int index, MenuItem2 child) {
        if(leaf)
            throw new UnsupportedOperationException("leaf-menu should not support this method!");

        // index must lie within the current size, because ArrayList.set replaces and never
        // appends.
        children.set(index, child);
    }

    @Override
    public MenuItem2 removeChildAt(int index) {
        if(leaf)
            throw new UnsupportedOperationException("leaf-menu should not support this method!");
        return children.remove(index);
    }

    @Override
    public boolean isLeaf() {
        return leaf;
    }

    @Override
    public boolean equals(Object obj) {
        if(obj == null)
            return false;

        if(this == obj)
            return true;

        if(!(obj instanceof AbstractMenu))
            return false;

        // code must be non-null here unless obj is this same object. Comparing a node without a
        // code, such as a fresh root, to another node throws NullPointerException.
        if(!code.equals(((AbstractMenu)obj).code))
            return false;

        return true;
    }


    @Override
    public void addChild(MenuItem2 child) {
        if(leaf)
            throw new UnsupportedOperationException("leaf-menu should not support this method!");
        children.add(child);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isRoot() {
        return root;
    }

    public String toString() {
        return "menu["+"name:"+name+","+"eCode:"+code+","+"isRoot:"+root+","+"isLeaf:"+leaf+",";
    }

    public AbstractMenu(String code, String name, boolean leaf){
        this.code = code;
        this.name = name;
        this.leaf = leaf;
        this.root = false;
    }
}
