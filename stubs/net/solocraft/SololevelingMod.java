// Stand-in for the sololeveling mod: the items, entity type and gate level it registers.
package net.solocraft;

import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class SololevelingMod {
    public static final ResourceKey<Level> GATE = new ResourceKey<>(new ResourceLocation("sololeveling", "gate"));

    public static void load() {
        for (String item : List.of("assasin_starterpack", "mage_starterpack", "fighter_starterpack", "ranger_starterpack",
                "healer_starterpack", "tanker_starterpack", "dagger_karambit_e", "e_tier_sword", "spirit_bow")) {
            ForgeRegistries.ITEMS.register(new ResourceLocation("sololeveling", item), new Item());
        }
        ResourceLocation manaArrow = new ResourceLocation("sololeveling", "mana_arrow");
        ForgeRegistries.ENTITY_TYPES.register(manaArrow, new EntityType(manaArrow));
    }
}
