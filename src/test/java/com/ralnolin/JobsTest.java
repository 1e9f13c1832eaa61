/*
 * Starts the mod with two other mods and a hand-edited balance file, then tests each job feature
 * by posting game events on the Forge bus. After each event the tests check what the listeners
 * changed: the config file, server commands, tags and inventories, damage amounts, healing, MP,
 * item cooldowns, chat messages and drawn text. Each player gets its own ServerLevel, but one
 * MinecraftServer is shared by all of them. The static block must finish before any test runs,
 * because every listener and config value comes from ModLoader.load. Nested classes group the
 * features, and JUnit's default per-method lifecycle gives them fresh fields for every test.
 */
package com.ralnolin;

import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static net.minecraft.world.InteractionHand.OFF_HAND;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;

import com.ralnolin.config.SparkzConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.commands.Commands;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import net.solocraft.SololevelingMod;
import net.solocraft.network.SololevelingModVariables.PlayerVariables;
import net.staffs_of_homing_magic.StaffsOfHomingMagicMod;

/** Each job of the mod, loaded once as the game starts it, through the game's events on the game's bus. */
class JobsTest {
    /**
     * Namespaces of the two other mods, used to look up their items and projectile types.
     */
    static final String SOLO = "sololeveling", STAFFS = "staffs_of_homing_magic";
    /**
     * Set once in the static block; BalanceConfig reads this file back after the load has
     * rewritten it.
     */
    static final Path CONFIG_FILE;
    /**
     * One server for every player, so its command log grows across tests and a test can rely only
     * on the last entry.
     */
    static final MinecraftServer SERVER = new MinecraftServer();
    /**
     * Any level other than SololevelingMod.GATE; hits here are expected to keep their amount.
     */
    static final ResourceKey<Level> OVERWORLD = new ResourceKey<>(new ResourceLocation("minecraft", "overworld"));

    static {
        try {
            // A new temp directory on each run serves as the game directory, so no config left by
            // an earlier run is read.
            Path gameDir = Files.createTempDirectory("ralnolin");
            // The file must sit under config/ of the directory that is later passed to
            // ModLoader.load.
            CONFIG_FILE = Files.createDirectories(gameDir.resolve("config")).resolve("ralnolin-balance.toml");
            // Written before the load so the load reads an edited file: 0.2 is in range and is
            // expected to be kept, 250.0 is expected back as 100.0, and every missing key is
            // expected to be added.
            Files.writeString(CONFIG_FILE, "[\"Gate Balance\"]\ngate_player_damage_reduction = 0.2\n[Economy]\nshop_price_multiplier = 250.0\n");
            SololevelingMod.load();
            StaffsOfHomingMagicMod.load();
            // Loaded as the client dist; the DailyQuestNotice tests post client ticks and overlay
            // renders.
            ModLoader.load(gameDir, Dist.CLIENT);
        } catch (Exception e) {
            // A static initializer cannot throw checked exceptions; wrapping makes class setup
            // fail, so every test errors instead of running against a half-loaded game.
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * Each call builds a new ServerLevel, so particles that listeners send land in that player's
     * own list. The tags mark the player's job, for example class_magez.
     */
    static ServerPlayer player(ResourceKey<Level> dimension, String... tags) {
        ServerPlayer player = new ServerPlayer(new ServerLevel(SERVER, dimension), "Steve");
        for (String tag : tags) player.m_20049_(tag);
        return player;
    }

    /**
     * Attaches MP and Intelligence data to the player; a player without it takes the no-variables
     * path tested in Staffs.
     */
    static PlayerVariables variables(Entity player, double mp, double intelligence) {
        PlayerVariables variables = new PlayerVariables().attachTo(player);
        variables.MP = mp;
        variables.Intelligence = intelligence;
        return variables;
    }

    static ItemStack stack(String namespace, String path) {
        return new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(namespace, path)));
    }

    /** An item of another mod, or a staff of a tier the mod doesn't know. */
    static ItemStack newItem(String namespace, String path) {
        // Registers a new plain Item, so the id exists in the registry but the mod has no rule for
        // it.
        return new ItemStack(ForgeRegistries.ITEMS.register(new ResourceLocation(namespace, path), new Item()));
    }

