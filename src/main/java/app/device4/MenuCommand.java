/*
 * Builds a menu-load request from a RootMenu tree. The constructor first flattens the tree
 * depth-first through addMenuItems, which fills menuItems in wire order and menuMap by item code.
 * It then derives menuCount and menuBytes from that list, so those steps must stay in that order.
 * The timeout becomes whole seconds, and the MAC key index, random and MAC bytes are stored as
 * passed.
 */
package app.device4;

import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import codec.ByteArrayType;
import codec.IntCodec;
import com.newland.me.message.display.MenuLoadResultB;
import com.newland.mtype.DeviceRTException;
import com.newland.mtypex.dispatch.BaseRequest2;
import menu.MenuItem2;
import menu.RootMenu;
import util.ByteUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@TypeMapping(payload = {-95, 16}, target = MenuLoadResultB.class)
public class MenuCommand
extends BaseRequest2 {
    public static final int ENABLED_FLAG = 1;
    public static final int DISABLED_FLAG = 0;
    @FieldSpec(label = "超时时间", offset = 0, length = 1, slot = 1, type = IntCodec.class)
    public int timeoutSeconds;
    @FieldSpec(label = "菜单个数", offset = 1, length = 1, slot = 1, type = IntCodec.class)
    public int menuCount;
    @FieldSpec(label = "菜单包", offset = 2, length = 1024, type = ByteArrayType.class)
    public byte[] menuBytes;
    @FieldSpec(label = "MAC密钥索引", offset = 3, length = 1, slot = 1, type = IntCodec.class)
    public int macKeyIndex;
    @FieldSpec(label = "mac分散随机数", offset = 4, length = 8, type = ByteArrayType.class)
    public byte[] macRandom;
    @FieldSpec(label = "菜单mac", offset = 5, length = 8, type = ByteArrayType.class)
    public byte[] menuMac;
    // Holds non-root nodes in depth-first order; serializeMenu walks this list, so it fixes the
    // order of entries in menuBytes.
    public List<MenuNodeAlt> menuItems = new ArrayList<MenuNodeAlt>();
    // Keyed by item code; a repeated code overwrites the earlier entry here, while menuItems keeps
    // both.
    public HashMap<String, MenuItem2> menuMap = new HashMap();

    public MenuCommand(RootMenu rootMenu, int macKeyIndex, byte[] macRandom, byte[] menuMac, long timeOut, TimeUnit timeOutTimeUnit) {
        this.addMenuItems(new MenuNodeAlt(null, rootMenu));
        // toSeconds truncates before the int cast, so 1500 ms gives 1 and 999 ms gives 0.
        this.timeoutSeconds = (int)timeOutTimeUnit.toSeconds(timeOut);
        // Counts every flattened node at any depth, not just the top-level items; the root itself
        // is never in the list.
        this.menuCount = this.menuItems.size();
        this.menuBytes = this.serializeMenu();
        this.macKeyIndex = macKeyIndex;
        this.macRandom = macRandom;
        this.menuMac = menuMac;
    }

    // Each entry: level, flag byte, text length and GBK text, code padded to 5 characters.
    private byte[] serializeMenu() {
        ByteArrayOutputStream bos = null;
        try {
            bos = new ByteArrayOutputStream();
            for (MenuNodeAlt item : this.menuItems) {
                // With a null root level, top-level items get "1", "2", and so on. The second
                // child of the first item gets "12", padded to "0012" before conversion.
                byte[] level = ByteUtils.hexToBytes(ByteUtils.leftPad(MenuNodeAlt.getLevel(item), 4, '0'), true);
                bos.write(level);
                bos.write(MenuNodeAlt.isEnabled(item) ? 1 : 0);
                byte[] content = null;
                try {
                    content = MenuNodeAlt.getName(item).getBytes("GBK");
                }
                catch (UnsupportedEncodingException e) {
                    throw new DeviceRTException(-100, "not support GBK?", e);
                }
                // The limit counts GBK bytes, not characters: ten common Chinese characters at two
                // bytes each reach the 20-byte maximum.
                if (content.length > 20) throw new DeviceRTException(-105, "conotent length should be below to 20!" + content.length);
                bos.write(ByteUtils.intToBytes(content.length, 4, true));
                bos.write(content);
                // This check applies to the code, which is written with the platform default
                // charset.
                if (MenuNodeAlt.getCode(item).length() > 5) throw new DeviceRTException(-105, "eCode length be below to 5!" + MenuNodeAlt.getCode(item).length());
                bos.write(ByteUtils.leftPad(MenuNodeAlt.getCode(item), 5, '0').getBytes());
            }
            return bos.toByteArray();
        }
        catch (DeviceRTException ex) {
            // Lets the -105 errors thrown above keep their code instead of being rewrapped by the
            // general catch below.
            throw ex;
        }
        catch (Exception ex) {
            // Covers the IOException declared by OutputStream.write(byte[]) and any other failure,
            // such as one from the level conversion.
            throw new DeviceRTException(-105, "failed to serialze menu!", ex);
        }
        finally {
            if (bos != null) {
                try {
                    bos.close();
                }
                catch (IOException e) {}
            }
        }
    }

    // Returns a shallow copy: callers may add or remove entries freely, but the MenuItem2 values
    // are the same objects held in menuMap.
    public Map<String, MenuItem2> copyMenuMap() {
        return (HashMap)this.menuMap.clone();
    }

    // Flattens the menu tree depth-first; a child's level is its parent's level followed by its index.
    public final void addMenuItems(MenuNodeAlt menuNode) {
        int j;
        // The root only acts as a container: it is neither listed nor mapped, but its children are
        // still visited.
        if (!MenuNodeAlt.getMenu(menuNode).isRoot()) {
            this.menuItems.add(menuNode);
            this.menuMap.put(MenuNodeAlt.getMenu(menuNode).getCode(), MenuNodeAlt.getMenu(menuNode));
        }
        // Only enabled nodes are descended into, so the children of a disabled node never reach
        // menuItems or menuMap.
        if (MenuNodeAlt.isEnabled(menuNode)) {
            // Numbering restarts at 1 for each parent, so the third child of item "2" gets level
            // "23".
            j = 1;
            for (Object subMenu : MenuNodeAlt.getMenu(menuNode).getSubMenu()) {
                String levelNo = (MenuNodeAlt.getLevel(menuNode) == null ? "" : MenuNodeAlt.getLevel(menuNode)) + j;
                this.addMenuItems(new MenuNodeAlt(levelNo, (MenuItem2) subMenu));
                ++j;
            }
        }
    }

}
