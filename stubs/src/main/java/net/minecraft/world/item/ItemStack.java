// Stand-in for Minecraft's ItemStack: an item, a count and a tag (here a map of strings).
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;

public final class ItemStack {
    /** EMPTY */
    public static final ItemStack f_41583_ = new ItemStack(null, 0);

    private final Item item;
    private int count;
    private final Map<String, String> tag = new LinkedHashMap<>();

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Map<String, String> tag() {
        return tag;
    }

    /** copy() */
    public ItemStack m_41777_() {
        if (m_41619_()) {
            return f_41583_;
        }
        ItemStack copy = new ItemStack(item, count);
        copy.tag.putAll(tag);
        return copy;
    }

    /** getItem() */
    public Item m_41720_() {
        return item;
    }

    /** isEmpty() */
    public boolean m_41619_() {
        return item == null || count <= 0;
    }

    /** getCount() */
    public int m_41613_() {
        return m_41619_() ? 0 : count;
    }

    /** shrink(amount) */
    public void m_41774_(int amount) {
        m_41764_(count - amount);
    }

    /** setCount(count) */
    public void m_41764_(int count) {
        if (this != f_41583_) {
            this.count = count;
        }
    }

    /** getHoverName() */
    public Component m_41786_() {
        return m_41619_() ? Component.m_237119_() : Component.m_237115_(item.descriptionId());
    }

    /** isSameItemSameTags(first, second) */
    public static boolean m_41728_(ItemStack first, ItemStack second) {
        if (first.m_41619_() || second.m_41619_()) {
            return first.m_41619_() && second.m_41619_();
        }
        return first.item == second.item && first.tag.equals(second.tag);
    }

    @Override
    public String toString() {
        // The text is the item's describe text, plus " xN" when the count is above one, unlike
        // Minecraft's ItemStack, whose text starts with the count.
        return m_41619_() ? "empty" : item.describe(this) + (count > 1 ? " x" + count : "");
    }
}