    static Entity projectile(Entity shooter, String namespace, String path) {
        // The projectile is put in the shooter's level and given a registered entity type; the
        // type is all that sets a mana arrow apart from a homing projectile.
        return new Entity(shooter.m_9236_(), ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(namespace, path)));
    }

    /**
     * Forge's post returns true when a listener cancelled the event, so true here means the item's
     * use was stopped.
     */
    static boolean rightClick(Player player, InteractionHand hand, ItemStack stack) {
        // The stack must be placed in the hand before posting, because the event carries only the
        // player and the hand.
        player.setItemInHand(hand, stack);
        return MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, hand));
    }

    /**
     * Returns the same event so a test can read the amount or cancel state that the listeners left
     * on it.
     */
    static <E extends LivingEvent> E hit(E event) {
        MinecraftForge.EVENT_BUS.post(event);
        return event;
    }

    static LivingEntity zombie(Entity near) {
        // A plain living attacker in the same level as near; apart from its zombie type it has
        // nothing special.
        return new LivingEntity(near.m_9236_(), new EntityType(new ResourceLocation("minecraft", "zombie")));
    }

    static void tick(Player player, int ticks) {
        // Posts one END-phase player tick per loop; these ticks move the cooldown watch tested in
        // Staffs.
        for (int i = 0; i < ticks; i++) MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
    }

    @Nested
    class BalanceConfig {
        @Test
        void fileIsWrittenWholeAndReadBackEditedAndClamped() throws Exception {
            // This is the file the load rewrote, not the text written in the static block.
            String file = Files.readString(CONFIG_FILE);
            // Keys that were never written are expected to appear with their comments and
            // sections, for example the Ranking section.
            for (String line : List.of("#Multiplier for damage dealt", "gate_enemy_damage_multiplier = 1.4", "gate_player_damage_reduction = 0.2",
                    "[Economy]", "mana_gem_value_multiplier = 1.0", "shop_price_multiplier = 100.0", "[Ranking]", "force_e_rank = true")) {
                assertTrue(file.contains(line), line);
            }
            // 1.4 can only come from the default, because the written file had no such key.
            assertEquals(1.4, SparkzConfig.COMMON.gateEnemyDamageMultiplier.get());
            assertEquals(0.2, SparkzConfig.COMMON.gatePlayerResistance.get());
            // 250.0 was written and 100.0 is read, so the value is clamped to its upper bound.
            assertEquals(100.0, SparkzConfig.COMMON.shopPriceMultiplier.get());
        }
    }

    @Nested
    class StarterPacks {
        @Test
        void magePackSetsTheJobAndHandsOutTheKit() {
            ServerPlayer player = player(OVERWORLD);
            ItemStack pack = stack(SOLO, "mage_starterpack");
            // The use is cancelled, the pack is emptied and the player is tagged with the job.
            assertTrue(rightClick(player, MAIN_HAND, pack));
            assertTrue(pack.m_41619_());
            assertEquals(Set.of("class_magez"), player.m_19880_());
            // The server log is shared across tests, so only its last entry belongs to this test.
            List<Commands.Performed> performed = SERVER.m_129892_().performed;
            // The command names the player by profile name and runs at permission 4 with output
            // suppressed.
            assertEquals(new Commands.Performed("slr setjob Steve MAGE", 4, true), performed.get(performed.size() - 1));
            // The inventory string lists stacks in the order they were given, so the kit's order
            // is part of the check.
            assertEquals("[1 staffs_of_homing_magic:wooden_staff, 1 minecraft:iron_helmet, 16 minecraft:bread, 1 minecraft:golden_apple, "
                    + "5 minecraft:coal, 1 minecraft:enchanting_table, 16 minecraft:torch]", player.inventory.toString());
        }

        @Test
        void offHandClientSideAndOtherNamespacesDoNothing() {
            ServerPlayer player = player(OVERWORLD);
            // The off hand is ignored, even for this mod's own pack.
            assertFalse(rightClick(player, OFF_HAND, stack(SOLO, "ranger_starterpack")));
            // Same path in another namespace, so it is not treated as the pack.
            assertFalse(rightClick(player, MAIN_HAND, newItem("othermod", "mage_starterpack")));
            // A Level built with true stands in for the client side, where no job is handed out.
            Player client = new Player(new Level(OVERWORLD, true), "Alex");
            ItemStack pack = stack(SOLO, "healer_starterpack");
            assertFalse(rightClick(client, MAIN_HAND, pack));
            // On the client the pack is not used up.
            assertFalse(pack.m_41619_());
            assertTrue(player.m_19880_().isEmpty() && player.inventory.isEmpty() && client.inventory.isEmpty());
        }

        @Test
        void missingModdedWeaponLeavesTheRestOfTheKit() {
            ResourceLocation dagger = new ResourceLocation(SOLO, "dagger_karambit_e");
            // The dagger is removed from the shared registry to show that the kit skips an item
            // that is missing.
            Item removed = ForgeRegistries.ITEMS.remove(dagger);
            try {
                ServerPlayer player = player(OVERWORLD);
                // The pack still works; only the dagger is absent from the expected kit.
                assertTrue(rightClick(player, MAIN_HAND, stack(SOLO, "assasin_starterpack")));
                assertEquals("[1 minecraft:iron_boots, 16 minecraft:bread, 1 minecraft:diamond, 1 minecraft:chest, 16 minecraft:torch, "
                        + "3 minecraft:gold_ingot]", player.inventory.toString());
            } finally {
                // Restoring the dagger in finally keeps the registry whole for the later tests
                // that share it.
                ForgeRegistries.ITEMS.register(dagger, removed);
            }
        }
    }

    @Nested
    class GateBalance {
        @Test
        void livingAttackerInAGateIsScaledThenReduced() {
            ServerPlayer player = player(SololevelingMod.GATE);
            // A hit of 10 from a living attacker in the gate is scaled by 1.4 to 14, then reduced
            // by 20% to 11.2.
            assertEquals(11.2f, hit(new LivingHurtEvent(player, new DamageSource(zombie(player), zombie(player)), 10)).getAmount(), 1e-5);
        }

        @Test
        void nonLivingSourceGetsOnlyTheReductionAndOtherLevelsNothing() {
            // With no attacker only the reduction applies: 10 × 0.8 = 8.
            assertEquals(8f, hit(new LivingHurtEvent(player(SololevelingMod.GATE), new DamageSource(null, null), 10)).getAmount(), 1e-5);
            ServerPlayer player = player(OVERWORLD);
            // Outside the gate the amount is left untouched.
            assertEquals(10f, hit(new LivingHurtEvent(player, new DamageSource(zombie(player), zombie(player)), 10)).getAmount());
        }
    }

    @Nested
    class Healer {
        /**
         * Built again for every test, so the healer's tags and the target's health reset.
         */
        final ServerPlayer healer = player(OVERWORLD, "class_healerz");
        final ServerPlayer target = player(OVERWORLD);

        /**
         * Puts held in the healer's main hand and posts a hit of 4 on target, caused by the healer
         * through direct. True means the hurt was cancelled.
         */
        boolean healerHits(ItemStack held, Entity direct) {
            healer.setItemInHand(MAIN_HAND, held);
            return hit(new LivingHurtEvent(target, new DamageSource(direct, healer), 4)).isCanceled();
        }

        @Test
        void staffHitsHealByTierInsteadOfHurting() {
            // Starts below the cap of 20 so that heals are visible.
            target.health = 10;
            assertTrue(healerHits(stack(STAFFS, "crystal_staff"), healer));
            // 10 + 3.6: a crystal staff heals 0.9 × the hit of 4.
            assertEquals(13.6f, target.health, 1e-5);
            // A projectile as the direct entity still counts as the healer's staff hit.
            assertTrue(healerHits(stack(STAFFS, "blaze_staff"), projectile(healer, STAFFS, "homing_projectile")));
            // 13.6 + 5.0: a blaze staff heals 1.25 × 4.
            assertEquals(18.6f, target.health, 1e-5);
            // Each heal sends heart particles and then composter particles to the target's own
            // level; only the first two entries are checked.
            assertEquals(List.of(ParticleTypes.f_123750_, ParticleTypes.f_123749_),
                    ((ServerLevel) target.m_9236_()).particles.subList(0, 2).stream().map(ServerLevel.Particles::type).toList());
        }

        @Test
        void staffOfNoTierNoStaffOrNoHealerLetsTheHitThrough() {
            // A staff id with no known tier lets the hit through.
            assertFalse(healerHits(newItem(STAFFS, "training_staff"), healer));
            assertFalse(healerHits(stack("minecraft", "bread"), healer));
            // Without the healer tag, even a crystal staff hit goes through.
            healer.m_19880_().clear();
            assertFalse(healerHits(stack(STAFFS, "crystal_staff"), healer));
            assertEquals(20f, target.health);
        }
    }

    @Nested
    class Staffs {
        /**
         * A new stack for every test, so damage set in one test does not carry into the next.
         */
        final ItemStack staff = stack(STAFFS, "wooden_staff");

        /** Puts the staff on a 7-tick cooldown and ticks once: a watch makes it 20. */
        boolean cooldownReplaced(ServerPlayer player) {
            // Sets a fresh 7-tick cooldown on every call, so a second call shows whether the watch
            // acts again.
            player.m_36335_().m_41524_(staff.m_41720_(), 7);
            tick(player, 1);
            return player.m_36335_().ticksLeft.get(staff.m_41720_()) == 20;
        }

        /**
         * The player is both the direct and the causing entity of a hit of 10 on a zombie; returns
         * the amount left after the listeners.
         */
        float staffHit(String tag, double intelligence) {
            ServerPlayer player = player(OVERWORLD, tag);
            variables(player, 0, intelligence);
            player.setItemInHand(MAIN_HAND, staff);
            return hit(new LivingDamageEvent(zombie(player), new DamageSource(player, player), 10)).getAmount();
        }

        @Test
        void castCostsMpByClassAndIntelligenceAndSyncs() {
            ServerPlayer mage = player(OVERWORLD, "class_magez");
            PlayerVariables mageVariables = variables(mage, 200, 40);
            assertFalse(rightClick(mage, MAIN_HAND, staff));
            // 200 − 80: a mage with intelligence 40 pays 120 MP.
            assertEquals(80, mageVariables.MP);
            // One sync after MP changes.
            assertEquals(1, mageVariables.syncs);
            ServerPlayer healer = player(OVERWORLD, "class_healerz");
            PlayerVariables healerVariables = variables(healer, 100, 40);
            assertFalse(rightClick(healer, MAIN_HAND, staff));
            // 100 − 10: a healer with intelligence 40 pays 90 MP.
            assertEquals(10, healerVariables.MP);
        }

        @Test
        void noClassOrTooLittleMpCancelsAndKeepsMp() {
            // A player with no job tag has the cast cancelled.
            assertTrue(rightClick(player(OVERWORLD), MAIN_HAND, staff));
            ServerPlayer mage = player(OVERWORLD, "class_magez");
            // 119 MP is one short of the 120 that a mage with intelligence 40 pays.
            PlayerVariables variables = variables(mage, 119, 40);
            assertTrue(rightClick(mage, MAIN_HAND, staff));
            assertEquals(119, variables.MP);
            // No sync is sent when nothing was spent.
            assertEquals(0, variables.syncs);
            // A cancelled cast starts no cooldown watch.
            assertFalse(cooldownReplaced(mage));
        }

        @Test
        void playerWithoutVariablesCastsFreeAndIsWatched() {
            ServerPlayer mage = player(OVERWORLD, "class_magez");
            // Without attached variables the cast is neither cancelled nor charged.
            assertFalse(rightClick(mage, MAIN_HAND, staff));
            assertTrue(cooldownReplaced(mage));
        }

        @Test
        void creativeMageIsWatchedAndCreativeHealerIsNot() {
            ServerPlayer mage = player(OVERWORLD, "class_magez");
            mage.creative = true;
            assertFalse(rightClick(mage, MAIN_HAND, staff));
            // Four ticks in, the cast is still inside the ten-tick watch.
            tick(mage, 4);
            assertTrue(cooldownReplaced(mage));
            ServerPlayer healer = player(OVERWORLD, "class_healerz");
            healer.creative = true;
            assertFalse(rightClick(healer, MAIN_HAND, staff));
            // Adding the mage tag after the cast starts no watch; the job at cast time decides.
            healer.m_20049_("class_magez");
            assertFalse(cooldownReplaced(healer));
        }

        @Test
        void mageStaffIsKeptUndamagedAndItsCooldownMadeTwentyOnce() {
            ServerPlayer mage = player(OVERWORLD, "class_magez");
            variables(mage, 500, 0);
            // Damage 30 on the staff; after the cast it is expected to be back at 0.
            staff.m_41721_(30);
            assertFalse(rightClick(mage, MAIN_HAND, staff));
            assertTrue(cooldownReplaced(mage));
            assertEquals(0, staff.getDamageValue());
            // The second cooldown is left as set, because the watch replaces a cooldown only once.
            assertFalse(cooldownReplaced(mage));
        }

        @Test
        void watchEndsAfterTenTicks() {
            ServerPlayer mage = player(OVERWORLD, "class_magez");
            assertFalse(rightClick(mage, MAIN_HAND, staff));
            // Ten ticks use up the watch before cooldownReplaced ticks again.
            tick(mage, 10);
            assertFalse(cooldownReplaced(mage));
        }

        @Test
        void staffHitsAddIntelligenceByClassAndNothingWithoutIt() {
            // 10 + 5: a mage adds 0.1 × intelligence 50.
            assertEquals(15f, staffHit("class_magez", 50), 1e-5);
            // 10 + 4: a healer adds 0.08 × 50.
            assertEquals(14f, staffHit("class_healerz", 50), 1e-5);
            // Negative intelligence adds nothing.
            assertEquals(10f, staffHit("class_magez", -5));
        }
    }

    @Nested
    class SpiritBow {
        final ServerPlayer ranger = player(OVERWORLD, "class_rangerz");

        @Test
        void onlyRangersUseIt() {
            ServerPlayer mage = player(OVERWORLD, "class_magez");
            // A mage is refused: the use is cancelled and one action-bar message is shown.
            assertTrue(rightClick(mage, MAIN_HAND, stack(SOLO, "spirit_bow")));
            assertEquals(List.of(new Player.Message(Component.m_237113_("§cClass Restricted: Rangers only."), true)), mage.messages);
            // A ranger uses the bow without any message.
            assertFalse(rightClick(ranger, MAIN_HAND, stack(SOLO, "spirit_bow")));
            assertTrue(ranger.messages.isEmpty());
        }

        @Test
        void onlyManaArrowsAddIntelligence() {
            variables(ranger, 0, 100);
            ranger.setItemInHand(MAIN_HAND, stack(SOLO, "spirit_bow"));
            Entity arrow = projectile(ranger, SOLO, "mana_arrow");
            // 10 + 7: a mana arrow shot by a ranger with intelligence 100 adds 0.07 × 100.
            assertEquals(17f, hit(new LivingDamageEvent(zombie(ranger), new DamageSource(arrow, ranger), 10)).getAmount(), 1e-5);
            Entity missile = projectile(ranger, STAFFS, "homing_projectile");
            // Another mod's projectile gets no bonus, even when the bow is held.
            assertEquals(10f, hit(new LivingDamageEvent(zombie(ranger), new DamageSource(missile, ranger), 10)).getAmount());
        }
    }

    @Nested
    class DailyQuestNotice {
        /**
         * A fresh instance per test; the setup attaches it to a new client player.
         */
        final PlayerVariables variables = new PlayerVariables();

        void clientTicks(int ticks) {
            // START-phase client ticks drive the quest check, which comes round every 160 ticks.
            for (int i = 0; i < ticks; i++) MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        }

        List<GuiGraphics.Drawn> render(VanillaGuiOverlay overlay) {
            GuiGraphics graphics = new GuiGraphics();
            MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(overlay, graphics));
            return graphics.drawn;
        }

        /** Every test ticks a multiple of 160 times, so each starts right after a check, here one finding no quest. */
        @BeforeEach
        void clientPlayerWithoutDailyQuest() {
            Player player = new Player(new Level(OVERWORLD, true), "Steve");
            variables.attachTo(player);
            // The listener finds the quest state through the client player field of Minecraft.
            Minecraft.m_91087_().f_91074_ = player;
            // 160 ticks bring the check round once while ActiveDaily is still false.
            clientTicks(160);
        }

        @Test
        void activeDailyQuestIsShownAboveTheHotbar() {
            variables.ActiveDaily = true;
            // The flag is only seen at the next check, 160 ticks later.
            clientTicks(160);
            // The text is 22 code points, or 132 pixels in the stub font, so x = (400 − 132) / 2 =
            // 134.
            Minecraft.m_91087_().m_91268_().setGuiScaledSize(400, 300);
            assertEquals(List.of(new GuiGraphics.Drawn("⚠ DAILY QUEST ACTIVE ⚠", 134, 42, 0xFF5555, true)), render(VanillaGuiOverlay.HOTBAR));
        }

        @Test
        void noNoticeWhenInactiveBeforeTheCheckOrOnAnotherOverlay() {
            assertEquals(List.of(), render(VanillaGuiOverlay.HOTBAR));
            variables.ActiveDaily = true;
            // 159 ticks is one short of the next check, so the last result, inactive, still holds.
            clientTicks(159);
            assertEquals(List.of(), render(VanillaGuiOverlay.HOTBAR));
            // The 160th tick runs the check.
            clientTicks(1);
            assertEquals(1, render(VanillaGuiOverlay.HOTBAR).size());
            // Only the hotbar overlay draws the notice.
            assertEquals(List.of(), render(VanillaGuiOverlay.CHAT_PANEL));
        }
    }
}
