/*
 * Ties homing staffs to the class strings RalnoLin adds and to SoloLeveling player variables,
 * which are read and written by reflection. A right-click with a staff is refused for players
 * without the mage or healer string, or without enough MP. Otherwise MP is deducted and the player
 * is put in cooldownWatchers. At the end of each player tick, a mage's held staff gets
 * m_41721_(0). While a watch is open, any cooldown on the held staff is replaced with a fixed 20
 * ticks. Hits landed while holding a staff gain a share of Intelligence as extra damage.
 */
package com.ralnolin;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber
public class SoloHomingBridge {

    // Ticks left during which a player's staff cooldown is watched
    private static final Map<UUID, Integer> cooldownWatchers = new HashMap<>();

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase is handled, and ticks where the level's m_5776_ check is true are
        // skipped. Each player's map entry therefore changes at most once per tick.
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().m_5776_()) return;

        Player player = event.player;
        ItemStack mainHand = player.m_21205_();

        // 1. "UN-BREAK" LOGIC: Keep staffs usable if they lose durability
        if (isHomingStaff(mainHand)) {
            if (isMage(player)) {
                // If mage holds a staff, ensure it is NOT damaged.
                if (mainHand.m_41768_()) {
                    // Healers are left out here, so only a mage's main-hand staff gets
                    // m_41721_(0). This runs on every tick the staff is held, not only after a
                    // use.
                    mainHand.m_41721_(0);
                }
            }
        }

        // 2. COOLDOWN LOGIC: If on cooldown, replace it with a fixed one
        if (cooldownWatchers.containsKey(player.m_20148_())) {
            // Example: a watch of 10 that never sees a cooldown goes 9, 8, … 1, and the entry is
            // removed on the tick that reads 1, ten ticks after the use.
            int ticks = cooldownWatchers.get(player.m_20148_());
            
            // If they are holding a staff and "on cooldown", force reset it
            if (isHomingStaff(mainHand) && isMage(player)) {
                // The swap happens on the first tick in the window where the held staff's item
                // reports a cooldown. The return below skips the countdown because the entry has
                // just been removed.
                if (player.m_36335_().m_41519_(mainHand.m_41720_())) {
                    player.m_36335_().m_41527_(mainHand.m_41720_());
                    
                    // Set a fixed 20-tick cooldown instead
                    player.m_36335_().m_41524_(mainHand.m_41720_(), 20); 
                    
                    // Clear local tracking as vanilla cooldown is handling it now
                    cooldownWatchers.remove(player.m_20148_());
                    return;
                }
            }

            // Count down the watch window
            if (ticks - 1 <= 0) cooldownWatchers.remove(player.m_20148_());
            else cooldownWatchers.put(player.m_20148_(), ticks - 1);
        }
    }

    /**
     * HIGHEST priority makes this run before normal-priority RightClickItem listeners such as
     * RalnoLin's, so any cancellation here happens first.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onStaffUse(PlayerInteractEvent.RightClickItem event) {
        if (event.getLevel().m_5776_()) return;
        if (event.getHand() != InteractionHand.MAIN_HAND) return;

        Player player = event.getEntity();
        ItemStack stack = event.getItemStack();

        if (!isHomingStaff(stack)) return;

        // Permission Check
        if (!isMage(player) && !isHealer(player)) {
            // Anyone holding a staff without the mage or healer string is refused with no message.
            event.setCanceled(true);
            return;
        }

        // Creative Logic
        if (player.m_7500_()) {
            // Creative players skip the MP charge entirely.
            if (isMage(player)) cooldownWatchers.put(player.m_20148_(), 5); // Mages still get a cooldown watch in creative
            return; // Healers get no cooldown watch in creative
        }

        // --- MANA LOGIC ---
        double intel = getExactPlayerVariable(player, "Intelligence", 0.0);
        // The cost grows with Intelligence. Example: Intelligence 40 gives 40 × 0.5 = 20, so a
        // mage pays 100 + 20 = 120 and a healer 70 + 20 = 90. A mage with 150 MP is left with 30;
        // a mage with 110 is refused.
        double modifier = intel * 0.5;
        
        // 1. Base Cost: Mage 100, Healer 70
        double baseCost = isHealer(player) ? 70.0 : 100.0;

        // 2. Add Modifier (Intel * 0.5)
        double finalCost = baseCost + modifier;

        // -999 is the sentinel for "MP could not be read": the capability or field is missing, or
        // the value is not a Number. In that case the use is allowed with no charge, but a watch
        // is still opened.
        double currentMP = getExactPlayerVariable(player, "MP", -999);

        if (currentMP != -999) {
            if (currentMP >= finalCost) {
                // MP is written back through setExactPlayerVariable, which also invokes the
                // capability's syncPlayerVariables with this player.
                setExactPlayerVariable(player, "MP", currentMP - finalCost);
                // Watch the staff's cooldown for 10 ticks (0.5s)
                cooldownWatchers.put(player.m_20148_(), 10);
            } else {
                event.setCanceled(true);
            }
        } else {
            // Fallback if vars missing
            cooldownWatchers.put(player.m_20148_(), 10);
        }
    }
    
    // =========================================================================
    // DAMAGE SCALING
    // =========================================================================
    @SubscribeEvent
    public static void onDamageDealt(LivingDamageEvent event) {
        // Only the credited attacker and its main-hand item at the moment damage applies are
        // checked, not what dealt the damage. Any hit from a player holding a staff qualifies.
        if (!(event.getSource().m_7639_() instanceof Player player)) return;

        ItemStack heldItem = player.m_21205_();
        if (!isHomingStaff(heldItem)) return;

        // Missing variables read as 0 and stop here. Example: Intelligence 50 gives a mage 50 ×
        // 0.10 = 5 extra damage and a healer 4. A staff holder with neither string gets factor 0
        // and no change.
        double intel = getExactPlayerVariable(player, "Intelligence", 0.0);
        if (intel <= 0) return;

        float scalingFactor = 0.0f;
        if (isMage(player)) {
            scalingFactor = 0.10f; // 10%
        } else if (isHealer(player)) {
            scalingFactor = 0.08f; // 8%
        }

        if (scalingFactor > 0) {
            float bonusDamage = (float) (intel * scalingFactor);
            event.setAmount(event.getAmount() + bonusDamage);
        }
    }

    // --- HELPERS ---

    private static boolean isHomingStaff(ItemStack stack) {
        if (stack.m_41619_()) return false;
        ResourceLocation loc = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        return loc != null && "staffs_of_homing_magic".equals(loc.m_135827_());
    }

    private static boolean isMage(Player player) {
        return player.m_19880_().contains("class_magez");
    }

    private static boolean isHealer(Player player) {
        return player.m_19880_().contains("class_healerz");
    }

    // Accessing SoloLeveling Capability
    private static double getExactPlayerVariable(Player player, String exactName, double defaultValue) {
        // The value is found by declared field name on the capability object's runtime class, and
        // getDeclaredField does not search superclasses. A missing field, an access failure or a
        // non-Number value all leave the default in place.
        Capability<Object> soloCap = getSoloLevelingCapability();
        if (soloCap == null) return defaultValue;

        // A one-element array lets the lambda passed to ifPresent hand out a result, since it
        // cannot assign a local variable. If the capability is absent, the default is returned.
        final double[] result = { defaultValue };
        player.getCapability(soloCap).ifPresent(cap -> {
            try {
                Field field = cap.getClass().getDeclaredField(exactName);
                field.setAccessible(true);
                Object val = field.get(cap);
                if (val instanceof Number number) {
                    result[0] = number.doubleValue();
                }
            } catch (Exception ignored) {
                // Field might not exist or access denied, return default
            }
        });
        return result[0];
    }

    private static void setExactPlayerVariable(Player player, String exactName, double newValue) {
        Capability<Object> soloCap = getSoloLevelingCapability();
        if (soloCap == null) return;

        player.getCapability(soloCap).ifPresent(cap -> {
            try {
                Field field = cap.getClass().getDeclaredField(exactName);
                field.setAccessible(true);
                // Only fields typed double or Double are written; for any other type nothing is
                // set, but syncPlayerVariables is still invoked. That method must be public and
                // take an Entity, because getMethod finds only public methods. Any failure is
                // printed and swallowed.
                if (field.getType() == double.class) field.setDouble(cap, newValue);
                else if (field.getType() == Double.class) field.set(cap, newValue);

                Method syncMethod = cap.getClass().getMethod("syncPlayerVariables", Entity.class);
                syncMethod.invoke(cap, player);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static Capability<Object> getSoloLevelingCapability() {
        try {
            // The class is resolved by name on every call, so there is no compile-time dependency
            // on it. A missing class, a missing PLAYER_VARIABLES_CAPABILITY field or a field that
            // cannot be read statically all give null, which callers treat as "use the default".
            Class<?> varClass = Class.forName("net.solocraft.network.SololevelingModVariables");
            for (Field f : varClass.getDeclaredFields()) {
                if (f.getName().equals("PLAYER_VARIABLES_CAPABILITY")) {
                    return (Capability<Object>) f.get(null);
                }
            }
            return null;
        } catch (Exception e) { 
            return null; 
        }
    }
}
