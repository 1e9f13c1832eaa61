// Stand-in for Minecraft 1.20.1: a living entity, with health and what it holds in each hand.
package net.minecraft.world.entity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    public float health = 20;
    private final ItemStack[] hands = { ItemStack.EMPTY, ItemStack.EMPTY };

    public LivingEntity(Level level, EntityType type) {
        super(level, type);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hands[hand.ordinal()];
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        hands[hand.ordinal()] = stack;
    }

    public ItemStack m_21205_() {
        return getItemInHand(InteractionHand.MAIN_HAND);
    }

    /**
     * Fixed at 20; the game reads max health from the entity's attribute.
     */
    public float m_21233_() {
        return 20;
    }

    public void m_5634_(float amount) {
        health = Math.min(health + amount, m_21233_());
    }
}
