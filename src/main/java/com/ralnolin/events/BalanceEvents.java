package com.ralnolin.events;

import com.ralnolin.RalnoLin;
import com.ralnolin.config.SparkzConfig;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = RalnoLin.MODID)
public class BalanceEvents {

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        // Only care if the hurt entity is a Player
        if (!(event.getEntity() instanceof Player player)) return;

        // Check if we are inside a Gate (Dimension Check)
        ResourceLocation dimId = player.m_9236_().m_46472_().m_135782_();
        // Players outside "sololeveling" get no change at all.
        if (!dimId.m_135827_().equals("sololeveling")) return;

        // --- 1. Enemy Damage Scaling ---
        // Check if the source is a living entity
        if (event.getSource().m_7639_() instanceof LivingEntity) {
            double mult = SparkzConfig.COMMON.gateEnemyDamageMultiplier.get();
            // Exactly 1.0 would leave the amount unchanged, so setting it is skipped.
            if (mult != 1.0) {
                // Multiply damage by the config value
                event.setAmount((float) (event.getAmount() * mult));
            }
        }

        // --- 2. Player Resistance (Protecting Players) ---
        double resistance = SparkzConfig.COMMON.gatePlayerResistance.get();
        // This runs after enemy scaling and for every source, so it shrinks the already-multiplied
        // amount. For example, 10 damage × 1.4 = 14, then × (1 − 0.2) = 11.2.
        if (resistance > 0) {
            float currentDamage = event.getAmount();
            // Reduce damage by percentage (e.g., 0.2 = 20% less damage)
            float newDamage = currentDamage * (1.0f - (float) resistance);
            event.setAmount(newDamage);
        }
    }
}
