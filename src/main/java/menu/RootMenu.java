/*
 * A root menu node whose code and name stay null, made through createRoot.
 */
package menu;

public class RootMenu extends AbstractMenu {

    public RootMenu(){
        super();
    }
    public static RootMenu createRoot(){
        return new RootMenu();
    }


}
