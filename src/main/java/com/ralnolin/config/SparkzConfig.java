/*
 * Builds a Forge common config spec with three sections: gate balance, economy and ranking. The
 * static block runs the builder through the Common constructor and splits the resulting pair into
 * COMMON, which holds the typed values, and COMMON_SPEC, the built spec.
 */
package com.ralnolin.config;

import net.minecraftforge.common.ForgeConfigSpec;

import org.apache.commons.lang3.tuple.Pair;

public class SparkzConfig {

    public static class Common {
        // Gate Modifiers
        public final ForgeConfigSpec.DoubleValue gateEnemyDamageMultiplier;
        public final ForgeConfigSpec.DoubleValue gatePlayerResistance;
        
        // Economy
        public final ForgeConfigSpec.DoubleValue manaGemSellPriceMult;
        public final ForgeConfigSpec.DoubleValue shopPriceMultiplier;
        
        // Evaluator / Ranks
        public final ForgeConfigSpec.BooleanValue forceERank;

        public Common(ForgeConfigSpec.Builder builder) {
            // Each push opens a named section for the keys defined after it, and the matching pop
            // closes it. Without that pop, the next section would nest inside this one.
            builder.push("Gate Balance");

            gateEnemyDamageMultiplier = builder
                .comment("Multiplier for damage dealt by enemies inside Gates (Example: 0.5 = Half Damage)")
                .defineInRange("gate_enemy_damage_multiplier", 1.40, 0.0, 100.0);
            
            gatePlayerResistance = builder
                .comment("Damage reduction percentage for players inside Gates (Example: 0.2 = 20% Less Damage Taken)")
                .defineInRange("gate_player_damage_reduction", 0.0, 0.0, 1.0);

            builder.pop();

            builder.push("Economy");

            manaGemSellPriceMult = builder
                .comment("Multiplier for the value of Mana Gems/Crystals")
                .defineInRange("mana_gem_value_multiplier", 1.0, 0.0, 100.0);
            
            shopPriceMultiplier = builder
                .comment("Global multiplier for shop prices (Requires Mixin)")
                .defineInRange("shop_price_multiplier", 1.0, 0.0, 100.0);

            builder.pop();
            
            builder.push("Ranking");
            
            forceERank = builder
            	.comment("If true, the Evaluator will always give E-Rank regardless of stats")
            	.define("force_e_rank", true);
            
            builder.pop();
        }
    }

    public static final Common COMMON;
    public static final ForgeConfigSpec COMMON_SPEC;

    static {
        // configure passes a fresh builder to Common::new, then builds the spec from it and pairs
        // the spec with the constructed instance.
        final Pair<Common, ForgeConfigSpec> specPair = new ForgeConfigSpec.Builder().configure(Common::new);
        COMMON_SPEC = specPair.getRight();
        COMMON = specPair.getLeft();
    }
}
