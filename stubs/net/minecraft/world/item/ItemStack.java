// Stand-in for Minecraft 1.20.1: a stack of one item, with a count and a damage value.
package net.minecraft.world.item;

import net.minecraftforge.registries.ForgeRegistries;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.f_41852_, 0);

    private final Item item;
    private int count;
    private int damage;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean m_41619_() {
        return item == Items.f_41852_ || count <= 0;
    }

    public Item m_41720_() {
        return m_41619_() ? Items.f_41852_ : item;
    }

    public void m_41774_(int amount) {
        count -= amount;
    }

    /**
     * Any damage above zero counts in this stub, unlike Minecraft, which also needs the item to be
     * damageable.
     */
    public boolean m_41768_() {
        return damage > 0;
    }

    public int getDamageValue() {
        return damage;
    }

    public void m_41721_(int damage) {
        this.damage = damage;
    }

    @Override
    public String toString() {
        return count + " " + ForgeRegistries.ITEMS.getKey(item);
    }
}
