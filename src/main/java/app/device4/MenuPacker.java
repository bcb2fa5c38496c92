/*
 * Request tagged {-95, 16} that sends a whole menu tree to the device as one packed byte block.
 * The constructor first flattens the RootMenu depth-first through addItem into items and itemMap.
 * It then converts the timeout to seconds, records the item count and serializes items into
 * packedMenu. That order is required, since both itemCount and serialize read the filled items
 * list.
 */
package app.device4;

import util.ByteUtils;
import com.newland.me.message.display.MenuLoadResultA;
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

@TypeMapping(payload = {-95, 16}, target = MenuLoadResultA.class)
public class MenuPacker extends BaseRequest2 {
    public static final int MODE_DISABLED = 0;
    public static final int MODE_ENABLED = 1;
    public List<MenuNode> items = new ArrayList<>();
    // Maps each menu code to its MenuItem2; items with the same code overwrite each other, so the
    // map can hold fewer entries than items.
    public HashMap itemMap = new HashMap();
    @FieldSpec(label = "菜单个数", length = 1, offset = 1, slot = 1, type = IntCodec.class)
    public int itemCount;
    @FieldSpec(label = "菜单包", length = 1024, offset = 2, type = ByteArrayType.class)
    public byte[] packedMenu;
    @FieldSpec(label = "超时时间", length = 1, offset = 0, slot = 1, type = IntCodec.class)

    public int timeout;



    // HashMap.clone is shallow: callers can change their copy freely, but they share the same
    // MenuItem2 objects.
    public Map getItemMap() {
        return (Map) this.itemMap.clone();
    }
    /**
     * 展开自定义菜单，把非根节点放入 items 和 itemMap。
     * **/
    public final void addItem(MenuNode ref) {
        // The root itself is never listed; it is only walked to reach its children.
        if (!MenuNode.getMenu(ref).isRoot()) {
            this.items.add(ref);
            this.itemMap.put(MenuNode.getMenu(ref).getCode(), MenuNode.getMenu(ref));
        }
        if (MenuNode.isEnabled(ref)) {
            // Child levels append a 1-based index to the parent's path: the root's children get
            // "1", "2", and so on, and the third child of "2" gets "23".
            int i = 1;
            // Recursing before moving to the next sibling puts every parent ahead of its whole
            // subtree in items.
            for (MenuItem2 item : (List<MenuItem2>) MenuNode.getMenu(ref).getSubMenu()) {
                addItem(new MenuNode((MenuNode.getLevel(ref) == null ? "" : MenuNode.getLevel(ref)) + i, item));
                i++;
            }
        }
    }

    public MenuPacker(RootMenu root, long timeout, TimeUnit unit) {
        // The root starts with a null level, so its children's paths begin from an empty string.
        addItem(new MenuNode(null, root));
        // toSeconds truncates, so 1500 milliseconds becomes 1 second.
        this.timeout = (int) unit.toSeconds(timeout);
        // Counts only the non-root nodes, matching the number of records that serialize writes.
        this.itemCount = this.items.size();
        this.packedMenu = serialize();
    }

    // 逐项写出层级、子菜单标志、GBK 名称（长度加内容）和 5 位菜单代码
    public final byte[] serialize() {
        ByteArrayOutputStream out = null;
        try {
            out = new ByteArrayOutputStream();
            for (MenuNode ref : this.items) {
                // The level path is padded to four characters with '0' and then read by
                // hexToBytes, so level "12" is first padded to "0012".
                out.write(ByteUtils.hexToBytes(ByteUtils.padLeft(MenuNode.getLevel(ref), 4, '0'), true));
                // One flag byte: 1 when the node has a submenu to expand, otherwise 0.
                out.write(MenuNode.isEnabled(ref) ? 1 : 0);
                try {
                    byte[] conotent = MenuNode.getName(ref).getBytes("GBK");
                    // The limit applies to GBK bytes, not to characters: ten common Chinese
                    // characters take 20 bytes and pass, while eleven fail with code -105.
                    if (conotent.length > 20) {
                        throw new DeviceRTException(-105, "conotent length should be below to 20!" + conotent.length);
                    }
                    // Length prefix written ahead of the name bytes so the reader knows where the
                    // name ends.
                    out.write(ByteUtils.intToBytes(conotent.length, 4, true));
                    out.write(conotent);
                    // Codes longer than five characters are rejected; shorter ones are padded to
                    // exactly five with '0', giving fixed-width records.
                    if (MenuNode.getCode(ref).length() > 5) {
                        throw new DeviceRTException(-105, "eCode length be below to 5!" + MenuNode.getCode(ref).length());
                    }
                    out.write(ByteUtils.padTo(MenuNode.getCode(ref), 5, '0').getBytes());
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
            // Closing a ByteArrayOutputStream does nothing useful, so any IOException it throws is
            // ignored.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
