// Stand-in for Minecraft 1.20.1: the vanilla items the mod hands out, registered as minecraft:NAME.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Every item here is a bare Item with no properties, unlike the real game's items, which carry
 * stack sizes, food values and tool data.
 */
public class Items {
    public static final Item f_41852_ = register("air");
    public static final Item f_42000_ = register("torch");
    public static final Item f_42009_ = register("chest");
    public static final Item f_42100_ = register("enchanting_table");
    public static final Item f_42385_ = register("iron_pickaxe");
    public static final Item f_42386_ = register("iron_axe");
    public static final Item f_42406_ = register("bread");
    public static final Item f_42413_ = register("coal");
    public static final Item f_42415_ = register("diamond");
    public static final Item f_42417_ = register("gold_ingot");
    public static final Item f_42436_ = register("golden_apple");
    public static final Item f_42446_ = register("bucket");
    public static final Item f_42468_ = register("iron_helmet");
    public static final Item f_42469_ = register("iron_chestplate");
    public static final Item f_42470_ = register("iron_leggings");
    public static final Item f_42471_ = register("iron_boots");
    public static final Item f_42580_ = register("cooked_beef");
    public static final Item f_42659_ = register("cooked_mutton");
    public static final Item f_42740_ = register("shield");
    public static final Item f_42787_ = register("honey_bottle");

    private static Item register(String name) {
        return ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", name), new Item());
    }
}
