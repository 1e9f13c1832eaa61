/*
 * Mod entry point that wires up the other handlers and hands out class starter kits. The
 * constructor registers this instance and a SoloHomingBridge instance on the Forge event bus, and
 * registers SparkzConfig.COMMON_SPEC as a COMMON config stored in ralnolin-balance.toml.
 * onRightClickItem reacts only to main-hand use of sololeveling starter-pack items. It cancels the
 * use, calls m_41774_(1) on the stack, may add a class string, runs a setjob command and gives a
 * kit. The mage, ranger and healer strings are what SoloHomingBridge, SoloRangerBridge and
 * HealerMechanics test for.
 */
package com.ralnolin;

import com.ralnolin.config.SparkzConfig;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.items.ItemHandlerHelper;
import net.minecraftforge.registries.ForgeRegistries;

@Mod(RalnoLin.MODID)
public class RalnoLin {

    public static final String MODID = "ralnolin";

    public RalnoLin() {
        // Registering this instance lets Forge call the instance method onRightClickItem. The
        // class has no @Mod.EventBusSubscriber annotation to pick it up otherwise.
        MinecraftForge.EVENT_BUS.register(this);
        
        // Register the staff bridge
        MinecraftForge.EVENT_BUS.register(new SoloHomingBridge());
        
        // Register the config
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, SparkzConfig.COMMON_SPEC, "ralnolin-balance.toml");
    }

    @SubscribeEvent
    public void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        // Only main-hand use opens a pack, so off-hand packs are ignored. The early return on the
        // level's m_5776_ check decides which side does the work.
        if (event.getLevel().m_5776_()) return;
        if (event.getHand() != InteractionHand.MAIN_HAND) return;

        Player player = event.getEntity();
        ItemStack heldStack = event.getItemStack();

        // Don't run if hand is empty
        if (heldStack.m_41619_()) return;

        // Check Mod ID: "sololeveling"
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(heldStack.m_41720_());
        // Only items in the sololeveling namespace reach the switch. Any other path in that
        // namespace matches no case and leaves the event untouched.
        if (key == null || !"sololeveling".equals(key.m_135827_())) return;

        String path = key.m_135815_();

        // === STARTER PACKS: CLASS -> KITS ===

        switch (path) {
            // ================= ASSASSIN =================
            case "assasin_starterpack":
                // Every case follows the same order: cancel the event so the pack's own use does
                // not go ahead, call m_41774_(1) on the held stack, add the class string where
                // there is one, run the job command, then give the kit. Assassin, fighter and
                // tanker add no class string, so none of the bridges treat them as a staff or bow
                // class.
                event.setCanceled(true);
                heldStack.m_41774_(1);
                assignJob(player, "ASSASSIN");
                giveAssassinKit(player);
                break;

            // ================= MAGE =================
            case "mage_starterpack":
                event.setCanceled(true);
                heldStack.m_41774_(1);
                // Internal class tag: class_magez
                player.m_20049_("class_magez"); 
                // The class string is added before assignJob. SoloHomingBridge checks
                // "class_magez" to allow staff use, charge the 100-point base cost and apply its
                // 10% Intelligence bonus.
                assignJob(player, "MAGE");
                giveMageKit(player);
                break;

            // ================= FIGHTER =================
            case "fighter_starterpack":
                event.setCanceled(true);
                heldStack.m_41774_(1);
                assignJob(player, "FIGHTER");
                giveFighterKit(player);
                break;

            // ================= RANGER =================
            case "ranger_starterpack":
                event.setCanceled(true);
                heldStack.m_41774_(1);
                // Internal class tag: class_rangerz
                player.m_20049_("class_rangerz");
                // "class_rangerz", added just above, is the string SoloRangerBridge requires
                // before it lets a spirit bow be used or adds its mana-arrow bonus.
                assignJob(player, "RANGER");
                giveRangerKit(player);
                break;

            // ================= HEALER =================
            case "healer_starterpack":
                event.setCanceled(true);
                heldStack.m_41774_(1);
                
                // Internal class tag: class_healerz
                player.m_20049_("class_healerz"); 
                
                // The healer string added above enables the cheaper 70-point staff cost in
                // SoloHomingBridge and the hit-to-heal conversion in HealerMechanics. The wooden
                // staff in this kit is the 9% tier there.
                assignJob(player, "HEALER");
                giveHealerKit(player);
                break;

            // ================= TANKER =================
            case "tanker_starterpack":
                event.setCanceled(true);
                heldStack.m_41774_(1);
                assignJob(player, "TANKER");
                giveTankerKit(player);
                break;
        }
    }

    // ================= HELPERS =================

    private static void assignJob(Player player, String jobName) {
        // Only a ServerPlayer gets a job; for any other Player the call does nothing. The command
        // text is "slr setjob <profile name> <job>". It is printed to the console, then passed to
        // m_230957_ with a source built from the player via m_81325_(4).
        if (player instanceof ServerPlayer serverPlayer) {
            String command = "slr setjob " + serverPlayer.m_36316_().getName() + " " + jobName;
            System.out.println("RalnoLin: Attempting to assign job via command: " + command);
            serverPlayer.m_20194_().m_129892_().m_230957_(
                serverPlayer.m_20203_().m_81324_().m_81325_(4),
                command
            );
        }
    }

    // ================= KIT GIVERS =================

    private static void giveAssassinKit(Player player) {
        // The weapon comes from the sololeveling registry. If it cannot be found, fromSolo logs a
        // warning and returns f_41852_ instead of failing, and the vanilla items after it are
        // still given.
        give(player, new ItemStack(fromSolo("dagger_karambit_e"))); // Weapon
        give(player, new ItemStack(Items.f_42471_));
        give(player, new ItemStack(Items.f_42406_, 16));
        give(player, new ItemStack(Items.f_42415_, 1));
        give(player, new ItemStack(Items.f_42009_));
        give(player, new ItemStack(Items.f_42000_, 16));
        give(player, new ItemStack(Items.f_42417_, 3));
    }

    private static void giveMageKit(Player player) {
        // The mage and healer kits both start with wooden_staff, looked up by name in the
        // staffs_of_homing_magic namespace.
        give(player, new ItemStack(fromStaffs("wooden_staff")));    // Weapon
        give(player, new ItemStack(Items.f_42468_));
        give(player, new ItemStack(Items.f_42406_, 16));
        give(player, new ItemStack(Items.f_42436_, 1));
        give(player, new ItemStack(Items.f_42413_, 5));
        give(player, new ItemStack(Items.f_42100_, 1));
        give(player, new ItemStack(Items.f_42000_, 16));
    }

    private static void giveFighterKit(Player player) {
        give(player, new ItemStack(fromSolo("e_tier_sword")));      // Weapon
        give(player, new ItemStack(Items.f_42469_));
        give(player, new ItemStack(Items.f_42406_, 16));
        give(player, new ItemStack(Items.f_42446_, 1));
        give(player, new ItemStack(Items.f_42413_, 5));
        give(player, new ItemStack(Items.f_42580_, 8));
        give(player, new ItemStack(Items.f_42000_, 16));
    }

    private static void giveRangerKit(Player player) {
        give(player, new ItemStack(fromSolo("spirit_bow")));        // Weapon
        give(player, new ItemStack(Items.f_42470_));
        give(player, new ItemStack(Items.f_42406_, 16));
        give(player, new ItemStack(Items.f_42386_, 1));
        give(player, new ItemStack(Items.f_42413_, 5));
        give(player, new ItemStack(Items.f_42000_, 16));
        give(player, new ItemStack(Items.f_42659_, 8));
    }

    private static void giveHealerKit(Player player) {
        give(player, new ItemStack(fromStaffs("wooden_staff")));    // Weapon
        give(player, new ItemStack(Items.f_42469_));
        give(player, new ItemStack(Items.f_42406_, 16));
        give(player, new ItemStack(Items.f_42436_, 2));
        give(player, new ItemStack(Items.f_42787_, 4));
        give(player, new ItemStack(Items.f_42000_, 16));
        give(player, new ItemStack(Items.f_42740_, 1));
    }

    private static void giveTankerKit(Player player) {
        // The tanker kit uses only vanilla Items constants, so none of its lookups can come back
        // missing.
        give(player, new ItemStack(Items.f_42469_));
        give(player, new ItemStack(Items.f_42468_));
        give(player, new ItemStack(Items.f_42406_, 16));
        give(player, new ItemStack(Items.f_42386_, 1));
        give(player, new ItemStack(Items.f_42385_, 1));
        give(player, new ItemStack(Items.f_42740_, 1));
        give(player, new ItemStack(Items.f_42580_, 8));
    }

    // ================= UTILITIES =================

    private static Item fromSolo(String path) {
        // Builds the id in the sololeveling namespace and looks it up on every call. A null result
        // and the f_41852_ item are both logged as missing and returned as f_41852_, giving
        // callers a single value for "absent".
        ResourceLocation loc = new ResourceLocation("sololeveling", path);
        Item item = ForgeRegistries.ITEMS.getValue(loc);
        if (item == Items.f_41852_ || item == null) {
            System.out.println("RalnoLin: WARNING - Could not find SoloLeveling item: " + path);
            return Items.f_41852_;
        }
        return item;
    }

    private static Item fromStaffs(String path) {
        // Same lookup as fromSolo, but in the staffs_of_homing_magic namespace.
        ResourceLocation loc = new ResourceLocation("staffs_of_homing_magic", path);
        Item item = ForgeRegistries.ITEMS.getValue(loc);
        if (item == Items.f_41852_ || item == null) {
             System.out.println("RalnoLin: WARNING - Could not find Staff item: " + path);
             return Items.f_41852_;
        }
        return item;
    }

    private static void give(Player player, ItemStack stack) {
        // Stacks for which m_41619_ is true are not handed over. All others go to Forge's
        // ItemHandlerHelper.giveItemToPlayer.
        if (!stack.m_41619_()) {
            ItemHandlerHelper.giveItemToPlayer(player, stack);
        }
    }
}
