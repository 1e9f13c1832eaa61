// Stand-in for the staffs_of_homing_magic mod: its staffs and their projectile.
package net.staffs_of_homing_magic;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;

public class StaffsOfHomingMagicMod {
    public static void load() {
        for (String staff : List.of("wooden_staff", "crystal_staff", "blaze_staff", "nether_staff")) {
            ForgeRegistries.ITEMS.register(new ResourceLocation("staffs_of_homing_magic", staff), new Item());
        }
        ResourceLocation projectile = new ResourceLocation("staffs_of_homing_magic", "homing_projectile");
        ForgeRegistries.ENTITY_TYPES.register(projectile, new EntityType(projectile));
    }
}
