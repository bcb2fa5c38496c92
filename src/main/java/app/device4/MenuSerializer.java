/*
 * Request tagged {-95, 15} and mapped to KeyPressResultB that packs a menu tree into one byte
 * block. It follows the same steps as MenuPacker, with MenuRef wrappers in place of MenuNode. The
 * constructor flattens the tree depth-first through addItem, then sets the timeout in seconds and
 * the item count, and only then serializes. serialize is private and reads the already filled
 * items, so addItem must run first.
 */
package app.device4;

import util.ByteUtils;
import com.newland.me.message.display.KeyPressResultB;
import com.newland.mtype.DeviceRTException;
import app.device.protocol.FieldSpec;
import app.device.protocol.TypeMapping;
import com.newland.mtypex.dispatch.BaseRequest2;
import codec.ByteArrayType;
import codec.IntCodec;
import menu.MenuItem2;
import menu.RootMenu;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@TypeMapping(payload = {-95, 15}, target = KeyPressResultB.class)
public class MenuSerializer extends BaseRequest2 {
    public static final int MODE_DISABLED = 0;
    public static final int MODE_ENABLED = 1;
    public List<MenuRef> items = new ArrayList<>();
    // Raw map from menu code to MenuItem2; a repeated code keeps only the last item added.
    public HashMap itemMap = new HashMap();
    @FieldSpec(label = "菜单个数", length = 1, offset = 1, slot = 1, type = IntCodec.class)
    public int itemCount;
    @FieldSpec(label = "菜单包", length = 1024, offset = 2, type = ByteArrayType.class)
    public byte[] packedMenu;
    @FieldSpec(label = "超时时间", length = 1, offset = 0, slot = 1, type = IntCodec.class)
    public int timeout;

    public MenuSerializer(RootMenu root, long timeout, TimeUnit unit) {
        // A null starting level makes the first generation of children start their paths from an
        // empty string.
        addItem(new MenuRef(null, root));
        // Truncating conversion: 59 seconds stays 59, and 90000 milliseconds becomes 90.
        this.timeout = (int) unit.toSeconds(timeout);
        // Number of non-root entries, one for each record written below.
        this.itemCount = this.items.size();
        this.packedMenu = serialize();
    }

    // 逐项写出层级、子菜单标志、GBK 名称（长度加内容）和 5 位菜单代码
    private byte[] serialize() {
        ByteArrayOutputStream out = null;
        try {
            out = new ByteArrayOutputStream();
            for (MenuRef ref : this.items) {
                // The level path is padded to four characters with '0' before hexToBytes turns it
                // into bytes.
                out.write(ByteUtils.hexToBytes(ByteUtils.padLeft(MenuRef.getLevel(ref), 4, '0'), true));
                // Submenu flag byte, set when the entry is enabled.
                out.write(MenuRef.isEnabled(ref) ? 1 : 0);
                try {
                    byte[] conotent = MenuRef.getMenuName(ref).getBytes("GBK");
                    // Counts GBK bytes, so a name longer than 20 bytes is rejected with -105
                    // before anything is written for it.
                    if (conotent.length > 20) {
                        throw new DeviceRTException(-105, "conotent length should be below to 20!" + conotent.length);
                    }
                    out.write(ByteUtils.intToBytes(conotent.length, 4, true));
                    out.write(conotent);
                    if (MenuRef.getMenuCode(ref).length() > 5) {
                        throw new DeviceRTException(-105, "eCode length be below to 5!" + MenuRef.getMenuCode(ref).length());
                    }
                    // The code is padded to five characters and encoded with the platform default
                    // charset.
                    out.write(ByteUtils.padTo(MenuRef.getMenuCode(ref), 5, '0').getBytes());
                } catch (UnsupportedEncodingException e) {
                    throw new DeviceRTException(-100, "not support GBK?", e);
                }
            }
            return out.toByteArray();
        } catch (DeviceRTException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new DeviceRTException(-105, "failed to serialze menu!", ex);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }

    // Shallow copy: the map itself is separate, but the MenuItem2 values are shared.
    public Map getItemMap() {
        return (Map) this.itemMap.clone();
    }

    public final void addItem(MenuRef ref) {
        // The root is skipped in both collections but is still expanded below.
        if (!MenuRef.getMenu(ref).isRoot()) {
            this.items.add(ref);
            this.itemMap.put(MenuRef.getMenu(ref).getCode(), MenuRef.getMenu(ref));
        }
        if (MenuRef.isEnabled(ref)) {
            // Children are numbered from 1 and the number is appended to the parent's level
            // string.
            int i = 1;
            for (MenuItem2 item : (List<MenuItem2>) MenuRef.getMenu(ref).getSubMenu()) {
                addItem(new MenuRef((MenuRef.getLevel(ref) == null ? "" : MenuRef.getLevel(ref)) + i, item));
                i++;
            }
        }
    }
}
