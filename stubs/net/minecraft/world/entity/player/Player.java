// Stand-in for Minecraft 1.20.1: a player, with a profile, item cooldowns, game mode, inventory and the messages shown to it.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    public record Message(Component text, boolean actionBar) {
    }

    private final GameProfile profile;
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    public boolean creative;
    public final List<ItemStack> inventory = new ArrayList<>();
    public final List<Message> messages = new ArrayList<>();

    public Player(Level level, String name) {
        super(level, EntityType.PLAYER);
        profile = new GameProfile(name);
    }

    public GameProfile m_36316_() {
        return profile;
    }

    public ItemCooldowns m_36335_() {
        return cooldowns;
    }

    public boolean m_7500_() {
        return creative;
    }

    /**
     * Only recorded; the game's server player sends it to the client's chat or action bar.
     */
    public void m_5661_(Component text, boolean actionBar) {
        messages.add(new Message(text, actionBar));
    }
}
