/*
 * Turns a healer's hits on other players into healing. A LivingHurtEvent qualifies when the victim
 * and the attacking entity are both players, the attacker carries the "class_healerz" string that
 * RalnoLin adds from the healer pack, the hit is melee or a staffs_of_homing_magic projectile, and
 * a recognised staff is in the attacker's main hand. The staff tier sets a fraction of the
 * victim's maximum health. The damage is then cancelled, that amount goes to m_5634_, and two
 * particle bursts are spawned.
 */
package com.ralnolin;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber
public class HealerMechanics {

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        // 1. Check if the TARGET (victim) is a Player
        if (!(event.getEntity() instanceof Player targetPlayer)) return;
        if (targetPlayer.m_9236_().m_5776_()) return;

        // 2. Check if the SOURCE (attacker) is a Player
        Entity sourceEntity = event.getSource().m_7639_();
        if (!(sourceEntity instanceof Player healer)) return;

        // 3. Ensure the attacker is a HEALER class
        if (!healer.m_19880_().contains("class_healerz")) return;

        // 4. Ensure it's a Melee Hit or Staff Projectile
        Entity directSource = event.getSource().m_7640_();
        if (directSource == null) return;
        
        // A hit counts as melee only when the direct source is the very same object as the healer.
        // Any other direct entity must be registered under the staffs_of_homing_magic namespace.
        boolean isMelee = (directSource == healer);
        ResourceLocation directId = ForgeRegistries.ENTITY_TYPES.getKey(directSource.m_6095_());
        boolean isStaffProjectile = (directId != null && "staffs_of_homing_magic".equals(directId.m_135827_()));

        if (!isMelee && !isStaffProjectile) return;

        // 5. Check Staff Tier
        ItemStack heldStack = healer.m_21205_();
        ResourceLocation itemId = ForgeRegistries.ITEMS.getKey(heldStack.m_41720_());
        
        // The held item is checked separately from the projectile. A staff projectile therefore
        // does nothing unless a staff is in hand when it lands.
        if (itemId == null || !"staffs_of_homing_magic".equals(itemId.m_135827_())) return;

        float healPercentage = 0.0f;
        String path = itemId.m_135815_();

        // Paths are matched by substring in this order. A staff path that matches none of them
        // leaves the fraction at 0, so the event is not cancelled and the hit deals its normal
        // damage.
        if (path.contains("wooden_staff")) {
            healPercentage = 0.09f; // 9%
        } else if (path.contains("crystal_staff")) {
            healPercentage = 0.18f; // 18%
        } else if (path.contains("blaze_staff") || path.contains("nether_staff")) {
            healPercentage = 0.25f; // 25%
        }

        // 6. Apply Healing
        if (healPercentage > 0) {
            // CANCEL the damage so the target player doesn't take a hit
            event.setCanceled(true);

            float maxHealth = targetPlayer.m_21233_();
            // Example: a victim with 20 maximum health, hit while the healer holds a crystal
            // staff, gets 20 × 0.18 = 3.6 passed to m_5634_. The event was cancelled first, so the
            // heal replaces the damage.
            float healAmount = maxHealth * healPercentage;
            
            targetPlayer.m_5634_(healAmount);

            // Visuals
            if (targetPlayer.m_9236_() instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(ParticleTypes.f_123750_,
                        targetPlayer.m_20185_(), targetPlayer.m_20186_() + 1.0, targetPlayer.m_20189_(),
                        5, 0.5, 0.5, 0.5, 0.1);
                serverLevel.m_8767_(ParticleTypes.f_123749_,
                        targetPlayer.m_20185_(), targetPlayer.m_20186_() + 1.0, targetPlayer.m_20189_(),
                        10, 0.4, 0.8, 0.4, 0.1);
            }
        }
    }
}
