// Stand-in for Minecraft 1.20.1: a single-player client with game directory run/, for one short example.
package net.minecraft.client.main;

import java.nio.file.Path;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import net.solocraft.SololevelingMod;
import net.solocraft.network.SololevelingModVariables;
import net.staffs_of_homing_magic.StaffsOfHomingMagicMod;

public class Main {
    /**
     * The arguments are ignored and a scripted example runs; the game's client main parses launch
     * options and starts the game.
     */
    public static void main(String[] args) throws Exception {
        SololevelingMod.load();
        StaffsOfHomingMagicMod.load();
        ModLoader.load(Path.of("run"), Dist.CLIENT);

        MinecraftServer server = new MinecraftServer();
        ServerLevel overworld = new ServerLevel(server, new ResourceKey<>(new ResourceLocation("minecraft", "overworld")));
        ServerLevel gate = new ServerLevel(server, SololevelingMod.GATE);

        ServerPlayer steve = new ServerPlayer(overworld, "Steve");
        new SololevelingModVariables.PlayerVariables().attachTo(steve);
        steve.setItemInHand(InteractionHand.MAIN_HAND,
                new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("sololeveling", "mage_starterpack"))));
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(steve, InteractionHand.MAIN_HAND));
        System.out.println("Steve's tags: " + steve.m_19880_());
        System.out.println("Commands run: " + server.m_129892_().performed);
        System.out.println("Steve's inventory: " + steve.inventory);

        ServerPlayer alex = new ServerPlayer(gate, "Alex");
        LivingEntity zombie = new LivingEntity(gate, new EntityType(new ResourceLocation("minecraft", "zombie")));
        LivingHurtEvent hit = new LivingHurtEvent(alex, new DamageSource(zombie, zombie), 10);
        MinecraftForge.EVENT_BUS.post(hit);
        System.out.println("A zombie's hit of 10 on Alex in the gate does " + hit.getAmount());
    }
}
