// Stand-in for Minecraft 1.20.1: a player's item cooldowns, in ticks left.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
    public final Map<Item, Integer> ticksLeft = new HashMap<>();

    public boolean m_41519_(Item item) {
        return ticksLeft.containsKey(item);
    }

    public void m_41527_(Item item) {
        ticksLeft.remove(item);
    }

    public void m_41524_(Item item, int ticks) {
        ticksLeft.put(item, ticks);
    }
}
