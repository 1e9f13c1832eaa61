// Stand-in for the sololeveling mod: the player variables the mod reads, attached to a player as that mod does.
package net.solocraft.network;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.INBTSerializable;

public class SololevelingModVariables {
    public static final Capability<PlayerVariables> PLAYER_VARIABLES_CAPABILITY = new Capability<>();

    public static class PlayerVariables implements INBTSerializable<CompoundTag> {
        public double MP;
        public double Intelligence;
        public boolean ActiveDaily;
        public int syncs;

        public PlayerVariables attachTo(Entity entity) {
            entity.attachCapability(new ResourceLocation("sololeveling", "player_variables"), PLAYER_VARIABLES_CAPABILITY, this);
            return this;
        }

        public void syncPlayerVariables(Entity entity) {
            syncs++;
            System.out.println("sololeveling: sent the player variables of " + entity.m_20148_() + " (MP " + MP + ")");
        }

        @Override
        public CompoundTag serializeNBT() {
            CompoundTag tag = new CompoundTag();
            tag.put("MP", MP);
            tag.put("Intelligence", Intelligence);
            tag.put("ActiveDaily", ActiveDaily);
            return tag;
        }
    }
}
