/*
 * Restricts SoloLeveling spirit bows to players carrying the "class_rangerz" string that RalnoLin
 * adds from the ranger pack. While a spirit bow is held, it adds 7% of the shooter's Intelligence
 * to damage dealt by mana arrows. The use check charges nothing. The bonus is worked out at damage
 * time from Intelligence, read by reflection through local copies of the capability helpers, which
 * match those in SoloHomingBridge.
 */
package com.ralnolin;

import java.lang.reflect.Field;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber
public class SoloRangerBridge {

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onBowUse(PlayerInteractEvent.RightClickItem event) {
        if (event.getLevel().m_5776_()) return;
        if (event.getHand() != InteractionHand.MAIN_HAND) return;

        Player player = event.getEntity();
        ItemStack stack = event.getItemStack();

        // 1. Class Check: Only Rangers use Spirit Bow
        if (isSpiritBow(stack)) {
            if (!isRanger(player)) {
                // A refused player is sent a message through m_5661_ before the use is cancelled.
                // HIGHEST priority makes this run ahead of normal-priority listeners.
                player.m_5661_(Component.m_237113_("§cClass Restricted: Rangers only."), true);
                event.setCanceled(true);
                return;
            }
            
            // NOTE: We allow the bow to be used.
            // We do NOT check or subtract mana here. 
            // The damage bonus happens at the collision step (below).
        }
    }

    // =========================================================================
    // DAMAGE SCALING: SPIRIT BOW (7% INT -> Arrows only)
    // =========================================================================
    @SubscribeEvent
    public static void onDamageDealt(LivingDamageEvent event) {
        // 1. Attacker Check
        if (!(event.getSource().m_7639_() instanceof Player player)) return;

        // 2. Weapon & Class Check
        if (!isSpiritBow(player.m_21205_()) || !isRanger(player)) return;

        // 3. Projectile Check (Must be a mana_arrow)
        Entity directEntity = event.getSource().m_7640_();
        if (directEntity == null) return;

        // The projectile is matched by substring on the lowercased string form of its m_6095_
        // value. Any entity type whose string contains mana_arrow qualifies, whichever mod
        // registers it.
        String entityId = directEntity.m_6095_().toString().toLowerCase();

        // Ignore anything that is not a mana arrow
        if (!entityId.contains("mana_arrow")) return;

        // 4. Apply 7% Intelligence Scaling
        double intel = getExactPlayerVariable(player, "Intelligence", 0.0);
        // The bow in hand and the ranger string are checked when the arrow lands, so switching
        // items before impact removes the bonus. Example: Intelligence 100 adds 100 × 0.07 = 7. A
        // missing capability reads as 0 and adds nothing.
        if (intel > 0) {
            float extra = (float) (intel * 0.07); 
            event.setAmount(event.getAmount() + extra);
        }
    }

    // --- HELPERS ---

    private static boolean isSpiritBow(ItemStack stack) {
        if (stack.m_41619_()) return false;
        ResourceLocation loc = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        // Matches any sololeveling item whose path contains spirit_bow, not only the exact
        // spirit_bow in the ranger kit.
        return loc != null 
                && loc.m_135827_().equals("sololeveling")
                && loc.m_135815_().contains("spirit_bow");
    }

    private static boolean isRanger(Player player) {
        return player.m_19880_().contains("class_rangerz");
    }

    private static double getExactPlayerVariable(Player player, String exactName, double defaultValue) {
        
        Capability<Object> soloCap = getSoloLevelingCapability();
        if (soloCap == null) return defaultValue;

        final double[] result = { defaultValue };
        
        // Returns defaultValue when the capability, the field or a Number value is missing. The
        // array carries the result out of the lambda.
        player.getCapability(soloCap).ifPresent(cap -> {
            try {
                Field field = cap.getClass().getDeclaredField(exactName);
                field.setAccessible(true);
                Object val = field.get(cap);
                if (val instanceof Number number) {
                    result[0] = number.doubleValue();
                }
            } catch (Exception ignored) {
                // Return default if field fails
            }
        });

        return result[0];
    }
    
    @SuppressWarnings("unchecked")
    private static Capability<Object> getSoloLevelingCapability() {
        try {
            // Looked up again on every damage event. A null here means Intelligence reads as 0, so
            // onDamageDealt adds no bonus.
            Class<?> varClass = Class.forName("net.solocraft.network.SololevelingModVariables");
            for (Field f : varClass.getDeclaredFields()) {
                if (f.getName().equals("PLAYER_VARIABLES_CAPABILITY")) {
                    return (Capability<Object>) f.get(null);
                }
            }
            return null;
        } catch (Exception e) { return null; }
    }
}
